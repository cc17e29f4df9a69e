package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

final class QuestionClickListener implements AdapterView.OnItemClickListener {
    private QuestionListFragment fragment;

    QuestionClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tracks the tap with the language string first, then passes the list position to the
     * fragment's callbacks.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String language = fragment.getResources().getString(R.string.countryLanguageColumn);
        Map<String, Object> trackingData = new HashMap();
        trackingData.put(TrackingHelper.TrackingVariable.APP_LANGUAGE.key, language);
        Analytics.trackAction(TrackingHelper.TrackingAction.QUESTION.eventName, trackingData);
        fragment.callbacks.onQuestionSelected(position);
    }
}
