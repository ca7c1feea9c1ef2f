/*
 * Robolectric tests that drive the login and register forms against the data served by
 * TestSupport.server(), then check toasts, the next started screen and the values
 * SharedPreferenceMain holds afterwards. The helpers login and register build the activity from an
 * intent, fill its fields and click the button. next then polls until that screen has started
 * another one and returns the intent. Tests chain these helpers: a home drawer tap gives an
 * intent, login or register opens from it, and next gives the screen that follows.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import syretro.com.carouselview.com.NewRegisteredUser;
import syretro.com.radiorealbutton.RegisterPage;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because each test expects the server's accounts:
        // vikram/vikram123 as user 7, and an existing asha.
        TestSupport.server();
    }

    /** Fills the login form the intent opens, taps Login and returns the screen. */
    static LoginScreen login(Intent intent, String user, String password) {
        // buildActivity would open LoginScreen whatever the intent names, so this check is what
        // proves the drawer or register page really targeted the login screen.
        assertEquals(LoginScreen.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the views exist before
        // their text is set.
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // The answer to the click may arrive later, so callers wait through next or
        // TestSupport.await instead of checking at once.
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** Waits for the screen to open another one and returns its intent. */
    static Intent next(final android.app.Activity screen) throws Exception {
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // polled intent out of it.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept from the poll
        // that saw it rather than asked for again.
        TestSupport.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void loginFromHomeDrawerStoresTheUserAndOpensHome() throws Exception {
        // A known ANDROID_ID is set before login so the stored device id can be compared with
        // "a1b2c3".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LoginScreen screen = login(HomeTest.tapDrawer(HomeTest.home(), "Login"), "vikram", "vikram123");
        assertEquals(NewRegisteredUser.class.getName(), next(screen).getComponent().getClassName());

        SharedPreferenceMain prefs = new SharedPreferenceMain(screen);
        assertEquals("vikram", prefs.getusername());
        assertEquals("vikram123", prefs.getpassword());
        // These values are what the server returns for vikram: user id 7, status 1 and a channel
        // list count of 2.
        assertEquals("7", prefs.getUserId());
        assertEquals("1", prefs.getUserStatusId());
        assertEquals("2", prefs.getchannellistcount());
        assertEquals("a1b2c3", prefs.getDeviceId());
        assertEquals("true", prefs.getIsRegistered());
    }

    @Test
    public void emptyFieldOrWrongPasswordStoresNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginScreen.class);
        LoginScreen screen = login(intent, "", "asha123");
        // The empty user name is reported even though a password was given.
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
        screen = login(intent, "asha", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        // Neither empty-field case opened another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen = login(intent, "asha", "wrong");
        // A wrong password is rejected by the server, so the toast arrives later and must be
        // waited for.
        TestSupport.await(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        SharedPreferenceMain prefs = new SharedPreferenceMain(screen);
        // The getters give an empty string, not null, when nothing was stored.
        assertEquals("", prefs.getIsRegistered());
        assertEquals("", prefs.getUserId());
    }

    @Test
    public void registerFromHomeDrawerThenLoginWithTheNewAccount() throws Exception {
        Intent intent = HomeTest.tapDrawer(HomeTest.home(), "Register");
        assertEquals(RegisterPage.class.getName(), intent.getComponent().getClassName());
        // register fills fixed values and varies only the user name.
        RegisterPage page = register(intent, "meera");
        // After registering, the page opens the login screen, and login asserts that the intent
        // targets it.
        LoginScreen screen = login(next(page), "meera", "meera123");
        assertEquals(NewRegisteredUser.class.getName(), next(screen).getComponent().getClassName());
        SharedPreferenceMain prefs = new SharedPreferenceMain(screen);
        assertEquals("1", prefs.getUserStatusId());
        // A new account starts with status 1 and a channel list count of 0.
        assertEquals("0", prefs.getchannellistcount());

        // The profile is read straight from the server to show that the rb_female choice was sent
        // as GenderID 2.
        JSONObject profile = new JSONParser().getJSONFromUrl("http://social.example/api/SocialMediaAPI/GetProfile?UserName=meera");
        assertEquals("2", profile.getJSONObject("UserProfile").getString("GenderID"));
    }

    @Test
    public void registerWithEmptyFieldOrTakenUserNameShowsTheMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPage.class);
        // An empty user name fails the field check before anything is sent.
        RegisterPage page = register(intent, "");
        assertEquals("Please Fill All The Fields", ShadowToast.getTextOfLatestToast());
        // asha already exists on the server, so registration is refused and no screen follows.
        page = register(intent, "asha");
        TestSupport.await(() -> "User name already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    static RegisterPage register(Intent intent, String user) {
        RegisterPage page = Robolectric.buildActivity(RegisterPage.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_fname)).setText("Meera");
        ((EditText) page.findViewById(R.id.et_lname)).setText("Iyer");
        ((EditText) page.findViewById(R.id.et_email)).setText("meera@mail.example");
        ((EditText) page.findViewById(R.id.et_username)).setText(user);
        ((EditText) page.findViewById(R.id.et_password)).setText("meera123");
        // The gender is a radio button, so it is set by clicking rather than by text.
        page.findViewById(R.id.rb_female).performClick();
        page.findViewById(R.id.btn_register).performClick();
        return page;
    }
}
