/*
 * Hosts a services screen that pairs a contact form with a three-level FAQ browser: category
 * names, the questions of one category, and one question's answer. onCreate builds six fixed
 * sections from string resources and picks a layout. When the inflated layout has an
 * faqScrollPane, the lists sit beside a detail pane that holds the contact form or an answer;
 * otherwise each step replaces the previous fragment through replaceFragment. showQuestions
 * records the chosen section in selectedCategory, which onQuestionSelected reads, so a section
 * must be chosen or restored before a question is picked. The four fragments and that index are
 * saved and restored across recreation.
 */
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
    /**
     * Ordered FaqSection list built in onCreate; its indexes are the positions passed to
     * showQuestions and the value held in selectedCategory.
     */
    private ArrayList tabs;
    /**
     * True when the layout contains faqScrollPane; it chooses between direct pane transactions and
     * replaceFragment, and isCustomTitle returns it.
     */
    private boolean twoPane;
    /**
     * Index into tabs of the last chosen section; it is 0 until a section is chosen and is kept
     * across recreation under selectedCategoryId.
     */
    private int selectedCategory;

    public ServicesActivity()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout goes into the base activity's container, so the faqScrollPane lookup below
        // only works after this inflation.
        View.inflate(getApplicationContext(), R.layout.activity_services, (ViewGroup)findViewById(R.id.activitybase_container));
        if (findViewById(R.id.faqScrollPane) != null)
        {
            twoPane = true;
        } else
        {
            twoPane = false;
        }
        android.app.FragmentManager fragmentManager = getFragmentManager();
        // After recreation the fragment manager hands back the instances stored in
        // onSaveInstanceState under the same keys; any that come back null are created fresh
        // below.
        if (savedInstanceState != null)
        {
            contactFragment = (ContactFormFragment)fragmentManager.getFragment(savedInstanceState, "servicesContactFragment");
            faqCategoriesFragment = (FaqCategoriesFragment)fragmentManager.getFragment(savedInstanceState, "servicesFaqCategoriesFragment");
            faqQuestionsFragment = (QuestionListFragment)fragmentManager.getFragment(savedInstanceState, "servicesFaqQuestionsFragment");
            faqAnswerFragment = (QuestionFragment)fragmentManager.getFragment(savedInstanceState, "servicesFaqAnswerFragment");
            selectedCategory = savedInstanceState.getInt("selectedCategoryId");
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
        // The sections are rebuilt on every creation, restored or not, because only their index is
        // saved. Their add order fixes the indexes: 0 app, 1 bookings, 2 schedules, 3 stations, 4
        // contact, 5 tickets.
        tabs = new ArrayList();
        ArrayList items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_app_q1), getResources().getString(R.string.faq_app_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_app_q2), getResources().getString(R.string.faq_app_a2)));
        FaqSection appSection = new FaqSection(getResources().getString(R.string.faq_app), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q1), getResources().getString(R.string.faq_bookings_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q2), getResources().getString(R.string.faq_bookings_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_bookings_q3), getResources().getString(R.string.faq_bookings_a3)));
        FaqSection bookingsSection = new FaqSection(getResources().getString(R.string.faq_bookings), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q1), getResources().getString(R.string.faq_schedules_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q2), getResources().getString(R.string.faq_schedules_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q3), getResources().getString(R.string.faq_schedules_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q4), getResources().getString(R.string.faq_schedules_a4)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q5), getResources().getString(R.string.faq_schedules_a5)));
        items.add(new FaqItem(getResources().getString(R.string.faq_schedules_q6), getResources().getString(R.string.faq_schedules_a6)));
        FaqSection schedulesSection = new FaqSection(getResources().getString(R.string.faq_schedules), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q1), getResources().getString(R.string.faq_stations_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q2), getResources().getString(R.string.faq_stations_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q3), getResources().getString(R.string.faq_stations_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_stations_q4), getResources().getString(R.string.faq_stations_a4)));
        FaqSection stationsSection = new FaqSection(getResources().getString(R.string.faq_stations), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q1), getResources().getString(R.string.faq_contact_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q2), getResources().getString(R.string.faq_contact_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q3), getResources().getString(R.string.faq_contact_a3)));
        items.add(new FaqItem(getResources().getString(R.string.faq_contact_q4), getResources().getString(R.string.faq_contact_a4)));
        FaqSection contactSection = new FaqSection(getResources().getString(R.string.faq_contact), items);
        items = new ArrayList();
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q1), getResources().getString(R.string.faq_tickets_a1)));
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q2), getResources().getString(R.string.faq_tickets_a2)));
        items.add(new FaqItem(getResources().getString(R.string.faq_tickets_q3), getResources().getString(R.string.faq_tickets_a3)));
        FaqSection ticketsSection = new FaqSection(getResources().getString(R.string.faq_tickets), items);
        tabs.add(appSection);
        tabs.add(bookingsSection);
        tabs.add(schedulesSection);
        tabs.add(stationsSection);
        tabs.add(contactSection);
        tabs.add(ticketsSection);
        // The first transactions run only on a fresh start; after recreation the restored
        // fragments and back stack are left as they were.
        if (savedInstanceState != null)
        {
            return;
        }
        // In two panes the contact form fills the detail pane and the category list fills the
        // scroll pane. In one pane only the contact form is shown, with false passed to
        // replaceFragment, while the later FAQ steps pass true.
        if (twoPane)
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.services_detail_pane, contactFragment);
            transaction.commit();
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
        // Each resume reports a services page view, tagged with the countryLanguageColumn resource
        // string.
        TrackingHelper.trackPage(TrackingHelper.PageName.SERVICES, getResources().getString(R.string.countryLanguageColumn));
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Each fragment is stored in its own try block. putFragment throws IllegalStateException
        // for a fragment not held by the fragment manager, and one failure must not stop the other
        // fragments or the index from being saved.
        if (contactFragment != null)
        {
            try
            {
                getFragmentManager().putFragment(outState, "servicesContactFragment", contactFragment);
            }
            catch (IllegalStateException ignored) { }
        }
        try
        {
            getFragmentManager().putFragment(outState, "servicesFaqCategoriesFragment", faqCategoriesFragment);
        }
        catch (IllegalStateException ignored) { }
        try
        {
            getFragmentManager().putFragment(outState, "servicesFaqQuestionsFragment", faqQuestionsFragment);
        }
        catch (IllegalStateException ignored) { }
        try
        {
            getFragmentManager().putFragment(outState, "servicesFaqAnswerFragment", faqAnswerFragment);
        }
        catch (IllegalStateException ignored) { }
        // The index is stored even when fragment saving failed, so onQuestionSelected resolves the
        // same section after recreation.
        outState.putInt("selectedCategoryId", selectedCategory);
    }

    public final String getActionBarTitle()
    {
        return getString(R.string.title_services);
    }

    public final int getScreenType()
    {
        return HomeMenuFragment.SectionKey.SETTINGS;
    }

    public final void showFaqCategories()
    {
        ArrayList categoryNames = new ArrayList();
        // Names are copied in tabs order, so a position in the category list equals the matching
        // tabs index.
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); categoryNames.add(((FaqSection) (iterator.next())).name)) { }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("categoriesNames", categoryNames);
        faqCategoriesFragment.setArguments(bundle);
        // In two panes the category list fills faqScrollPane with no back stack entry; in one pane
        // it goes through replaceFragment with true.
        if (twoPane)
        {
            transaction.replace(R.id.faqScrollPane, faqCategoriesFragment);
            transaction.commit();
            return;
        } else
        {
            replaceFragment(faqCategoriesFragment, true);
            return;
        }
    }

    /**
     * position indexes the sections list, and a value outside 0 to 5 throws. It is stored first so
     * later question selections resolve against this section.
     */
    public final void showQuestions(int position)
    {
        selectedCategory = position;
        FaqSection section = (FaqSection)tabs.get(position);
        ArrayList questionTitles = new ArrayList();
        for (Iterator iterator = section.items.iterator(); iterator.hasNext(); questionTitles.add(((FaqItem) (iterator.next())).question)) { }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("questionTitles", questionTitles);
        bundle.putString("categoryName", section.name);
        faqQuestionsFragment.setArguments(bundle);
        // The answer pane opens on the section's first question; every section built in onCreate
        // has at least two items, so get(0) exists. Both panes change in one transaction on the
        // back stack, so going back restores the category list and the previous detail fragment
        // together.
        if (twoPane)
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            bundle = new Bundle();
            bundle.putString("question", ((FaqItem)section.items.get(0)).question);
            bundle.putString("answer", ((FaqItem)section.items.get(0)).answer);
            faqAnswerFragment.setArguments(bundle);
            transaction.replace(R.id.faqScrollPane, faqQuestionsFragment);
            transaction.replace(R.id.services_detail_pane, faqAnswerFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        } else
        {
            // In one pane only the question list is shown; the answer fragment gets its arguments
            // later, in onQuestionSelected.
            replaceFragment(faqQuestionsFragment, true);
            return;
        }
    }

    /**
     * position indexes the questions of the section last chosen in showQuestions or restored from
     * state.
     */
    public final void onQuestionSelected(int position)
    {
        // In two panes the answer fragment is already on screen, so its fields and views are
        // updated in place instead of through a transaction; questionView and answerView must
        // already be created.
        if (twoPane)
        {
            FaqSection section = (FaqSection)tabs.get(selectedCategory);
            FaqItem item = (FaqItem)section.items.get(position);
            faqAnswerFragment.question = item.question;
            faqAnswerFragment.answer = item.answer;
            faqAnswerFragment.questionView.setText(item.question);
            faqAnswerFragment.answerView.setText(item.answer);
            return;
        } else
        {
            // In one pane the chosen item becomes the answer fragment's arguments. For example,
            // selectedCategory 2 and position 3 pass the fourth schedules question and answer.
            FaqSection section = (FaqSection)tabs.get(selectedCategory);
            Bundle bundle = new Bundle();
            bundle.putString("question", ((FaqItem)section.items.get(position)).question);
            bundle.putString("answer", ((FaqItem)section.items.get(position)).answer);
            faqAnswerFragment.setArguments(bundle);
            replaceFragment(faqAnswerFragment, true);
            return;
        }
    }

    public final boolean isCustomTitle()
    {
        // The title is custom only in the two-pane layout.
        return twoPane;
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
