package app.ui;

/**
 * The route of a SearchRequest.
 */
public class Route {
}
