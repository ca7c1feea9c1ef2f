package syretro.com.radiorealbutton;

import android.support.v7.app.AppCompatActivity;

public class RegisterPage extends AppCompatActivity {
}
