/*
 * Fragment that renders a pass's terms text as HTML. The creator sets the pass on the public field
 * before the view is built. The pass id goes into the saved state, so onCreate can reload the pass
 * through BookingRepository after recreation. The host activity, as TermsListener, decides whether
 * this fragment sets the action bar title.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.fennetia.mytraincompanion.R;
import be.fennetia.mytraincompanion.bookings.model.Pass;

/**
 * Shows the terms and conditions of one pass.
 */
public final class TermsFragment extends Fragment {
    TermsListener listener;
    /**
     * May stay null; then the terms view is left untouched and nothing is saved.
     */
    public Pass pass;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TermsListener, or this cast throws.
        listener = (TermsListener) activity;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after destruction so the fragment holds no reference to the activity; onResume
        // guards against the null.
        listener = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the pass id is saved, so the pass is reloaded after a restore.
        if (savedInstanceState != null && savedInstanceState.containsKey("passesId")) {
            pass = new BookingRepository(getActivity()).getPass(savedInstanceState.getLong("passesId"));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set only when a listener exists and reports that it does not handle the
        // title itself.
        if (listener != null && !listener.isTitleHandled()) {
            getActivity().getActionBar().setTitle(R.string.pass_terms);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        // Both null checks leave the text view as inflated when there is no pass or the pass has
        // no terms.
        if (pass != null && pass.getTermsAndConditions() != null) {
            ((TextView) view.findViewById(R.id.terms_text)).setText(Html.fromHtml(pass.getTermsAndConditions()));
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pass != null) {
            // This must be the same key that onCreate checks and reads; renaming only one of them
            // breaks the restore.
            outState.putLong("passesId", pass.getId());
        }
    }

    public interface TermsListener {
        boolean isTitleHandled();
    }
}
