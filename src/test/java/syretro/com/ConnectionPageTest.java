/*
 * Tests the connection search for a signed-in user. The first load lists five users. A search for
 * a name fragment must replace the adapter with one holding a single row, whose name, client and
 * connection count are then checked.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import syretro.com.carouselview.com.ConnectionPage;

@RunWith(RobolectricTestRunner.class)
public class ConnectionPageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
    }

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsOnlyTheUsersMatchingTheTerm() throws Exception {
        ConnectionPage page = Robolectric.buildActivity(ConnectionPage.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.ll_listtwitter);
        // The adapter is set only after the first load, so null means the list has not loaded yet.
        TestSupport.await(() -> list.getAdapter() != null);
        ListAdapter first = list.getAdapter();
        assertEquals(5, first.getCount());

        ((EditText) page.findViewById(R.id.et_firstname)).setText("vik");
        // After this, AsyncTask background work runs at once on the calling thread. Results still
        // go through the main looper, which is why the old rows stay until it runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        page.findViewById(R.id.tv_search).performClick();
        assertEquals(5, first.getCount()); // the search ran; the shown rows wait for the UI thread
        // A search installs a new adapter rather than changing the old one, so a change in
        // identity shows that the results arrived.
        TestSupport.await(() -> list.getAdapter() != first);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Vikram Mehta", cell(row, R.id.tv_connectionname));
        assertEquals("Gold Broadcasting", cell(row, R.id.tv_clientname));
        assertEquals("Connections: 2", cell(row, R.id.tv_connectioncount));
    }
}
