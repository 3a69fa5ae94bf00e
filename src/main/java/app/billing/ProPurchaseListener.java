/*
 * Receives a result and a purchase list, and collects the product IDs of each purchase from its
 * JSON. It calls hideAds() on the setup listener's activity whenever the pro ID is among them and
 * the purchase state is not 4.
 */
package app.billing;

import apps.redpi.touchscreenrepair.MainActivity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public final class ProPurchaseListener implements t1.f_2 {
    public final BillingSetupListener setupListener;

    public ProPurchaseListener(BillingSetupListener billingSetupListener) {
        this.setupListener = billingSetupListener;
    }

    public final void a(t1.e_2 result, List<Purchase> list) {
        // A null result, a nonzero code or a null list makes the call do nothing.
        if (result != null && result.a == 0 && list != null) {
            for (Purchase purchase : list) {
                Objects.requireNonNull(purchase);
                ArrayList productIds = new ArrayList();
                // The "productIds" array wins; "productId" is read only when the array key is
                // absent. For example, {"productId":"x"} gives ["x"], while a "productIds" value
                // that is not an array gives no IDs.
                if (!purchase.c.has("productIds")) {
                    if (purchase.c.has("productId")) {
                        productIds.add(purchase.c.optString("productId"));
                    }
                } else {
                    JSONArray idArray = purchase.c.optJSONArray("productIds");
                    if (idArray != null) {
                        for (int i = 0; i < idArray.length(); i++) {
                            productIds.add(idArray.optString(i));
                        }
                    }
                }
                Iterator it = productIds.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // A missing purchaseState defaults to 1 and counts as eligible; only 4 is
                    // excluded. If an ID repeats in the array, hideAds() runs once per occurrence.
                    if (str != null && str.equals("apps.redpi.tsrepairpro") && (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        ((MainActivity) this.setupListener.activity).hideAds();
                    }
                }
            }
        }
    }
}
