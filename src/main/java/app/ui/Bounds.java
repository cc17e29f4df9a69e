/*
 * Holds six layout values set once by the constructor; only width can be read from outside, while
 * the other five fields are private.
 */
package app.ui;

/**
 * Layout bounds.
 */
public final class Bounds {

    private int left;
    private int top;
    public final int width;
    private int right;
    private int bottom;
    private boolean flag;

    public Bounds(int left, int top, int width, int right, int bottom, boolean flag) {
        super();
        this.left = left;
        this.top = top;
        this.width = width;
        this.right = right;
        this.bottom = bottom;
        this.flag = flag;
    }
}
