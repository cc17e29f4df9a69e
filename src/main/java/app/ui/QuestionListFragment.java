/*
 * Shows the question titles of one FAQ category as a list, under a header taken from the fragment
 * arguments "categoryName" and "questionTitles". The hosting activity must implement
 * QuestionCallbacks, which is held only between onAttach and onDetach. onResume sets the action
 * bar title unless the host reports a custom title, and item clicks go to a QuestionClickListener
 * built around this fragment.
 */
package app.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class QuestionListFragment extends ListFragment
{
    /**
     * Null before attach and after detach, which is why onResume checks it before use.
     */
    QuestionCallbacks callbacks;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement QuestionCallbacks.
        this.callbacks = ((QuestionCallbacks) activity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if ((this.callbacks != null) && (!this.callbacks.isCustomTitle())) {
            getActivity().getActionBar().setTitle(R.string.title_faq_questions);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_question_item_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("categoryName"));
        ArrayList<String> questionTitles = getArguments().getStringArrayList("questionTitles");
        setListAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.textview, questionTitles));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because this callback runs after the view, and so
        // the list view, has been created.
        getListView().setOnItemClickListener(new QuestionClickListener(this));
    }

    public static abstract interface QuestionCallbacks
    {
        public abstract boolean isCustomTitle();

        public abstract void onQuestionSelected(int position);
    }
}
