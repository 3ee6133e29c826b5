/*
 * Maps string keys to TaggedList values; the package-visible Hashtable holds all of its state.
 */
package com.koushikdutta.async.util;

import java.util.Hashtable;

public class HashList<T> {
    /**
     * Each string key maps to one TaggedList; Hashtable rejects null keys.
     */
    Hashtable<String, TaggedList<T>> internal = new Hashtable<String, TaggedList<T>>();
}
