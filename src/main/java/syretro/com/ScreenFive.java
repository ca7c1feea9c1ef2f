/*
 * Activity that only shows the screenfive layout, with no logic of its own.
 */
package syretro.com;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class ScreenFive  extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenfive);
    }
}
