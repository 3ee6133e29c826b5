package com.koushikdutta.async.i0;

import java.util.ArrayList;

public class i_2<T> extends ArrayList<T> {
    /**
     * Unchecked cast: V must match the stored type, or callers get a ClassCastException.
     */
    public synchronized <V> V b() {
        return (V)f;
    }

    // Only the first non-null value is kept.
    public synchronized <V> void c(V result) {
        if (this.f == null)
            this.f = result;
    }
    private Object f;
}
