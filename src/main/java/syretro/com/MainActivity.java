/*
 * A full-screen splash screen that loops a bundled video and, after a fixed delay, opens
 * NewRegisteredUser and finishes. Every branch of the registration and connectivity check
 * schedules the same delay. Only an unregistered user with no connection also sees an indefinite
 * snackbar until the switch. mHandler holds the pending switch, and onDestroy drops it.
 */
package syretro.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import syretro.com.carouselview.com.NewRegisteredUser;

public class MainActivity extends Activity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    CoordinatorLayout coordinatorLayout;
    Handler mHandler;
    SharedPreferenceMain sharedPreferenceMain;
    private Uri uri;
    private VideoView videoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which otherwise makes requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        sharedPreferenceMain = new SharedPreferenceMain(getApplicationContext());
        videoview = (VideoView) findViewById(R.id.video_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mHandler = new Handler();
        playBackgroundVideo();
        // Compared case-insensitively, so a stored "TRUE" also counts as registered.
        if (sharedPreferenceMain.getIsRegistered().equalsIgnoreCase("true")) {
            // The delay is in milliseconds: 8700 gives 8.7 seconds of splash.
            startNextActivity(8700);
        } else {
            if (Util.isInternetOn(getApplicationContext()) == true)
            {
                startNextActivity(8700);
            } else {
                // Navigation is scheduled before the snackbar, so an offline user still leaves
                // after the same delay.
                startNextActivity(8700);
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "Please Check Your Internet Connection", Snackbar.LENGTH_INDEFINITE);
                View sbView = snackbar.getView();
                // The snackbar's own text view is found by the support design id so its text can
                // be recoloured white.
                TextView tv = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.show();
            }
        }


    }

    private void playBackgroundVideo() {
        // An android.resource URI built from the package name and the raw resource id plays the
        // video bundled with the app.
        uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ostsbkn);
        videoview.setVideoURI(uri);
        videoview.start();
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set only once the player is prepared, because the MediaPlayer exists
                // only from then.
                mp.setLooping(true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate and onResume both set the URI, and each later resume restarts
        // the video from the start.
        playBackgroundVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void startNextActivity(int delayTimer) {
        // The posted runnable is removed when the splash is destroyed (Back); it still fires after
        // the activity is only paused.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(MainActivity.this, NewRegisteredUser.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                finish();


            }
        }, delayTimer);
    }



}
