package d.b.a.a;

/**
 * STAND-IN for the Play Billing client's result constants, which can't be had here, under the
 * name the code uses.
 */
public class v {

    public static final g_2 h = result(-2, "Client does not support extra params.");
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(-2, "Client does not support subscriptions.");
    public static final g_2 o = result(-2, "Client does not support subscriptions update.");

    private static g_2 result(int responseCode, String debugMessage) {
        g_2.a_2 builder = g_2.a();
        builder.a = responseCode;
        builder.b = debugMessage;
        return builder.a();
    }
}
