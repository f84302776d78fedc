package d.b.a.a;

/**
 * STAND-IN for the Play Billing client's result (BillingResult), which can't be had here, under
 * the name the code uses.
 */
public class g_2 {

    /** Response code. */
    public int a;
    /** Debug message. */
    public String b;

    /** newBuilder. */
    public static a_2 a() {
        return new a_2();
    }

    /** Builder. */
    public static class a_2 {

        public int a;
        public String b = "";

        /** build. */
        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
