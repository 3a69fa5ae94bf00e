/*
 * Takes the SkuDetails list delivered to a() and turns each entry whose a() equals the fixed pro
 * product ID into a purchase launch. The entry is validated and wrapped in t1.d_2 flow parameters.
 * Depending on client flags, it is then either packed into a Bundle of extras for a y_2 task or
 * handed to an s_2 task. The task runs through client.e on client.c with a 5000 ms limit, and a
 * response code of 0 starts ProxyBillingActivity with the returned BUY_INTENT. Failures are
 * reported through client.c(result), and any nonzero final code shows a Toast.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import apps.redpi.touchscreenrepair.MainActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import t1.s_2;
import t1.y_2;

public final class ProductPurchaseLauncher implements t1.g_2 {
    public final MainActivity activity;
    /**
     * Fixed in the constructor; only SkuDetails whose a() equals this string start a launch.
     */
    public final String productId;

    public ProductPurchaseLauncher(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.productId = "apps.redpi.tsrepairpro";
    }

    public final void a(List list) {
        // Unchecked cast to SkuDetails. A null list throws NullPointerException here, an empty one
        // does nothing, and each matching entry, duplicates included, runs its own launch.
        for (SkuDetails skuDetails : (List<SkuDetails>) list) {
            if (skuDetails.a().equals(this.productId)) {
                // Each launch starts from a one-element list built from the matching entry.
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(skuDetails);
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                // Rejects null entries with IllegalArgumentException before anything is sent.
                int size = skuList.size();
                for (int i = 0; i < size; i++) {
                    if (skuList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // With several SKUs, each must share the first one's b() type and c() value unless
                // either side is "play_pass_subs"; index 0 is compared with itself and passes.
                if (skuList.size() > 1) {
                    SkuDetails firstDetails = skuList.get(0);
                    String type = firstDetails.b();
                    int typeCheckCount = skuList.size();
                    for (int i = 0; i < typeCheckCount; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!type.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !type.equals(other.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstDetails.c();
                    int packageCheckCount = skuList.size();
                    for (int i = 0; i < packageCheckCount; i++) {
                        SkuDetails other = skuList.get(i);
                        if (!type.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !packageName.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                // Only a and f depend on the SKU; the b, d, c, e and g fields stay null, 0 or
                // false.
                t1.d_2 flowParams = new t1.d_2();
                // a becomes true exactly when the first SKU's c() string is non-empty, and that
                // alone can trigger the extra-params check below.
                flowParams.a = !skuList.get(0).c().isEmpty();
                flowParams.b = null;
                flowParams.d = null;
                flowParams.c = null;
                flowParams.e = 0;
                flowParams.f = skuList;
                flowParams.g = false;
                MainActivity mainActivity = this.activity;
                // The client is read from the activity field on each call, so the launch uses
                // whatever client the activity holds at that moment.
                com.android.billingclient.api.b_2 client = mainActivity.billingClient;
                t1.e_2 result;
                // handled: result already final; reportResult: pass result to the client; fallback: use the disconnected result
                handled: {
                    reportResult: {
                        fallback: {
                            // When client.a() is false, control leaves fallback directly, so the
                            // reported result is t1.l_2.k.
                            if (client.a()) {
                                // The copy keeps later reads apart from the list held in
                                // flowParams; get(0) succeeds because the list holds at least one
                                // entry.
                                ArrayList<SkuDetails> skus = new ArrayList<>();
                                skus.addAll(flowParams.f);
                                SkuDetails firstSku = skus.get(0);
                                String skuType = firstSku.b();
                                // A "subs" SKU needs client.h; otherwise the launch stops with
                                // t1.l_2.m, reported through client.c.
                                if (skuType.equals("subs") && !client.h) {
                                    g3.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                    result = t1.l_2.m;
                                } else if ((!flowParams.g && flowParams.b == null && flowParams.d == null && flowParams.e == 0 && !flowParams.a ? 0 : 1) != 0
                                        && !client.j) {
                                    g3.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    result = t1.l_2.f;
                                } else {
                                    // More than one SKU needs client.o; otherwise control skips to
                                    // the multi-item log and t1.l_2.n.
                                    if (skus.size() <= 1 || client.o) {
                                        String skuString = "";
                                        // Joins each SKU's String.valueOf form with ", " between
                                        // entries, so two SKUs X and Y give "X, Y"; the text feeds
                                        // only the log messages.
                                        for (int i = 0; i < skus.size(); i++) {
                                            String prefix = String.valueOf(skuString);
                                            String item = String.valueOf(skus.get(i));
                                            skuString = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item).toString();
                                            if (i < skus.size() - 1) {
                                                skuString = String.valueOf(skuString).concat(", ");
                                            }
                                        }
                                        // The capacity 41 is the combined length of "Constructing
                                        // buy intent for " (28) and ", item type: " (13), plus the
                                        // two variable parts.
                                        StringBuilder stringBuilder = new StringBuilder(String.valueOf(skuString).length() + 41 + skuType.length());
                                        stringBuilder.append("Constructing buy intent for ").append(skuString).append(", item type: ");
                                        stringBuilder.append(skuType);
                                        g3.a_2.e("BillingClient", stringBuilder.toString());
                                        Handler handler;
                                        Callable callable;
                                        // client.j selects the extended path, a y_2 task with the
                                        // extras Bundle and a flow type. Otherwise the plain s_2
                                        // task runs, receiving only the first SKU and its type.
                                        if (client.j) {
                                            boolean pendingSupported = client.k;
                                            boolean pendingEnabled = client.p;
                                            String libraryVersion = client.b;
                                            // Every extended request carries client.b under
                                            // "playBillingLibraryVersion"; the other keys appear
                                            // only when their value is set.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = flowParams.e;
                                            // A proration mode of 0 means the key is left out.
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                            // TextUtils.isEmpty is true for null as well as "", so
                                            // unset optional strings are simply omitted.
                                            if (!TextUtils.isEmpty(flowParams.b)) {
                                                bundle.putString("accountId", flowParams.b);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.d)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.d);
                                            }
                                            if (flowParams.g) {
                                                bundle.putBoolean("vr", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.c)) {
                                                bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }
                                            // Pending purchases are flagged only when both
                                            // client.k and client.p are true.
                                            if (pendingSupported && pendingEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }
                                            // Apart from detailsTokens, these lists get one entry
                                            // per SKU in order, so position i refers to
                                            // skus.get(i). The has-flags record whether any entry
                                            // carries a value, and a list is sent only then: two
                                            // SKUs where only the second has offer_id "x" send
                                            // SKU_OFFER_ID_LIST ["", "x"]. detailsTokens skips
                                            // empty tokens, so its positions need not match the
                                            // SKUs.
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocids = new ArrayList<>();
                                            int skuCount = skus.size();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            boolean hasOfferType = false;
                                            boolean hasDocid = false;
                                            for (int i = 0; i < skuCount; i++) {
                                                SkuDetails details = skus.get(i);
                                                if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                    detailsTokens.add(details.b.optString("skuDetailsToken"));
                                                }
                                                String originalJson = details.a;
                                                String offerIdToken = "";
                                                try {
                                                    // The offer ID token is parsed from the raw JSON
                                                    // string in a, not from the parsed object b, so a
                                                    // parse failure empties only this one value.
                                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                } catch (JSONException e) {
                                                    // no offer token; keep it empty
                                                }
                                                String offerId = details.b.optString("offer_id");
                                                // optInt yields 0 when offer_type is missing or not
                                                // a number, and 0 does not set hasOfferType.
                                                int offerType = details.b.optInt("offer_type");
                                                String serializedDocid = details.b.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0;
                                                hasDocid |= !TextUtils.isEmpty(serializedDocid);
                                                serializedDocids.add(serializedDocid);
                                            }
                                            if (!detailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                // Offer ID tokens need client.m; without it nothing
                                                // is started and t1.l_2.g is reported through
                                                // client.c.
                                                if (!client.m) {
                                                    result = t1.l_2.g;
                                                    break reportResult;
                                                }
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasDocid) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                            }
                                            boolean hasPackageName;
                                            // hasPackageName records whether the first SKU's c()
                                            // is set; the value is sent as skuPackageName and
                                            // later chooses the flow type.
                                            if (!TextUtils.isEmpty(firstSku.c())) {
                                                bundle.putString("skuPackageName", firstSku.c());
                                                hasPackageName = true;
                                            } else {
                                                hasPackageName = false;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }
                                            // The first SKU travels to the task separately, so
                                            // only positions 1 onward go into these lists; three
                                            // SKUs would give two entries each.
                                            if (skus.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                                for (int i = 1; i < skus.size(); i++) {
                                                    additionalSkus.add(skus.get(i).a());
                                                    additionalSkuTypes.add(skus.get(i).b());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                            // PROXY_PACKAGE is read from the intent that launched
                                            // the activity. Its version name is looked up with
                                            // client.e's PackageManager, and an unknown package is
                                            // recorded as "package not found" instead of failing.
                                            if (!TextUtils.isEmpty(mainActivity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = mainActivity.getIntent().getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);
                                                try {
                                                    bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            int flowType;
                                            // Flow type is 15 when client.n is set and a package
                                            // name was sent, else 9 when client.k is set, else 7
                                            // or 6 by flowParams.g; for example, n false and k
                                            // true gives 9.
                                            if (client.n && hasPackageName) {
                                                flowType = 15;
                                            } else if (client.k) {
                                                flowType = 9;
                                            } else {
                                                flowType = flowParams.g ? 7 : 6;
                                            }
                                            callable = new y_2(client, flowType, firstSku, skuType, flowParams, bundle);
                                            handler = client.c;
                                        } else {
                                            callable = new s_2(client, firstSku, skuType, 0);
                                            handler = client.c;
                                        }
                                        // The task is submitted with a 5000 ms limit and no
                                        // timeout callback, then the calling thread blocks up to
                                        // 5000 ms for the Bundle.
                                        Future future = client.e(callable, 5000L, null, handler);
                                        try {
                                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            // A nonzero code is reported once here via client.c,
                                            // and break handled skips the shared report below; the
                                            // Toast still appears because the code is nonzero.
                                            int responseCode = g3.a_2.a(response, "BillingClient");
                                            g3.a_2.d(response, "BillingClient");
                                            if (responseCode != 0) {
                                                StringBuilder errorBuilder = new StringBuilder(52);
                                                errorBuilder.append("Unable to buy item, Error response code: ");
                                                errorBuilder.append(responseCode);
                                                g3.a_2.f("BillingClient", errorBuilder.toString());
                                                result = new t1.e_2();
                                                result.a = responseCode;
                                                client.c(result);
                                                break handled;
                                            }
                                            // Only a response code of 0 reaches this point; the
                                            // PendingIntent under BUY_INTENT is handed to
                                            // ProxyBillingActivity, started from the activity.
                                            Intent intent = new Intent(mainActivity, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                            mainActivity.startActivity(intent);
                                        } catch (TimeoutException | CancellationException e) {
                                            // The capacity 68 is the length of "Time out while
                                            // launching billing flow: ; for sku: " (50) plus ";
                                            // try to reconnect" (18). The exception message below
                                            // uses 69 because its first part is one character
                                            // longer.
                                            g3.a_2.f("BillingClient", new StringBuilder(String.valueOf(skuString).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuString).append("; try to reconnect").toString());
                                            result = t1.l_2.l;
                                            break reportResult;
                                        } catch (Exception e) {
                                            g3.a_2.f("BillingClient", new StringBuilder(String.valueOf(skuString).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuString).append("; try to reconnect").toString());
                                            break fallback;
                                        }
                                        // After a successful start the result is t1.l_2.j, and
                                        // break handled skips client.c for this outcome.
                                        result = t1.l_2.j;
                                        break handled;
                                    }
                                    // Reached only when several SKUs are sent and client.o is
                                    // false.
                                    g3.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                    result = t1.l_2.n;
                                }
                                break reportResult;
                            }
                        }
                        result = t1.l_2.k;
                    }
                    client.c(result);
                }
                // Runs after every path, including those that skip client.c; any nonzero final
                // code shows a short failure Toast on the activity.
                if (result.a != 0) {
                    Toast.makeText(this.activity, "Failed to launch in-app product. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
