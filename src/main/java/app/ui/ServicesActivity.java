package app.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ServicesActivity extends BaseActivity
    implements FaqCategoriesFragment.CategoryListener, QuestionListFragment.QuestionCallbacks, QuestionFragment.Host, ContactFormFragment.Callbacks
{

    private ContactFormFragment contactFragment;
    private FaqCategoriesFragment faqCategoriesFragment;
    private QuestionListFragment faqQuestionsFragment;
    private QuestionFragment faqAnswerFragment;
    private ArrayList tabs;
    private boolean twoPane;
    private int selectedCategory;

    public ServicesActivity()
    {
    }

    /**
     * Two-pane mode is chosen by whether the inflated layout contains faqScrollPane.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View.inflate(getApplicationContext(), 2130903099, (ViewGroup)findViewById(R.id.activitybase_container));
        if (findViewById(R.id.faqScrollPane) != null)
        {
            twoPane = true;
        } else
        {
            twoPane = false;
        }
        android.app.FragmentManager fragmentmanager = getFragmentManager();
        // These keys must match those written in onSaveInstanceState. Any fragment not found is
        // created fresh below.
        if (bundle != null)
        {
            contactFragment = (ContactFormFragment)fragmentmanager.getFragment(bundle, "servicesContactFragment");
            faqCategoriesFragment = (FaqCategoriesFragment)fragmentmanager.getFragment(bundle, "servicesFaqCategoriesFragment");
            faqQuestionsFragment = (QuestionListFragment)fragmentmanager.getFragment(bundle, "servicesFaqQuestionsFragment");
            faqAnswerFragment = (QuestionFragment)fragmentmanager.getFragment(bundle, "servicesFaqAnswerFragment");
            selectedCategory = bundle.getInt("selectedCategoryId");
        }
        if (contactFragment == null)
        {
            contactFragment = new ContactFormFragment();
        }
        if (faqCategoriesFragment == null)
        {
            faqCategoriesFragment = new FaqCategoriesFragment();
        }
        if (faqQuestionsFragment == null)
        {
            faqQuestionsFragment = new QuestionListFragment();
        }
        if (faqAnswerFragment == null)
        {
            faqAnswerFragment = new QuestionFragment();
        }
        // Sections are rebuilt on every creation and never saved. Their order defines the indices
        // used by showQuestions and the saved selectedCategory, so reordering them misplaces a
        // restored selection. Every section has at least one item, which the two-pane path of
        // showQuestions needs for get(0).
        tabs = new ArrayList();
        ArrayList items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034397), getResources().getString(2131034347)));
        items.add(new FaqItem(getResources().getString(2131034377), getResources().getString(2131034327)));
        FaqSection faqsection = new FaqSection(getResources().getString(2131034350), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034384), getResources().getString(2131034334)));
        items.add(new FaqItem(getResources().getString(2131034394), getResources().getString(2131034344)));
        items.add(new FaqItem(getResources().getString(2131034382), getResources().getString(2131034332)));
        FaqSection faqsection1 = new FaqSection(getResources().getString(2131034354), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034393), getResources().getString(2131034343)));
        items.add(new FaqItem(getResources().getString(2131034392), getResources().getString(2131034342)));
        items.add(new FaqItem(getResources().getString(2131034388), getResources().getString(2131034338)));
        items.add(new FaqItem(getResources().getString(2131034396), getResources().getString(2131034346)));
        items.add(new FaqItem(getResources().getString(2131034385), getResources().getString(2131034335)));
        items.add(new FaqItem(getResources().getString(2131034379), getResources().getString(2131034329)));
        FaqSection faqsection2 = new FaqSection(getResources().getString(2131034351), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034398), getResources().getString(2131034348)));
        items.add(new FaqItem(getResources().getString(2131034380), getResources().getString(2131034330)));
        items.add(new FaqItem(getResources().getString(2131034389), getResources().getString(2131034339)));
        items.add(new FaqItem(getResources().getString(2131034387), getResources().getString(2131034337)));
        FaqSection faqsection3 = new FaqSection(getResources().getString(2131034355), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034378), getResources().getString(2131034328)));
        items.add(new FaqItem(getResources().getString(2131034395), getResources().getString(2131034345)));
        items.add(new FaqItem(getResources().getString(2131034391), getResources().getString(2131034341)));
        items.add(new FaqItem(getResources().getString(2131034381), getResources().getString(2131034331)));
        FaqSection faqsection4 = new FaqSection(getResources().getString(2131034352), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(2131034386), getResources().getString(2131034336)));
        items.add(new FaqItem(getResources().getString(2131034383), getResources().getString(2131034333)));
        items.add(new FaqItem(getResources().getString(2131034390), getResources().getString(2131034340)));
        FaqSection faqsection5 = new FaqSection(getResources().getString(2131034353), items);
        tabs.add(faqsection);
        tabs.add(faqsection1);
        tabs.add(faqsection2);
        tabs.add(faqsection3);
        tabs.add(faqsection4);
        tabs.add(faqsection5);
        // After a restore the fragment manager has already re-attached the fragments, so the
        // initial transactions are skipped to avoid stacking duplicates.
        if (bundle != null)
        {
            return;
        }
        // Two-pane shows contact details and the category list side by side. Single-pane starts
        // with contact details alone, without a back-stack entry.
        if (twoPane)
        {
            FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
            fragmenttransaction.replace(2131427516, contactFragment);
            fragmenttransaction.commit();
            showFaqCategories();
            return;
        } else
        {
            replaceFragment(contactFragment, false);
            return;
        }
    }

    protected void onResume()
    {
        super.onResume();
        TrackingHelper.trackPage(TrackingHelper.PageName.SERVICES, getResources().getString(2131034272));
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // putFragment throws IllegalStateException for a fragment not currently in the manager.
        // Each key has its own try, so one detached fragment cannot block saving the others or the
        // category index.
        if (contactFragment != null)
        {
            try
            {
                getFragmentManager().putFragment(bundle, "servicesContactFragment", contactFragment);
            }
            catch (IllegalStateException illegalstateexception) { }
        }
        try
        {
            getFragmentManager().putFragment(bundle, "servicesFaqCategoriesFragment", faqCategoriesFragment);
        }
        catch (IllegalStateException illegalstateexception1) { }
        try
        {
            getFragmentManager().putFragment(bundle, "servicesFaqQuestionsFragment", faqQuestionsFragment);
        }
        catch (IllegalStateException illegalstateexception2) { }
        try
        {
            getFragmentManager().putFragment(bundle, "servicesFaqAnswerFragment", faqAnswerFragment);
        }
        catch (IllegalStateException illegalstateexception3) { }
        // This is always saved, so onQuestionSelected after a restore reads the same section.
        bundle.putInt("selectedCategoryId", selectedCategory);
    }

    public final String getActionBarTitle()
    {
        return getString(2131034399);
    }

    public final int getScreenType()
    {
        return HomeMenuFragment.SectionKey.SETTINGS;
    }

    /**
     * Names are passed in section order, so a list position equals the index later given to
     * showQuestions.
     */
    public final void showFaqCategories()
    {
        ArrayList arraylist = new ArrayList();
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); arraylist.add(((FaqSection) (iterator.next())).name)) { }
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("categoriesNames", arraylist);
        faqCategoriesFragment.setArguments(bundle);
        if (twoPane)
        {
            fragmenttransaction.replace(R.id.faqScrollPane, faqCategoriesFragment);
            fragmenttransaction.commit();
            return;
        } else
        {
            replaceFragment(faqCategoriesFragment, true);
            return;
        }
    }

    /**
     * i indexes the sections list, and a value outside 0 to 5 throws. It is stored first so later
     * question selections resolve against this section.
     */
    public final void showQuestions(int i)
    {
        selectedCategory = i;
        FaqSection faqsection = (FaqSection)tabs.get(i);
        ArrayList arraylist = new ArrayList();
        for (Iterator iterator = faqsection.items.iterator(); iterator.hasNext(); arraylist.add(((FaqItem) (iterator.next())).question)) { }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("questionTitles", arraylist);
        bundle.putString("categoryName", faqsection.name);
        faqQuestionsFragment.setArguments(bundle);
        // Two-pane preloads the section's first question as the answer. Both replacements share
        // one back-stack entry, so Back restores the category list and the previous detail pane
        // together.
        if (twoPane)
        {
            FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
            bundle = new Bundle();
            bundle.putString("question", ((FaqItem)faqsection.items.get(0)).question);
            bundle.putString("answer", ((FaqItem)faqsection.items.get(0)).answer);
            faqAnswerFragment.setArguments(bundle);
            fragmenttransaction.replace(R.id.faqScrollPane, faqQuestionsFragment);
            fragmenttransaction.replace(2131427516, faqAnswerFragment);
            fragmenttransaction.addToBackStack(null);
            fragmenttransaction.commit();
            return;
        } else
        {
            replaceFragment(faqQuestionsFragment, true);
            return;
        }
    }

    /**
     * i indexes the questions of the section last chosen in showQuestions or restored from state.
     */
    public final void onQuestionSelected(int i)
    {
        // Two-pane updates the answer fragment already on screen rather than replacing it. Its
        // text views must therefore exist, which requires that showQuestions has attached it.
        if (twoPane)
        {
            FaqSection faqsection = (FaqSection)tabs.get(selectedCategory);
            FaqItem faqitem = (FaqItem)faqsection.items.get(i);
            faqAnswerFragment.question = faqitem.question;
            faqAnswerFragment.answer = faqitem.answer;
            faqAnswerFragment.questionView.setText(faqitem.question);
            faqAnswerFragment.answerView.setText(faqitem.answer);
            return;
        } else
        {
            FaqSection faqsection1 = (FaqSection)tabs.get(selectedCategory);
            Bundle bundle = new Bundle();
            bundle.putString("question", ((FaqItem)faqsection1.items.get(i)).question);
            bundle.putString("answer", ((FaqItem)faqsection1.items.get(i)).answer);
            faqAnswerFragment.setArguments(bundle);
            replaceFragment(faqAnswerFragment, true);
            return;
        }
    }

    /**
     * A custom title is used only in two-pane mode.
     */
    public final boolean isCustomTitle()
    {
        return twoPane;
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
