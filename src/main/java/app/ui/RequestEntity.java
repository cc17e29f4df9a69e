package app.ui;

/**
 * The body of an API request.
 */
public class RequestEntity {
}
