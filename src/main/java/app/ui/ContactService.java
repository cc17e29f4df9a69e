/*
 * Sends a contact-form message on the IntentService worker thread and reports the outcome through
 * a local "contactMessage" broadcast. onHandleIntent reads the message, reply address, category
 * code and booking id extras, builds the request through ContactApi, sends it, and puts RESULT_OK
 * or RESULT_CANCELED under "result".
 */
package app.ui;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class ContactService extends IntentService {
    public ContactService() {
        super("ServicesContactService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String msg = intent.getStringExtra("message");
        String replyTo = intent.getStringExtra("replyTo");
        String categoryCode = intent.getStringExtra("categoryCode");
        String bookingId = intent.getStringExtra("bookingId");
        ContactApi contactApi = new ContactApi();
        // buildContactRequest takes its values in the order message, bookingId, categoryCode,
        // replyTo, which differs from the order the extras are read.
        ContactRequest contactRequest = ContactApi.buildContactRequest(this, msg, bookingId, categoryCode, replyTo);
        ContactResponse contactResponse = null;
        try {
            contactResponse = contactApi.sendContactRequest(contactRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent contactMessageIntent = new Intent("contactMessage");
        // The result is RESULT_OK only when a response came back with success set; a thrown
        // exception leaves the response null, which counts as a failure.
        if (contactResponse != null) {
            if (contactResponse.success) {
                contactMessageIntent.putExtra("result", Activity.RESULT_OK);
            } else {
                contactMessageIntent.putExtra("result", Activity.RESULT_CANCELED);
            }
        } else {
            contactMessageIntent.putExtra("result", Activity.RESULT_CANCELED);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(contactMessageIntent);
    }
}
