/*
 * Records an analytics action for the FAQ, tagged with the app language string read from the host
 * fragment's resources, then asks the host's callbacks to show the FAQ categories.
 */
package app.ui;

import android.view.View;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for clicks on the FAQ item.
 */
final class FaqClickListener implements View.OnClickListener {

    private ContactFormFragment host;

    FaqClickListener(ContactFormFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The value comes from a string resource, so it follows the device's resource
        // configuration.
        String language = host.getResources().getString(R.string.countryLanguageColumn);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
        Analytics.trackAction(TrackingHelper.TrackingAction.FAQ.eventName, data);

        host.callbacks.showFaqCategories();
    }

}
