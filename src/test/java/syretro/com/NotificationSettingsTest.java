/*
 * Checks that the do-not-disturb switch in NotificationSettings starts from the stored value and
 * writes each toggle back as "true" or "false", so a reopened screen shows the last state.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void switchShowsAndStoresDoNotDisturb() {
        SharedPreferenceMain prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
        // The value is stored before the activity opens, so the switch starts checked.
        prefs.setdisturbmode("true");
        NotificationSettings settings = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.switch_disturb);
        assertTrue(toggle.isChecked());

        // Each click writes the new state at once: true becomes false, then true again.
        toggle.performClick();
        assertEquals("false", prefs.getdisturbmode());
        toggle.performClick();
        assertEquals("true", prefs.getdisturbmode());
        // The third click leaves "false", which the reopened screen must show unchecked.
        toggle.performClick();

        NotificationSettings reopened = Robolectric.buildActivity(NotificationSettings.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.switch_disturb)).isChecked());
    }
}
