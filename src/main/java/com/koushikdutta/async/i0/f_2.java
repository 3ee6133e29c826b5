package com.koushikdutta.async.i0;

import java.util.Hashtable;

public class f_2<T> {
    /**
     * Each string key maps to one i_2; Hashtable rejects null keys.
     */
    Hashtable<String, i_2<T>> a = new Hashtable<String, i_2<T>>();
}
