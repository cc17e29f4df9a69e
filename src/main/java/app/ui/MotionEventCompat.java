package app.ui;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Helper for accessing features in a MotionEvent introduced
 * after API Level 4 in a backwards compatible fashion.
 */
public class MotionEventCompat {
    /**
     * Interface for the full API.
     */
    interface Impl {
        int findPointerIndex(MotionEvent event, int pointerId);
        int getPointerId(MotionEvent event, int pointerIndex);
        float getX(MotionEvent event, int pointerIndex);
        float getY(MotionEvent event, int pointerIndex);
        int getPointerCount(MotionEvent event);
    }

    /**
     * Implementation of the API for SDK_INT >= 5.
     */
    static class EclairImpl implements Impl {
        @Override
        public int findPointerIndex(MotionEvent event, int pointerId) {
            return MotionEventUtils.findPointerIndex(event, pointerId);
        }

        @Override
        public int getPointerId(MotionEvent event, int pointerIndex) {
            return MotionEventUtils.getPointerId(event, pointerIndex);
        }

        @Override
        public float getX(MotionEvent event, int pointerIndex) {
            return MotionEventUtils.getX(event, pointerIndex);
        }

        @Override
        public float getY(MotionEvent event, int pointerIndex) {
            return MotionEventUtils.getY(event, pointerIndex);
        }

        @Override
        public int getPointerCount(MotionEvent event) {
            return MotionEventUtils.getPointerCount(event);
        }
    }

    /**
     * Interface implementation that doesn't use anything about v5 APIs.
     */
    static class BaseImpl implements Impl {
        @Override
        public int findPointerIndex(MotionEvent event, int pointerId) {
            // Only id 0 exists, so any other id is reported as not down (-1).
            return pointerId == 0 ? 0 : -1;
        }

        @Override
        public int getPointerId(MotionEvent event, int pointerIndex) {
            // Any index other than 0 is out of range because there is only one pointer.
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple" +
                        " pointers");
            }
            return 0;
        }

        @Override
        public float getX(MotionEvent event, int pointerIndex) {
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple" +
                        " pointers");
            }
            return event.getX();
        }

        @Override
        public float getY(MotionEvent event, int pointerIndex) {
            if (pointerIndex != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple" +
                        " pointers");
            }
            return event.getY();
        }

        @Override
        public int getPointerCount(MotionEvent event) {
            // Always one pointer, so loops over the pointer count run exactly once.
            return 1;
        }
    }

    /**
     * Set once by the static block below and shared by every static helper in this class.
     */
    static Impl impl;
    static {
        final int version = Build.VERSION.SDK_INT;
        // SDK level 5 is the first level whose MotionEvent has the multi-pointer API forwarded by
        // EclairImpl.
        if (version >= 5) {
            impl = new EclairImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    /**
     * Call with {@link MotionEvent#getActionMasked()}. For use with
     * {@link MotionEventCompat#getActionIndex(MotionEvent)}.
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              action
     * @return The action.
     */
    public static int getActionMasked(MotionEvent event) {
        // The low 8 bits hold the action code, for example an action of 0x0105 masks to 0x05.
        return event.getAction() & 0xff;
    }

    /**
     * Call with {@link MotionEvent#getActionIndex()}. For use
     * with {@link MotionEventCompat#getActionMasked(MotionEvent)}.
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              action index
     * @return The action index.
     */
    public static int getActionIndex(MotionEvent event) {
        // Bits 8 to 15 hold the pointer index, for example 0x0105 shifted right by 8 and masked
        // gives 1.
        return event.getAction() >> 8 & 0xff;
    }

    /**
     * Returns the pointer identifier associated with a particular pointer
     * data index in this event.
     * <p>
     * If the pre-Eclair platform was used, only 0 is a valid index.
     * </p>
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              pointer identifier
     * @param index The index of the pointer whose identifier should be
     * returned.
     * @return The identifier of the pointer ID associated with the index.
     */
    public static int getPointerId(MotionEvent event, int index) {
        return impl.getPointerId(event, index);
    }

    /**
     * Returns the index of the pointer associated with the given pointer id,
     * or -1 if there is no pointer associated with the given id.
     * <p>
     * If the pre-Eclair API was used, only pointer 0 is valid.
     * </p>
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              pointer identifier
     * @param pointerId The identifier of the pointer to find the index of.
     *
     * @return the index of the pointer that has the given identifier,
     * or -1 if it is not down.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return impl.findPointerIndex(event, pointerId);
    }

    /**
     * Return the X coordinate of the event for the given pointer index.
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              X position
     * @param pointerIndex The index of the pointer being tested.
     * @return The X position of the event for the specified pointer
     * data index.
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        return impl.getX(event, pointerIndex);
    }

    /**
     * Return the Y coordinate of the event for the given pointer index.
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              Y position
     *
     * @param pointerIndex The index of the pointer being tested.
     * @return The Y position of the event for the specified pointer
     * data index.
     */
    public static float getY(MotionEvent event, int pointerIndex) {
        return impl.getY(event, pointerIndex);
    }

    /**
     * Return the number of pointers in this event.
     *
     * @param event The {@link MotionEvent} from which to extract the
     *              pointer count
     * @return The number of pointers in this event.
     */
    public static int getPointerCount(MotionEvent event) {
        return impl.getPointerCount(event);
    }

}
