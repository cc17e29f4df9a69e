package app.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ServicesActivity extends BaseActivity
    implements FaqCategoriesFragment.CategoryListener, QuestionListFragment.QuestionCallbacks, QuestionFragment.Host, FormFieldHolder.Callbacks
{

    private FormFieldHolder contactFragment;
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
        View.inflate(getApplicationContext(), R.layout.activity_services, (ViewGroup)findViewById(R.id.activitybase_container));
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
            contactFragment = (FormFieldHolder)fragmentmanager.getFragment(bundle, "servicesContactFragment");
            faqCategoriesFragment = (FaqCategoriesFragment)fragmentmanager.getFragment(bundle, "servicesFaqCategoriesFragment");
            faqQuestionsFragment = (QuestionListFragment)fragmentmanager.getFragment(bundle, "servicesFaqQuestionsFragment");
            faqAnswerFragment = (QuestionFragment)fragmentmanager.getFragment(bundle, "servicesFaqAnswerFragment");
            selectedCategory = bundle.getInt("selectedCategoryId");
        }
        if (contactFragment == null)
        {
            contactFragment = new FormFieldHolder();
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
        items.add(new FaqItem(getResources().getString(R.string.faq_app_q1), getResources().getString(R.string.faq_app_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_app_q2), getResources().getString(R.string.faq_app_a2)));
        FaqSection faqsection = new FaqSection(getResources().getString(R.string.faq_app), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q1), getResources().getString(R.string.faq_bookings_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q2), getResources().getString(R.string.faq_bookings_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q3), getResources().getString(R.string.faq_bookings_a3)));
        FaqSection faqsection1 = new FaqSection(getResources().getString(R.string.faq_bookings), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q1), getResources().getString(R.string.faq_schedules_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q2), getResources().getString(R.string.faq_schedules_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q3), getResources().getString(R.string.faq_schedules_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q4), getResources().getString(R.string.faq_schedules_a4)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q5), getResources().getString(R.string.faq_schedules_a5)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q6), getResources().getString(R.string.faq_schedules_a6)));
        FaqSection faqsection2 = new FaqSection(getResources().getString(R.string.faq_schedules), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q1), getResources().getString(R.string.faq_stations_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q2), getResources().getString(R.string.faq_stations_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q3), getResources().getString(R.string.faq_stations_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q4), getResources().getString(R.string.faq_stations_a4)));
        FaqSection faqsection3 = new FaqSection(getResources().getString(R.string.faq_stations), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q1), getResources().getString(R.string.faq_contact_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q2), getResources().getString(R.string.faq_contact_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q3), getResources().getString(R.string.faq_contact_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q4), getResources().getString(R.string.faq_contact_a4)));
        FaqSection faqsection4 = new FaqSection(getResources().getString(R.string.faq_contact), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q1), getResources().getString(R.string.faq_tickets_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q2), getResources().getString(R.string.faq_tickets_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q3), getResources().getString(R.string.faq_tickets_a3)));
        FaqSection faqsection5 = new FaqSection(getResources().getString(R.string.faq_tickets), items);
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
            fragmenttransaction.replace(R.id.services_detail_pane, contactFragment);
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
        TrackingHelper.trackPage(TrackingHelper.PageName.SERVICES, getResources().getString(R.string.countryLanguageColumn));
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
        return getString(R.string.title_services);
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
            fragmenttransaction.replace(R.id.services_detail_pane, faqAnswerFragment);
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
