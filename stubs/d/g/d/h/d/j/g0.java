package d.g.d.h.d.j;

/**
 * STAND-IN for the crash-report core, under the name the code uses: its start time ({@link #d_5})
 * and its controller ({@link #g}).
 */
public final class g0 {

    public final long d_5 = System.currentTimeMillis();
    public final t g = new t();
}
