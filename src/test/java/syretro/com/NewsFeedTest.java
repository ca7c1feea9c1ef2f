/*
 * Robolectric tests for the news feed on MyProfilePage and for posting on NewsPostPage. They cover
 * the seeded feed, a new post appearing first, the empty-field check, a refused post or feed, and
 * the offline fallback to the last online load. loadedFeed waits until the list has an adapter,
 * and cell builds a row to read one text view.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syretro.com.carouselview.com.MyProfilePage;
import syretro.com.carouselview.com.NewsPostPage;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    /**
     * The server holds 4 posts at the start, and the first of them has FIRST_DESC as its
     * description.
     */
    static final int SEED_POSTS = 4;
    static final String FIRST_DESC = "News Now gained two head-ends this month.";

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
    }

    static ListView loadedFeed(Activity page) throws Exception {
        // The adapter stays null until a load succeeds, and a refused load leaves it null.
        TestSupport.await(() -> ((ListView) page.findViewById(R.id.list_newsfeed)).getAdapter() != null);
        return page.findViewById(R.id.list_newsfeed);
    }

    static String cell(ListView feed, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so any position can be read
        // whether or not it is on screen.
        View row = feed.getAdapter().getView(position, null, feed);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsThePostsAndANewPostComesFirstWhenOpenedAgain() throws Exception {
        MyProfilePage page = Robolectric.buildActivity(MyProfilePage.class).setup().get();
        ListView feed = loadedFeed(page);
        assertEquals(SEED_POSTS, feed.getAdapter().getCount());
        assertEquals(FIRST_DESC, cell(feed, 0, R.id.txtStatusMsg));

        page.findViewById(R.id.post).performClick();
        // The post button starts NewsPostPage at once, so its intent can be read without waiting.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsPostPage.class.getName(), next.getComponent().getClassName());
        NewsPostPage post = Robolectric.buildActivity(NewsPostPage.class, next).setup().get();
        ((EditText) post.findViewById(R.id.et_posttitle)).setText("Final tonight");
        ((EditText) post.findViewById(R.id.et_postdesc)).setText("Sports One shows the final live");
        post.findViewById(R.id.btn_post).performClick();
        // The page finishes once the post has been accepted, which is the point where reloading
        // the feed will include it.
        TestSupport.await(post::isFinishing);

        // Switching back to the feed tab reloads it. idle() runs the work that the click posted.
        page.findViewById(R.id.newsfeed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        feed = loadedFeed(page);
        // 4 + 1 = 5 rows, and the new post by asha is in row 0.
        assertEquals(SEED_POSTS + 1, feed.getAdapter().getCount());
        assertEquals("asha", cell(feed, 0, R.id.name));
        assertEquals("Sports One shows the final live", cell(feed, 0, R.id.txtStatusMsg));
    }

    @Test
    public void anEmptyFieldGivesAMessageAndSendsNothing() {
        NewsPostPage post = Robolectric.buildActivity(NewsPostPage.class).setup().get();
        ((EditText) post.findViewById(R.id.et_posttitle)).setText("Only a title");
        post.findViewById(R.id.btn_post).performClick();

        assertEquals("Please enter title and description", ShadowToast.getTextOfLatestToast());
        // No dialog of any kind has been shown, so the missing description stopped the send before
        // anything else happened.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(post.isFinishing());
    }

    @Test
    public void aRefusedPostShowsTheServersMessageAndStaysOpen() throws Exception {
        TestSupport.signIn("99", "ghost", "ghost123", "0", 0);
        NewsPostPage post = Robolectric.buildActivity(NewsPostPage.class).setup().get();
        ((EditText) post.findViewById(R.id.et_posttitle)).setText("Hello");
        ((EditText) post.findViewById(R.id.et_postdesc)).setText("First post");
        post.findViewById(R.id.btn_post).performClick();

        // The server's own message is shown, and the page stays open for another try.
        TestSupport.await(() -> "Invalid user name".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post.isFinishing());
    }

    @Test
    public void aFeedTheServerRefusesGivesAMessage() throws Exception {
        TestSupport.signIn("99", "ghost", "ghost123", "0", 0);
        Activity page = Robolectric.buildActivity(MyProfilePage.class).setup().get();
        // With nothing loaded, the hidden loading dialog is what marks the end of the attempt.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("NO DATA FOUND", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) page.findViewById(R.id.list_newsfeed)).getAdapter());
    }

    @Test
    public void offlineTheFeedComesFromTheLastOnlineLoad() throws Exception {
        // The first load happens online, so there is something to show once offline.
        loadedFeed(Robolectric.buildActivity(MyProfilePage.class).setup().get());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        ListView feed = loadedFeed(Robolectric.buildActivity(MyProfilePage.class).setup().get());
        assertEquals("Please Check Your Internet Connectivity", ShadowToast.getTextOfLatestToast());
        assertEquals(SEED_POSTS, feed.getAdapter().getCount());
        assertEquals(FIRST_DESC, cell(feed, 0, R.id.txtStatusMsg));
    }
}
