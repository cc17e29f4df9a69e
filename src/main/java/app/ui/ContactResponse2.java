package app.ui;

import be.fennetia.mytraincompanion.ws.AbstractResponse;

import com.google.gson.annotations.SerializedName;

public class ContactResponse2 extends AbstractResponse {
    /**
     * The "content" key holds the ContactResponse and may be absent.
     */
    @SerializedName("content")
    ContactResponse content;
}
