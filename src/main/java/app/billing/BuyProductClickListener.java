/*
 * Dialog button handler that starts a purchase of the pro product. It builds a one-element ID list
 * and acts only when the activity's billingClient.a() is true. In that case it submits a t_2 task
 * of type "inapp" with a ProductPurchaseLauncher, which receives the resulting SkuDetails through
 * its a(List). If client.e returns null, it calls client.d() and passes null to the launcher.
 */
package app.billing;

import android.content.DialogInterface;
import android.text.TextUtils;

import apps.redpi.touchscreenrepair.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import t1.t_2;
import t1.w_2;

public final class BuyProductClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public BuyProductClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // A null activity throws NullPointerException here, before any billing call.
        Objects.requireNonNull(mainActivity);
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("apps.redpi.tsrepairpro");
        // This check alone decides whether anything happens; when it is false, the click does
        // nothing.
        if (mainActivity.billingClient.a()) {
            com.android.billingclient.api.b_2 client = mainActivity.billingClient;
            ProductPurchaseLauncher productPurchaseLauncher = new ProductPurchaseLauncher(mainActivity);
            if (!client.a()) {
                productPurchaseLauncher.a(null);
                throw null;
            }
            if (TextUtils.isEmpty("inapp")) {
                g3.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                productPurchaseLauncher.a(null);
                throw null;
            }
            ArrayList skuParams = new ArrayList();
            // Every ID must be non-empty or the loop throws IllegalArgumentException; each valid
            // ID becomes a t1.n_2 entry in the same order.
            for (String str : productIds) {
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new t1.n_2(str));
            }
            // The task carries the type, the SKU entries and the launcher; it has a 30000 ms
            // limit, and w_2 wraps the same launcher as the second callback argument.
            if (client.e(new t_2(client, "inapp", skuParams, productPurchaseLauncher), 30000L, new w_2(productPurchaseLauncher, 0), client.b()) == null) {
                client.d();
                productPurchaseLauncher.a(null);
                throw null;
            }
        }
    }
}
