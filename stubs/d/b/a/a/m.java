package d.b.a.a;

/**
 * STAND-IN for the Play Billing client's getBuyIntentToReplaceSkus call, which can't be had here,
 * under the name the code uses; the store answers it as {@link p}.
 */
public class m extends p {

    public m(d_2 client, f_2 params, j_2 skuDetails) {
        super(client, skuDetails, null);
    }
}
