/*
 * Tracks whether the device's active network is Wi-Fi or mobile. The constructor keeps the
 * activity and stores the listener in a static field shared by every instance. It also puts a new
 * NetworkReceiver into the public static receiver, so a later instance replaces both. The two
 * flags start false and change only when updateConnected is called.
 */
package pt.iservices.charging.utils.Services;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityStatus {

    public static NetworkReceiver receiver;
    static ConnectionListener mConnectivityStateChanges;
    Activity activity;
    Boolean wifiConnected = false;
    Boolean mobileConnected = false;

    public ConnectivityStatus(Activity activity, ConnectionListener listener) {
        this.activity = activity;
        mConnectivityStateChanges = listener;
        getReceiver();
    }

    private void getReceiver() {
        receiver = new NetworkReceiver(activity);
    }

    public void updateConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // A connected network of any other type leaves both flags false, the same as having no
        // network.
        if (networkInfo != null && networkInfo.isConnected()) {
            wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            wifiConnected = false;
            mobileConnected = false;
        }
    }

}
