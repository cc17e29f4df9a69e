/*
 * Request body for the contact service: the service goes to the base request, and the four string
 * fields are written under the JSON keys named in their annotations.
 */
package app.ui;

import be.fennetia.mytraincompanion.ws.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ContactRequest extends AbstractRequest {
    @SerializedName("categoryCode")
    String categoryCode;
    @SerializedName("bookingId")
    String bookingId;
    @SerializedName("replyTo")
    String replyTo;
    @SerializedName("message")
    String message;

    public ContactRequest(ContactService service) {
        super(service);
    }
}
