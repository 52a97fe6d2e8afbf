package pellavan.in.paladiyadiam.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system whether the device has a network connection before a request is sent.
 */
public class NetworkStatus {

    /**
     * True when the active network is connected; false when there is no active network or it is
     * still connecting. It says nothing about whether the server itself can be reached.
     */
    public static boolean getConnectivityStatusString(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
