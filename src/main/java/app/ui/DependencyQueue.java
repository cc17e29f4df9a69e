/*
 * Priority blocking queue that hands out only elements whose dependencies are met. Take, peek and
 * both polls go through dequeueReady with a mode code (0 take, 1 peek, 2 poll, 3 timed poll). An
 * element reached on the heap that is not ready is moved into the waiting list. Waiting elements
 * go back onto the heap only through promoteReady, so callers must call it after dependencies
 * change. Whole-collection methods (size, toArray, contains, remove, removeAll, drainTo, clear)
 * hold the lock and cover both the heap and the waiting list.
 */
package app.ui;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class DependencyQueue<E extends Dependent & Finishable & Prioritized> extends PriorityBlockingQueue {

    /**
     * Elements found on the heap with unmet dependencies; every access here is under lock.
     */
    private LinkedList waiting;
    /**
     * Guards the waiting list and makes combined heap-plus-waiting reads consistent; the heap
     * calls in dispatch run outside it, under the superclass's own locking.
     */
    private final ReentrantLock lock;

    public DependencyQueue() {
        this.waiting = new LinkedList();
        this.lock = new ReentrantLock();
    }

    @Override
    public final Object peek() {
        return peekReady();
    }

    @Override
    public final Object poll() {
        return pollReady();
    }

    @Override
    public final Object poll(long timeout, TimeUnit unit) throws InterruptedException {
        // The timeout is boxed so that dispatch can receive null in the modes that do not use it.
        return dequeueReady(3, Long.valueOf(timeout), unit);
    }

    @Override
    public final Object take() throws InterruptedException {
        // Blocks in super.take until a ready element turns up; unready ones are stashed and the
        // wait starts again.
        return dequeueReady(0, null, null);
    }

    private E peekReady() {
        try {
            // Peek can still change the queue: an unready head is removed from the heap and
            // stashed, then the next head is examined.
            return dequeueReady(1, null, null);
        } catch (InterruptedException e) {
            return null;
        }
    }

    private E pollReady() {
        try {
            return dequeueReady(2, null, null);
        } catch (InterruptedException e2) {
            return null;
        }
    }

    @Override
    public final int size() {
        int waitingSize;
        int superSize;
        try {
            this.lock.lock();
            waitingSize = this.waiting.size();
            superSize = super.size();
        } finally {
            this.lock.unlock();
        }
        // Sums both parts under the lock, so unready stashed elements are counted too.
        return waitingSize + superSize;
    }

    @Override
    public final Object[] toArray(Object[] a) {
        Object[] result;
        try {
            this.lock.lock();
            // Empty arrays of the caller's type keep both parts from being written into the same array
            Object[] empty = Arrays.copyOf(a, 0);
            Object[] ready = super.toArray(empty);
            Object[] waitingItems = this.waiting.toArray(empty);
            // Heap elements come first, followed by waiting ones; the heap part is in
            // PriorityBlockingQueue's array order, not priority order.
            result = concatArrays(ready, waitingItems);
        } finally {
            this.lock.unlock();
        }
        return result;
    }

    @Override
    public final Object[] toArray() {
        Object[] result;
        try {
            this.lock.lock();
            Object[] ready = super.toArray();
            Object[] inclWaiting = this.waiting.toArray();

            result = concatArrays(ready, inclWaiting);
        } finally {
            this.lock.unlock();
        }
        return result;
    }

    @Override
    public final int drainTo(Collection c) {
        int count;
        try {
            this.lock.lock();
            count = super.drainTo(c);
            // Waiting elements are counted before draining, and all of them are moved with no
            // limit.
            count += this.waiting.size();
            while (!this.waiting.isEmpty()) {
                c.add(this.waiting.poll());
            }
        } finally {
            this.lock.unlock();
        }
        return count;
    }

    @Override
    public final int drainTo(Collection c, int maxElements) {
        int count;
        try {
            this.lock.lock();
            // The heap is drained first, so waiting elements only fill what is left of
            // maxElements. For example, with a max of 5, a heap that yields 3 and 4 waiting
            // elements, 2 are moved and 5 is returned.
            count = super.drainTo(c, maxElements);
            while (!this.waiting.isEmpty()) {
                if (count >= maxElements) {
                    break;
                }
                c.add(this.waiting.poll());
                count++;
            }
        } finally {
            this.lock.unlock();
        }
        return count;
    }

    @Override
    public final boolean contains(Object o) {
        boolean found;
        try {
            this.lock.lock();
            if (super.contains(o) || this.waiting.contains(o)) {
                found = true;
            } else {
                found = false;
            }
        } finally {
            this.lock.unlock();
        }
        return found;
    }

    @Override
    public final void clear() {
        try {
            this.lock.lock();
            this.waiting.clear();
            super.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean remove(Object o) {
        boolean removed;
        try {
            this.lock.lock();
            removed = super.remove(o);
            // Short-circuit evaluation searches the waiting list only when heap removal fails, so
            // at most one matching instance is removed.
            if (removed || this.waiting.remove(o)) {
                removed = true;
            } else {
                removed = false;
            }
        } finally {
            this.lock.unlock();
        }
        return removed;
    }

    @Override
    public final boolean removeAll(Collection c) {
        boolean removed;
        boolean waitingChanged;
        try {
            this.lock.lock();
            removed = super.removeAll(c);
            waitingChanged = this.waiting.removeAll(c);
        } finally {
            this.lock.unlock();
        }
        // Both removeAll calls have already run, so the non-short-circuit or simply merges their
        // results.
        return removed | waitingChanged;
    }

    /**
     * Maps a mode code to the matching superclass retrieval; an unknown code returns null, which
     * ends the dequeueReady loop.
     */
    private E dispatch(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        switch (mode) {
            case 0:
                return (E) super.take();
            case 1:
                return (E) super.peek();
            case 2:
                return (E) super.poll();
            case 3:
                return (E) super.poll(timeout.longValue(), unit);
            default:
                return null;
        }
    }

    /**
     * Under the lock, either returns the element to the heap if it became ready meanwhile, or
     * parks it in waiting. In peek mode (op 1) the element is still on the heap, so it must be
     * removed there before it is listed as waiting. dequeueReady ignores the returned flag.
     */
    private boolean stash(int op, E dependent) {
        try {
            this.lock.lock();
            // Dependencies met since the unlocked check put the element back in the queue (peek
            // left it there), as promoteReady would.
            if (dependent.areDependenciesMet()) {
                return op == 1 || super.offer(dependent);
            }
            if (op == 1) {
                super.remove(dependent);
            }
            return this.waiting.offer(dependent);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Loops until the underlying call yields null or a ready element. For a timed poll, each pass
     * calls super.poll with the full timeout again, so the total wait can exceed it when unready
     * elements keep arriving.
     */
    private E dequeueReady(int mode, Long timeout, TimeUnit unit) throws InterruptedException {
        while (true) {
            E nextDependent = dispatch(mode, timeout, unit);
            if (nextDependent == null || nextDependent.areDependenciesMet()) {
                return nextDependent;
            }
            stash(mode, nextDependent);
        }
    }

    /**
     * Scans waiting under the lock and moves each element whose dependencies now hold back onto
     * the heap, where it is ordered by priority again.
     */
    public final void promoteReady() {
        try {
            this.lock.lock();
            Iterator i = this.waiting.iterator();
            while (i.hasNext()) {
                Dependent dependent = (Dependent) i.next();
                if (dependent.areDependenciesMet()) {
                    super.offer(dependent);
                    i.remove();
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    private static <T> T[] concatArrays(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;
        // The result array takes a's component type, so b's elements must be assignable to it. For
        // example, lengths 2 and 3 give a 5-slot array with b starting at index 2.
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }
}
