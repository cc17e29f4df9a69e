/*
 * Builds a single request whose listener, URL, parameters and entity go to the base class, tagged
 * SearchState.STATE_TWO.
 */
package app.ui;

/**
 * A single API request
 */
public final class ApiRequest extends BaseApiRequest {
    public ApiRequest(RequestListener listener, String baseUrl, String parameters,
                      RequestEntity entity) {
        super(listener, baseUrl, parameters, entity, SearchState.STATE_TWO);
    }
}
