/*
 * Answers meta-state questions about key events and starts key tracking, choosing one
 * implementation when the class loads. On SDK 11 and above it uses the Honeycomb implementation,
 * which delegates to MetaStateHelper and KeyTrackingHelper. Below that it uses the base
 * implementation, which computes the bits itself and does no tracking. Callers use only the static
 * methods.
 */
package app.ui;

import android.os.Build;
import android.view.KeyEvent;

public class KeyEventCompat {
    static KeyEventImpl IMPL;

    static class KeyEventBase implements KeyEventImpl {
        // Clears the side-specific bits when only the generic modifier is asked for, and the reverse.
        private static int applyModifierMask(int metaState, int modifiers, int genericMask, int leftMask, int rightMask) {
            boolean wantsGeneric = (modifiers & genericMask) != 0;
            boolean wantsSide = (modifiers & (leftMask | rightMask)) != 0;
            if (wantsGeneric) {
                if (wantsSide) {
                    // Asking for the generic bit and a side bit of the same pair at once is
                    // rejected with an exception.
                    throw new IllegalArgumentException("bad arguments");
                }
                return metaState & ~(leftMask | rightMask);
            } else if (wantsSide) {
                return metaState & ~genericMask;
            } else {
                return metaState;
            }
        }

        /**
         * Sets bit 1 when bit 64 or 128 is present and bit 2 when bit 16 or 32 is present, then
         * masks with 247, which clears the 8 bit. For example, 64 becomes 65 and 8 becomes 0.
         */
        public int normalizeMetaState(int metaState) {
            if ((metaState & 192) != 0) {
                metaState |= 1;
            }
            if ((metaState & 48) != 0) {
                metaState |= 2;
            }
            return metaState & 247;
        }

        @Override
        public boolean metaStateHasModifiers(int metaState, int modifiers) {
            // Example: metaState 64 with modifiers 1 normalizes to 65. The first mask drops 64 and
            // 128, leaving 1, and the second leaves it unchanged; 1 equals modifiers, so the
            // result is true. Any bit outside the requested modifiers that the masks do not clear
            // makes the comparison fail.
            int normalizedMetaState = applyModifierMask(normalizeMetaState(metaState) & 247, modifiers, 1, 64, 128);
            return applyModifierMask(normalizedMetaState, modifiers, 2, 16, 32) == modifiers;
        }

        @Override
        public boolean metaStateHasNoModifiers(int metaState) {
            // True only when no bit survives normalization, so a lone 8 bit still counts as no
            // modifiers.
            return (normalizeMetaState(metaState) & 247) == 0;
        }

        @Override
        public void handleKeyEvent(KeyEvent event) {
        }
    }

    static class KeyEventIcs extends KeyEventBase {
        @Override
        public void handleKeyEvent(KeyEvent event) {
            // Only this class and its subclasses start tracking; the base version does nothing.
            KeyTrackingHelper.startTracking(event);
        }
    }

    static class KeyEventHoneycomb extends KeyEventIcs {
        @Override
        public int normalizeMetaState(int metaState) {
            return MetaStateHelper.normalizeMetaState(metaState);
        }

        @Override
        public boolean metaStateHasModifiers(int metaState, int modifiers) {
            return MetaStateHelper.hasModifiers(metaState, modifiers);
        }

        @Override
        public boolean metaStateHasNoModifiers(int metaState) {
            return MetaStateHelper.hasNoModifiers(metaState);
        }
    }

    interface KeyEventImpl {
        void handleKeyEvent(KeyEvent keyEvent);

        boolean metaStateHasModifiers(int metaState, int modifiers);

        boolean metaStateHasNoModifiers(int metaState);
    }

    static {
        // SDK 11 and above gets the Honeycomb implementation, which also inherits tracking from
        // KeyEventIcs; lower levels get the base one.
        if (Build.VERSION.SDK_INT >= 11) {
            IMPL = new KeyEventHoneycomb();
        } else {
            IMPL = new KeyEventBase();
        }
    }

    public static boolean metaStateHasModifiers(KeyEvent event, int modifiers) {
        return IMPL.metaStateHasModifiers(event.getMetaState(), modifiers);
    }

    public static boolean metaStateHasNoModifiers(KeyEvent event) {
        return IMPL.metaStateHasNoModifiers(event.getMetaState());
    }

    public static void handleKeyEvent(KeyEvent event) {
        IMPL.handleKeyEvent(event);
    }
}
