/*
 * Static pass-throughs to KeyEvent: normalizing a meta state, and testing whether it holds exactly
 * the given modifiers or none.
 */
package app.ui;

import android.view.KeyEvent;

class MetaStateHelper {
	public static int normalizeMetaState(int metaState) {
		return KeyEvent.normalizeMetaState(metaState);
	}
	
	public static boolean hasModifiers(int state, int modifiers) {
		return KeyEvent.metaStateHasModifiers(state, modifiers);
	}
	
	public static boolean hasNoModifiers(int state) {
		return KeyEvent.metaStateHasNoModifiers(state);
	}
}
