package app.ui;

/**
 * The client that sends requests.
 */
public class ApiClient {
}
