package app.ui;

/**
 * A product of a ProductPair.
 */
public class Product {
}
