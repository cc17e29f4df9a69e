/*
 * Shows a question and its answer in two text views, using fragment arguments or saved state. The
 * hosting activity must implement Host. In onResume, the action bar title becomes the FAQ answer
 * title unless the host reports a custom one.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class QuestionFragment extends Fragment {
	TextView questionView;
	TextView answerView;
	String question;
	String answer;

	private Host listener = null;

	/**
	 * Implemented by the hosting activity; tells whether it sets its own action bar title.
	 */
	public interface Host {
		boolean isCustomTitle();
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement Host.
		listener = (Host) activity;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Dropped so the fragment holds no reference to a detached activity.
		listener = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (listener != null && !listener.isCustomTitle()) {
			getActivity().getActionBar().setTitle(R.string.title_faq_answer);
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_question, container, false);
		questionView = (TextView) root.findViewById(R.id.question);
		answerView = (TextView) root.findViewById(R.id.answer);

		// Saved state is read first so that arguments, if present, override it.
		if (savedInstanceState != null) {
			question = savedInstanceState.getString("question");
			answer = savedInstanceState.getString("answer");
		}
		if (getArguments() != null) {
			// getString returns null for absent or non-String values, so only real strings are
			// copied.
			if (getArguments().getString("question") != null) {
				question = getArguments().get("question").toString();
			}
			if (getArguments().getString("answer") != null) {
				answer = getArguments().get("answer").toString();
			}
			// Clearing the arguments makes a later recreation use the values restored from
			// savedInstanceState instead of the original arguments.
			if (!getArguments().isEmpty()) {
				getArguments().clear();
			}
		}
		questionView.setText(question);
		answerView.setText(answer);

		return root;
	}

	@Override
	public final void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores the current texts so onCreateView can restore them after recreation.
		savedInstanceState.putString("question", question);
		savedInstanceState.putString("answer", answer);
	}
}
