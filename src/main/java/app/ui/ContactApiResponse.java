/*
 * Gson body for the contact call: AbstractResponse's fields plus a content object read into
 * ContactResponse.
 */
package app.ui;

import be.fennetia.mytraincompanion.ws.AbstractResponse;

import com.google.gson.annotations.SerializedName;

public class ContactApiResponse extends AbstractResponse {
    /**
     * The "content" key holds the ContactResponse and may be absent.
     */
    @SerializedName("content")
    ContactResponse content;
}
