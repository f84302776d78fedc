package d.g.d.h;

import d.g.d.h.d.j.g0;

/**
 * STAND-IN for the crash-report client, which can't be had here, under the name the code uses:
 * it hands on to its core ({@link #a}).
 */
public final class c_2 {

    public final g0 a;

    public c_2(g0 core) {
        this.a = core;
    }
}
