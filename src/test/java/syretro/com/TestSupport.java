package syretro.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: the stand-in server, a signed-in user, and waiting for AsyncTasks. */
public final class TestSupport {
    private TestSupport() { }

    /** Starts the stand-in server (once) and puts its data back to the seed. */
    public static void server() throws Exception {
        standin.StandInServer.start();
        standin.StandInServer.reset();
    }

    /** Forgets the snackbars of earlier tests, as a new process does: design's SnackbarManager is a static
     *  singleton that outlives a test, and a new snackbar that waits for an old one to be dismissed is held
     *  only weakly, so a garbage collection meanwhile loses it. */
    public static void forgetSnackbars() throws Exception {
        Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Stores what a successful login stores. */
    public static SharedPreferenceMain signIn(String userId, String userName, String password, String statusId, int channels) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceMain prefs = new SharedPreferenceMain(context);
        prefs.setUserId(userId);
        prefs.setusername(userName);
        prefs.setpassword(password);
        prefs.setUserStatusId(statusId);
        prefs.setchannellistcount(String.valueOf(channels));
        prefs.setDeviceId("device-" + userId);
        prefs.setIsRegistered("true");
        return prefs;
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on other threads), at most 60 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 60 s");
            }
            Thread.sleep(50);
        }
    }
}
