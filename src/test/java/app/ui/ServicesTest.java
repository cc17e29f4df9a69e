/*
 * Tests the services screen: FAQ browsing in one-pane and two-pane layouts, and the contact form
 * that posts messages to RailwayServer through ContactService. The server is started in setUp with
 * its address passed in webservice.host. The test that stops it early sets the field to null so
 * tearDown skips it. The helpers idle the main looper before reading fragments or text, pick()
 * clicks an item in a choice dialog, and runStartedService runs the service that the send started
 * on the test thread, so its toast, form reset and recorded message can be checked.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import be.fennetia.mytraincompanion.bookings.model.Booking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import railwayserver.RailwayServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * The server is created with the test instance so setUp can start it. aFailedSend sets it to
	 * null after stopping it.
	 */
	private RailwayServer server = new RailwayServer();
	private ServicesActivity activity;

	@Before
	public void setUp() throws Exception {
		System.setProperty("webservice.host", "http://127.0.0.1:" + server.start(0));
	}

	@After
	public void tearDown() {
		System.clearProperty("webservice.host");
		// This check covers the test that has already stopped the server and set the field to
		// null.
		if (server != null) {
			server.stop();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListFragment list(int pane) {
		idle();
		// The idle first commits pending fragment transactions, so the pane holds the newly shown
		// list.
		return (ListFragment) activity.getFragmentManager().findFragmentById(pane);
	}

	private String text(int id) {
		idle();
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private CharSequence error(int id) {
		// No idle is needed here because errors are set synchronously by clicks and typing; null
		// means no error is shown.
		return ((TextView) activity.findViewById(id)).getError();
	}

	/** Picks the item at this position in the dialog the view opens and returns that dialog's adapter. */
	private ListAdapter pick(int opener, int position) {
		activity.findViewById(opener).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's adapter is returned so a test can count the choices or read their labels.
		shadowOf(dialog).clickOnItem(position);
		return dialog.getListView().getAdapter();
	}

	private void fill(String message, String replyTo) {
		((TextView) activity.findViewById(R.id.user_message)).setText(message);
		((TextView) activity.findViewById(R.id.user_reply_to)).setText(replyTo);
	}

	/** Runs the ContactService the send started, as the system would. */
	private void runStartedService() {
		// Exactly one service start is expected per send, so a second poll must find nothing.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ContactService.class.getName(), intent.getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// Calling onHandleIntent directly runs the send synchronously. The idle that follows
		// delivers its result on the main thread.
		Robolectric.buildIntentService(ContactService.class, intent).create().get().onHandleIntent(intent);
		idle();
	}

	@Test
	public void faqSectionOpensItsQuestionsAndAQuestionItsAnswer() {
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		// In the one-pane layout, this click puts the FAQ sections list into fragment_container.
		activity.findViewById(R.id.contact_phone_number).performClick();
		ListFragment sections = list(R.id.fragment_container);
		// Six sections are listed, and position 1 is "My bookings".
		assertEquals(6, sections.getListAdapter().getCount());
		assertEquals("My bookings", sections.getListAdapter().getItem(1));

		shadowOf(sections.getListView()).performItemClick(1);
		ListFragment questions = list(R.id.fragment_container);
		assertEquals("My bookings", ((TextView) questions.getView().findViewById(R.id.title)).getText().toString());
		shadowOf(questions.getListView()).performItemClick(2);
		assertEquals("How do I rename or delete a booking?", text(R.id.question));
		assertEquals("Open the booking and use the menu, or press and hold it in the list.", text(R.id.answer));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneShowsTheFirstAnswerBesideTheQuestionsAndATappedQuestionReplacesIt() {
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		// The large qualifier gives the two-pane layout, where faqScrollPane holds the questions
		// and the answer shows beside them.
		shadowOf(list(R.id.faqScrollPane).getListView()).performItemClick(4);
		assertEquals("How do I contact you?", text(R.id.question));
		shadowOf(list(R.id.faqScrollPane).getListView()).performItemClick(3);
		assertEquals("How do I ask for a refund?", text(R.id.question));
		assertEquals("Choose the refund category in the contact form.", text(R.id.answer));
	}

	@Test
	public void sendingAMessageShowsSuccessAndClearsTheForm() {
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		// Category position 4 is sent as categoryCode "O" in the posted JSON below.
		pick(R.id.contact_category, 4);
		fill("Where is my seat?", "ann@mail.example");
		activity.findViewById(R.id.send_button).performClick();
		// A dialog shows while the message is being sent and is closed once the service reports
		// back.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		runStartedService();
		assertEquals("Your message has been sent", ShadowToast.getTextOfLatestToast());
		// The message, reply address and category must all be empty, so their concatenation is
		// too.
		assertEquals("", text(R.id.user_message) + text(R.id.user_reply_to) + text(R.id.contact_category));
		// The server records each posted body. bookingId is an empty string when none was entered.
		assertEquals("{\"categoryCode\":\"O\",\"bookingId\":\"\",\"replyTo\":\"ann@mail.example\",\"message\":\"Where is my seat?\"}",
				server.contacts.get(0).toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void messageReplyAddressAndCategoryAreRequiredAndTheirErrorsClearOnTyping() {
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		// Sending an empty form sets an error on each required field and starts no service.
		activity.findViewById(R.id.send_button).performClick();
		assertEquals("A message is required", error(R.id.user_message));
		assertEquals("Your e-mail address is required", error(R.id.user_reply_to));
		assertEquals("Choose a category", error(R.id.contact_category));

		// Typing clears the message and address errors even for an incomplete address; the address
		// format is checked only on send.
		fill("Hello", "ann@");
		assertNull(error(R.id.user_message));
		assertNull(error(R.id.user_reply_to));
		// Choosing a category through help_button also clears the category error.
		pick(R.id.help_button, 0);
		assertNull(error(R.id.contact_category));
		activity.findViewById(R.id.send_button).performClick();
		assertEquals("This e-mail address is not valid", error(R.id.user_reply_to));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void bookingIdIsAskedOnlyForCategoriesThatNeedItAndPickedFromTheStoredBookings() {
		// A booking saved beforehand is what the bookings picker lists, labelled as its name
		// followed by its euronet id in brackets.
		Booking booking = BookingRepositoryTest.booking("EU777", "2031-05-01 09:00:00");
		booking.setName("Paris");
		new BookingRepository(Robolectric.buildActivity(android.app.Activity.class).get()).saveBooking(booking);
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		fill("Hello", "ann@mail.example");

		ListAdapter categories = pick(R.id.contact_category, 1);
		// This category needs a booking id, and the category dialog offers five choices.
		assertEquals(5, categories.getCount());
		activity.findViewById(R.id.send_button).performClick();
		assertEquals("A booking id is needed for this category", error(R.id.user_booking_id));
		// Picking the stored booking fills in its euronet id and clears the booking id error.
		assertEquals("Paris (EU777)", pick(R.id.show_bookings, 0).getItem(0));
		assertEquals("EU777", text(R.id.user_booking_id));
		assertNull(error(R.id.user_booking_id));

		((TextView) activity.findViewById(R.id.user_booking_id)).setText("");
		// Category 3 needs no booking id, so sending with the field empty sets no error on it.
		pick(R.id.contact_category, 3);
		activity.findViewById(R.id.send_button).performClick();
		assertNull(error(R.id.user_booking_id));
	}

	@Test
	public void aFailedSendKeepsTheFormAndWithoutNetworkTheNoInternetDialogShows() {
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		pick(R.id.contact_category, 2);
		fill("Refund please", "ann@mail.example");
		// With the server stopped, the service still starts but its post fails, so the form is
		// kept.
		server.stop();
		server = null;
		activity.findViewById(R.id.send_button).performClick();
		runStartedService();
		assertEquals("Your message could not be sent", ShadowToast.getTextOfLatestToast());
		assertEquals("Refund please", text(R.id.user_message));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// With no active network, send shows the NoInternetDialogFragment and starts no service.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.send_button).performClick();
		idle();
		assertTrue(activity.getFragmentManager().findFragmentByTag("noInternet") instanceof NoInternetDialogFragment);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
