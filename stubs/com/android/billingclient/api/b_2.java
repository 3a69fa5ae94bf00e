// Stand-in for Play Billing's client (no Play Billing here). It stands for a store that owns no
// purchase: nothing in the app adds one; only a test's own call to ownedPurchases does.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BiConsumer;

import t1.l_2;

/**
 * Connects at once and runs each request on the calling thread, so no request times out.
 */
public final class b_2 extends a_2 {
    /** The purchases that the store owns. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    public final String b = "4.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    // What the store supports: subscriptions, extra params, acknowledging and pending purchases,
    // offer tokens, package-named requests, multi-item purchases; pending purchases are on.
    public final boolean h = true;
    public final boolean j = true;
    public final boolean k = true;
    public final boolean m = true;
    public final boolean n = true;
    public final boolean o = true;
    public final boolean p = true;
    public final BiConsumer<t1.e_2, List<Purchase>> purchasesUpdatedListener;
    private boolean connected;

    public b_2(Context context, BiConsumer<t1.e_2, List<Purchase>> purchasesUpdatedListener) {
        this.e = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Connects, then answers the listener on the main thread. */
    public void startConnection(t1.c_2 listener) {
        c.post(() -> {
            connected = true;
            listener.a(l_2.j);
        });
    }

    public boolean a() {
        return connected;
    }

    public Handler b() {
        return c;
    }

    /** Reports a result to the purchases-updated listener. */
    public void c(t1.e_2 result) {
        purchasesUpdatedListener.accept(result, null);
    }

    /** The result of a request that could not be started. */
    public t1.e_2 d() {
        return l_2.k;
    }

    /**
     * timeoutMillis, onTimeout and handler are ignored; the task has finished before it is
     * returned.
     */
    public Future<?> e(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    /** The store's answer to a buy request: already owned, or the purchase screen. */
    public Bundle buyIntent(String sku) {
        Bundle bundle = new Bundle();
        for (Purchase purchase : ownedPurchases) {
            if (sku.equals(purchase.c.optString("productId"))) {
                bundle.putInt("RESPONSE_CODE", 7);
                bundle.putString("DEBUG_MESSAGE", "Item is already owned.");
                return bundle;
            }
        }
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, new Intent(e, ProxyBillingActivity.class), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
