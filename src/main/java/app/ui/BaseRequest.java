/*
 * Value holder that pairs an ApiClient with a url, a method string, a listener and an int state.
 * Every field is final, set once in the constructor and read directly.
 */
package app.ui;

/**
 * A request sent by a client to a url with a method; the listener hears of it.
 */
public class BaseRequest {
    public final ApiClient client;
    public final String url;
    public final String method;
    public final RequestListener listener;
    public final int state;

    public BaseRequest(ApiClient client, String url, String method, RequestListener listener, int state) {
        this.client = client;
        this.url = url;
        this.method = method;
        this.listener = listener;
        this.state = state;
    }
}
