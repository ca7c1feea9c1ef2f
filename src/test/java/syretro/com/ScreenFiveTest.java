/*
 * Opens ScreenFive through its whole lifecycle and checks that the first child of its layout's
 * root is a visible title reading Screen Five.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenFiveTest {

    @Test
    public void opensAndShowsItsLayout() {
        ScreenFive screen = Robolectric.buildActivity(ScreenFive.class).setup().get();
        // android.R.id.content holds the activity's content view, and its child 0 is the root of
        // the screen's own layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) layout.getChildAt(0);
        assertEquals("Screen Five", title.getText().toString());
        assertTrue(title.isShown());
    }
}
