/*
 * Walks the purchases of a result with code 0 and requests acknowledgement for each one that is
 * eligible. A purchase qualifies when the activity's billing client exists, a() is true, the
 * purchase state is not 4 and its "acknowledged" flag is false. The request is an r_2 task
 * carrying the purchase token, submitted with a 30000 ms limit and a PostPurchaseRefresher that
 * calls hideAds() on code 0. Responses available at once go straight to that refresher.
 */
package app.viewmodel;

import android.text.TextUtils;

import apps.redpi.touchscreenrepair.MainActivity;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

import app.billing.PostPurchaseRefresher;
import app.billing.ActivityCallback;

import t1.l_2;
import t1.r_2;

public final class PurchaseAcknowledger {
    /**
     * Cast through ActivityCallback to MainActivity for every purchase; it must be set before a
     * non-empty successful list arrives, or the billingClient read throws NullPointerException.
     */
    public Object activity;

    public PurchaseAcknowledger(ActivityCallback activityCallback) {
        this.activity = activityCallback;
    }

    public final void acknowledgePurchases(t1.e_2 result, List list) {
        // A nonzero code or a null list makes the call do nothing.
        if (result.a == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                MainActivity mainActivity = (MainActivity) (ActivityCallback) this.activity;
                com.android.billingclient.api.b_2 client = mainActivity.billingClient;
                // A missing purchaseState defaults to 1 and counts as eligible; only state 4 is
                // skipped.
                if (client != null && client.a() && (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    // A missing "acknowledged" key defaults to true, so such purchases are
                    // skipped.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        JSONObject json = purchase.c;
                        // "token" is used when present, else "purchaseToken"; when neither key
                        // exists the token is "", and the request stops at the empty-token check
                        // with l_2.h.
                        String token = json.optString("token", json.optString("purchaseToken"));
                        if (token != null) {
                            t1.a_2 params = new t1.a_2();
                            params.a = token;
                            com.android.billingclient.api.b_2 ackClient = mainActivity.billingClient;
                            PostPurchaseRefresher postPurchaseRefresher = new PostPurchaseRefresher(mainActivity);
                            t1.e_2 response;
                            if (!ackClient.a()) {
                                response = l_2.k;
                            } else if (TextUtils.isEmpty(params.a)) {
                                g3.a_2.f("BillingClient", "Please provide a valid purchase token.");
                                response = l_2.h;
                            } else if (!ackClient.k) {
                                response = l_2.b;
                            } else if (((Future) ackClient.e(new r_2(ackClient, params, postPurchaseRefresher), 30000L, new t1.q_2(postPurchaseRefresher, 0), ackClient.b())) != null) {
                                // The request is running; its listener reports the result
                                continue;
                            } else {
                                response = ackClient.d();
                            }
                            // The refresher hides ads only when the response code is 0.
                            postPurchaseRefresher.a(response);
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves activity null; it has to be assigned before acknowledgePurchases handles a non-empty
     * successful list.
     */
    public PurchaseAcknowledger() {
    }
}
