/*
 * A settings screen with one switch that mirrors the disturb mode string stored in
 * SharedPreferenceMain. The switch is set from the stored value first, then a listener writes
 * "true" or "false" back on every change. PushMessageReceiver reads the same value to decide
 * whether a notification gets the default sound, vibration and lights. The toolbar's up arrow just
 * closes the screen.
 */
package syretro.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

public class NotificationSettings extends AppCompatActivity {

    SharedPreferenceMain sharedPreferenceMain;
    SwitchCompat switch_disturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_settings);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notification Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switch_disturb = (SwitchCompat) findViewById(R.id.switch_disturb);
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back. Any value other than "true" (case ignored), an empty one included, shows
        // as off.
        switch_disturb.setChecked(sharedPreferenceMain.getdisturbmode().equalsIgnoreCase("true"));
        switch_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so leaving the screen by any route keeps the
                // choice.
                sharedPreferenceMain.setdisturbmode(isChecked ? "true" : "false");
            }
        });
    }
}
