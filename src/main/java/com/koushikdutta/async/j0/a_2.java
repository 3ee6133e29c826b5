package com.koushikdutta.async.j0;

import com.koushikdutta.async.n_2;
import com.koushikdutta.async.r_2;

public interface a_2 extends n_2, r_2 {
    /**
     * Joins n_2 and r_2 and adds r(), which returns an n_2.
     */
    public n_2 r();
}
