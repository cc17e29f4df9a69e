/*
 * Holds one shared constant; EMPTY_VALUE is null, not an empty string.
 */
package app.ui;

public final class Constants {
	
	public static final String EMPTY_VALUE = null;
	
}
