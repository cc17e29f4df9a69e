/*
 * Value holder for one API call: the listener, the base url, the parameter string, a RequestEntity
 * and an int state. Each is set once by the constructor and read through public final fields.
 */
package app.ui;

/**
 * An API request: where it goes, what it carries, who hears of it, and its state.
 */
public class BaseApiRequest {
    public final RequestListener listener;
    public final String baseUrl;
    public final String parameters;
    public final RequestEntity entity;
    public final int state;

    public BaseApiRequest(RequestListener listener, String baseUrl, String parameters, RequestEntity entity, int state) {
        this.listener = listener;
        this.baseUrl = baseUrl;
        this.parameters = parameters;
        this.entity = entity;
        this.state = state;
    }
}
