/*
 * Lets a wrapper be passed wherever n_2 or r_2 is expected while keeping the inner n_2 reachable.
 */
package com.koushikdutta.async.wrapper;

import com.koushikdutta.async.n_2;
import com.koushikdutta.async.r_2;

public interface AsyncSocketWrapper extends n_2, r_2 {
    /**
     * Joins n_2 and r_2 and adds getSocket(), which returns the wrapped n_2.
     */
    public n_2 getSocket();
}
