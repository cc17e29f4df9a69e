/*
 * A click opens the station's PDF guide in whatever app handles ACTION_VIEW for that URL;
 * StationFragment attaches this only to stations whose code is in its list.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the PDF guide of a station.
 */
final class PdfLinkClickListener implements View.OnClickListener {
    private StationFragment fragment;
    private Station station;

    PdfLinkClickListener(StationFragment fragment, Station station) {
        this.fragment = fragment;
        this.station = station;
    }

    @Override
    public void onClick(View view) {
        // The URL ends in the raw stationCode plus "_en.pdf", so code "ABC" requests "ABC_en.pdf";
        // starting from the fragment needs no new-task flag.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://static.images.example/squelettes/img/rail-stations/"
                        + station.stationCode + "_en.pdf")));
    }
}
