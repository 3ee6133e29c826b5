/*
 * Holds the four Dimen measures of one element's box. The constructor takes them as top, left,
 * height, width, while the getters expose left as X and top as Y, so callers must keep that
 * argument order.
 */
package norbelia.sticker.stickerview.models;

/**
 * Box of a template element: left (x), top (y), width and height.
 */
public class Constraint {
    private Dimen top;
    private Dimen left;
    private Dimen height;
    private Dimen width;

    public Constraint(Dimen top, Dimen left, Dimen height, Dimen width) {
        this.top = top;
        this.left = left;
        this.height = height;
        this.width = width;
    }

    public Dimen getX() {
        return left;
    }

    public Dimen getY() {
        return top;
    }

    public Dimen getWidth() {
        return width;
    }

    public Dimen getHeight() {
        return height;
    }
}
