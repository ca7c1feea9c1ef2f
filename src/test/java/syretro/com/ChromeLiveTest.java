/*
 * Tests the ChromeLive screen with RecordingWebView installed for every WebView, so each loaded or
 * posted URL is recorded as well as handled. The tests cover four things. First, posting the login
 * form that leads to the video lineup, and grid taps that open WebViewActivity with the same kind
 * of login form. Second, a drawer with a single home entry for user 135. Third, restoring normal
 * audio and ignoring count updates once the screen is destroyed. Fourth, the stop notice that
 * reaches the server when the screen is left.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import syretro.com.carouselview.com.NewRegisteredUser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChromeLiveTest.RecordingWebView.class)
public class ChromeLiveTest {

    /** Every URL loaded (ChromeLive loads its absent "url" extra (null) last, a no-op on devices) and every
     *  URL posted, as URL?form. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Both lists keep the calls in the order they were made.
         */
        final List<String> loaded = new ArrayList<>();
        final List<String> posted = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Joining the URL and the decoded body with "?" lets a post be compared with one
            // string.
            posted.add(url + "?" + new String(postData));
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling super keeps ShadowWebView's own record of loaded URLs.
            super.loadUrl(url);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void loadsTheVideoLineupThroughTheLoginAndTheGridOpensReports() {
        // This password holds "&", a space and "#", which must be encoded in the form. The check
        // that no loaded URL contains Password confirms the credentials travel only in the posted
        // body.
        TestSupport.signIn("7", "vikram", "vik&ram #1", "1", 2);
        ChromeLive screen = Robolectric.buildActivity(ChromeLive.class).setup().get();
        RecordingWebView web = Shadow.extract(screen.findViewById(R.id.TwitchWebview));
        // The first post must equal the login form that WebViewActivityTest.login builds for the
        // lineup page.
        assertEquals(WebViewActivityTest.login("vikram", "vik&ram #1", "StarReport/StarVideoLineup"), web.posted.get(0));
        assertFalse(web.loaded.toString().contains("Password"));

        GridView grid = (GridView) screen.findViewById(R.id.grid_view_image_text);
        assertEquals(8, grid.getAdapter().getCount());
        // Tapping the third cell must open WebViewActivity with the login form for REPORTS[2] as
        // its url extra, and must finish this screen.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebViewActivityTest.login("vikram", "vik&ram #1", WebViewActivityTest.REPORTS[2]), next.getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void user135sDrawerOnlyGoesHome() {
        // User 135 gets a drawer with a single entry, and tapping it returns to NewRegisteredUser.
        TestSupport.signIn("135", "live135", "live123", "0", 0);
        ChromeLive screen = Robolectric.buildActivity(ChromeLive.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_drawer_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nav).performClick();
        assertEquals(NewRegisteredUser.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDestroyedScreenGivesTheAudioBackAndNoLongerFollowsTheCount() {
        SharedPreferenceMain prefs = TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
        // The stored count "2" is what the view shows. After destroy the stored count becomes "5"
        // and count_update is broadcast, but the view must still read "2", so the receiver is
        // gone.
        prefs.setfinalval("2");
        ActivityController<ChromeLive> controller = Robolectric.buildActivity(ChromeLive.class).setup();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // While alive the screen holds in-call audio mode. After destroy the mode must be normal
        // again and the speaker off.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        TextView count = (TextView) controller.get().findViewById(R.id.tv_noticount);

        controller.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        prefs.setfinalval("5");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("count_update"));
        // Local broadcasts are delivered through the main looper, so it is idled before the text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void leavingTheScreenTellsTheServerToStopStreaming() throws Exception {
        TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
        ActivityController<ChromeLive> controller = Robolectric.buildActivity(ChromeLive.class).setup();
        // Before the screen stops, device-7 must not be in StandInServer's stopped list.
        assertFalse(standin.StandInServer.stoppedDevices().contains("device-7"));

        // Pause and stop alone must send the stop notice. The test waits for the server to record
        // device-7 and for the progress dialog to close.
        controller.pause().stop();
        TestSupport.await(() -> standin.StandInServer.stoppedDevices().contains("device-7"));
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        TestSupport.server();
        // In the second case the screen finishes itself before being stopped and destroyed. No
        // dialog may be left showing, and device-7 must still end up in the stopped list.
        controller = Robolectric.buildActivity(ChromeLive.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.await(() -> standin.StandInServer.stoppedDevices().contains("device-7"));
    }
}
