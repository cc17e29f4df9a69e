/*
 * Item-click handler for the FAQ category list. It sends one analytics action with the app
 * language as context data, then asks the fragment's callbacks to show the questions at that
 * position.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Records an analytics action for the click, then passes the clicked position to the host's
 * callbacks.
 */
final class FaqCategoryClickListener
        implements AdapterView.OnItemClickListener
{
    private FaqCategoriesFragment host;

    FaqCategoryClickListener(FaqCategoriesFragment fragment)
    {
        this.host = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tracked language is always the countryLanguageColumn resource, whatever item was clicked.
        String language = this.host.getResources().getString(R.string.countryLanguageColumn);
        Map<String, Object> contextData = new HashMap<>();

        contextData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
        Analytics.trackAction(TrackingHelper.TrackingAction.CATEGORY.eventName, contextData);

        // onDetach sets callbacks to null, so a click that arrives after detach throws
        // NullPointerException here.
        this.host.callbacks.showQuestions(position);
    }
}
