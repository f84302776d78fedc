package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the Play Billing client's product details (SkuDetails), which can't be had here,
 * under the name the code uses; read from the same JSON as the real class.
 */
public class j_2 {

    public final JSONObject b;

    public j_2(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** getSku. */
    public String a() {
        return b.optString("productId");
    }

    /** getType. */
    public String b() {
        return b.optString("type");
    }

    /** Package name. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        // Prints re-serialized JSON, where the real class prints its original string.
        return "SkuDetails: " + b;
    }
}
