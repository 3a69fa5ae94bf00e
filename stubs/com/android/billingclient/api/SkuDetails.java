// Stand-in for Play Billing's product details (no Play Billing here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product details as the store describes them in JSON.
 */
public final class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type. */
    public String b() {
        return b.optString("type");
    }

    /** The package that sells the product. */
    public String c() {
        return b.optString("packageName");
    }
}
