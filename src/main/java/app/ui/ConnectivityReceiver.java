/*
 * Broadcast receiver that passes the current connection state to its listener. The same check can
 * be called statically without a receiver.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether a network is connected each time connectivity changes.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the state is queried afresh each time.
        listener.setPanelEnabled(isConnected(context));
    }

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as not connected.
        return info != null && info.isConnectedOrConnecting();
    }

    public interface ConnectivityListener {
        void setPanelEnabled(boolean enabled);
    }
}
