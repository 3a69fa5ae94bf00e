/*
 * Reacts to a billing setup result. When the code is 0 and the activity's touchEnabled flag is
 * set, it submits a com.android.billingclient.api.c_2 task through the client, with a
 * ProPurchaseListener as receiver and a 30000 ms limit. Responses available at once skip the task
 * and go straight to that listener together with g3.n_2.l as the purchase list.
 */
package app.billing;

import android.text.TextUtils;

import apps.redpi.touchscreenrepair.MainActivity;

import java.util.concurrent.Future;

import t1.v;

public final class BillingSetupListener implements t1.c_2 {
    public com.android.billingclient.api.a_2 billingClient;
    /**
     * Cast to MainActivity here and in ProPurchaseListener, so any other ActivityCallback
     * implementation throws ClassCastException.
     */
    public ActivityCallback activity;

    public BillingSetupListener(ActivityCallback activityCallback, com.android.billingclient.api.a_2 client) {
        this.billingClient = client;
        this.activity = activityCallback;
    }

    public final void a(t1.e_2 result) {
        if (result.a == 0) {
            // The two negations cancel, so the body runs only when touchEnabled is true.
            if (!Boolean.valueOf(!((MainActivity) this.activity).touchEnabled)) {
                com.android.billingclient.api.a_2 client = this.billingClient;
                ProPurchaseListener proPurchaseListener = new ProPurchaseListener(this);
                com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
                t1.e_2 response;
                if (!clientImpl.a()) {
                    response = t1.l_2.k;
                } else if (TextUtils.isEmpty("inapp")) {
                    g3.a_2.f("BillingClient", "Please provide a valid SKU type.");
                    response = t1.l_2.e;
                } else if (((Future) clientImpl.e(new com.android.billingclient.api.c_2(clientImpl, proPurchaseListener), 30000L, new v(proPurchaseListener, 0), clientImpl.b())) == null) {
                    response = clientImpl.d();
                } else {
                    return;
                }
                g3.k_2 list = g3.m_2.j;
                // Each response reached without a running task is delivered to the same listener,
                // paired with g3.n_2.l as the list.
                proPurchaseListener.a(response, g3.n_2.l);
            }
        }
    }
}
