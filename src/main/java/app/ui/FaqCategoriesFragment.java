/*
 * List screen of FAQ section names taken from the fragment's arguments. onAttach keeps the
 * activity as CategoryListener, and onResume sets the title unless that listener handles it.
 * onActivityCreated builds the adapter and routes item clicks to FaqCategoryClickListener, which
 * reports the position to showQuestions.
 */
package app.ui;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * Lists the FAQ section names passed in the "categoriesNames" argument. The host activity must
 * implement CategoryListener.
 */
public final class FaqCategoriesFragment extends ListFragment
{
    CategoryListener callbacks;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callbacks = ((CategoryListener) activity);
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
            getActivity().getActionBar().setTitle(R.string.title_faq_categories);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null and hold the list. The list view exists only after
        // onCreateView, which is why this runs in onActivityCreated.
        setListAdapter(new ArrayAdapter<>(getActivity(), R.layout.textview, getArguments().getStringArrayList("categoriesNames")));
        getListView().setOnItemClickListener(new FaqCategoryClickListener(this));
    }

    public static interface CategoryListener
    {
        public boolean isCustomTitle();

        public void showQuestions(int position);
    }
}
