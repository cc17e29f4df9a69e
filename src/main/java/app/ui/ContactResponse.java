/*
 * Reply from the contact service, read from its "success" JSON key.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {
    @SerializedName("success")
    public boolean success;
}
