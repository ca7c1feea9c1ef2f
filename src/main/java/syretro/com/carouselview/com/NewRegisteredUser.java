package syretro.com.carouselview.com;

import android.support.v7.app.AppCompatActivity;

public class NewRegisteredUser extends AppCompatActivity {
}
