/*
 * Client for the contact web service. It builds a ContactRequest from optional fields, sends it
 * through the inherited execute call, and reduces the reply to a ContactResponse that holds only
 * the success flag.
 */
package app.ui;

import be.fennetia.mytraincompanion.ws.AbstractWebService;

public final class ContactApi extends AbstractWebService {
    public ContactApi() {
        super("https://mobileprod.service.example/mobile/v2.0/contact");
    }

    public final ContactResponse sendContactRequest(ContactRequest req) {
        ContactApiResponse response = execute(req, ContactApiResponse.class);
        // When execute returns null, null is returned, so callers can tell a failed call apart
        // from a negative answer.
        if (response != null) {
            ContactResponse result = new ContactResponse();
            // If the reply has no content, the result is still returned, with success left at
            // false.
            if (response.content != null) {
                result.success = response.content.success;
            }
            return result;
        }
        return null;
    }

    public static ContactRequest buildContactRequest(ContactService service, String message, String bookingId, String categoryCode, String replyTo) {
        ContactRequest request = new ContactRequest(service);
        // Each null argument leaves the matching field at its default of null.
        if (message != null) {
            request.message = message;
        }
        if (bookingId != null) {
            request.bookingId = bookingId;
        }
        if (categoryCode != null) {
            request.categoryCode = categoryCode;
        }
        if (replyTo != null) {
            request.replyTo = replyTo;
        }
        return request;
    }
}
