package d.b.a.a;

import java.util.ArrayList;

/**
 * STAND-IN for the Play Billing client's flow parameters (BillingFlowParams), which can't be had
 * here, under the name the code uses.
 */
public class f_2 {

    public String a;
    /** Account id. */
    public String b;
    /** Old SKU and its purchase token. */
    public String c, d;
    /** Obfuscated profile id. */
    public String e;
    /** Proration mode. */
    public int f;
    public ArrayList<j_2> g;
    /** VR purchase flow. */
    public boolean h;

    public f_2(Object unused) {
    }
}
