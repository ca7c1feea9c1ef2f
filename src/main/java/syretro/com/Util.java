/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager; isInternetAvailable is a second name for the same check.
 */
package syretro.com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through the system's ConnectivityManager.
 */
public class Util {

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives false when the service is missing, when there is no active network, or when that
        // network isn't connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isInternetOn(context);
    }
}
