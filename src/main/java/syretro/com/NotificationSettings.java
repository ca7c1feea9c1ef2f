package syretro.com;

import android.support.v7.app.AppCompatActivity;

public class NotificationSettings extends AppCompatActivity {
}
