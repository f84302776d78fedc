package d.b.a.a;

import android.os.Bundle;

/**
 * STAND-IN for the Play Billing client's getBuyIntentExtraParams call, which can't be had here,
 * under the name the code uses; the store answers it as {@link p}.
 */
public class n extends p {

    public n(d_2 client, int apiVersion, j_2 skuDetails, String skuType, f_2 params, Bundle extraParams) {
        super(client, skuDetails, skuType);
    }
}
