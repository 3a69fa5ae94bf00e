// Stand-in for Play Billing's purchase (no Play Billing here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in JSON.
 */
public final class Purchase {
    public final JSONObject c;

    /**
     * Takes no signature, unlike Play Billing's constructor.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
