package app.ui;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener for the download button of the offline-timetable prompt.
 */
final class NetworkRetryClickListener implements DialogInterface.OnClickListener {

    private DownloadDbFragment host;

    NetworkRetryClickListener(DownloadDbFragment host) {
        this.host = host;
    }

    /**
     * A download starts only when the network check passes and isServiceRunning reports no
     * DownloadDatabaseService running by class name.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // We need to determine if the network is back.
        if (ConnectivityReceiver.isConnected(host.getActivity())) {
            // Retry downloading the database if the service isn't already running.
            if (!ElapsedTimer.isServiceRunning(
                    host.getActivity(),
                    DownloadDatabaseService.class.getName())) {
                // Create a new intent to download the database.
                Intent downloadDatabase = new Intent(
                        host.getActivity(),
                        DownloadDatabaseService.class
                );
                host.getActivity().startService(downloadDatabase);
            }
        } else {
            // Without network, another NoInternetDialogFragment is added under the tag
            // "noInternet" instead of retrying.
            FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
            transaction.add(new NoInternetDialogFragment(), "noInternet");
            transaction.commit();
        }
    }

}
