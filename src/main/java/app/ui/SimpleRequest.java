/*
 * BaseRequest preset with SearchState.STATE_THREE, passing its other arguments straight through.
 */
package app.ui;

public final class SimpleRequest extends BaseRequest {
    public SimpleRequest(ApiClient client, String url, String method, RequestListener listener) {
        super(client, url, method, listener, SearchState.STATE_THREE);
    }
}
