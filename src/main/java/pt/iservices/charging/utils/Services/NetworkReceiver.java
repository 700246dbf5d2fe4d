/*
 * Turns each connectivity broadcast into a yes-or-no call on the listener held in
 * ConnectivityStatus.mConnectivityStateChanges.
 */
package pt.iservices.charging.utils.Services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives CONNECTIVITY_ACTION and tells ConnectivityStatus's listener whether the phone is
 * connected.
 */
public class NetworkReceiver extends BroadcastReceiver {

    Activity activity;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Reports connected only when an active network exists and says it is connected; with no
        // active network the listener gets false. The static listener is called directly, so it
        // has to be assigned before a broadcast arrives.
        ConnectivityStatus.mConnectivityStateChanges.onConnectionStateChanged(networkInfo != null && networkInfo.isConnected());
    }
}
