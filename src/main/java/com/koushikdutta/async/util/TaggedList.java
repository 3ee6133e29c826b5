/*
 * ArrayList that carries one extra tag; tag() and tagNull both lock on the list, so a read never
 * interleaves with the first write.
 */
package com.koushikdutta.async.util;

import java.util.ArrayList;

public class TaggedList<T> extends ArrayList<T> {
    /**
     * Unchecked cast: V must match the stored type, or callers get a ClassCastException.
     */
    public synchronized <V> V tag() {
        return (V)tag;
    }

    // Only the first non-null value is kept.
    public synchronized <V> void tagNull(V result) {
        if (this.tag == null)
            this.tag = result;
    }
    private Object tag;
}
