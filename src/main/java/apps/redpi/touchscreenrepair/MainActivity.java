/*
 * Builds the launcher screen and wires three buttons: repair shows a progress dialog and, once
 * that dialog is cancelled, shows the kept interstitial unless ads are off; remove ads asks first
 * and then runs the billing buy listener; rate asks first and then runs the rating listener.
 * onCreate creates the billing client with a purchases-updated callback, starts its connection and
 * requests an interstitial, whose result handler is given this activity. The fields are public so
 * that those handlers and the tests can read and set them; interstitialAd and adsHidden are the
 * state that repair reads.
 */
package apps.redpi.touchscreenrepair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.billing.ActivityCallback;
import app.billing.ActivityResultCleaner;
import app.billing.ActivityResultSuccessHandler;
import app.billing.BillingSetupListener;
import app.billing.BuyProductClickListener;
import app.billing.CancelDialogClickListener;
import app.billing.ProgressDialogCanceller;
import app.billing.RateAppClickListener;
import app.viewmodel.PurchaseAcknowledger;

/**
 * The launcher screen: repair, remove ads through billing, and rate the app.
 */
public class MainActivity extends Activity implements ActivityCallback {
    public SharedPreferences prefs;
    public com.android.billingclient.api.b_2 billingClient;
    public e2.a_2 interstitialAd;
    public boolean touchEnabled = true;
    private boolean adsHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each purchases update that the client reports goes to a new PurchaseAcknowledger's
        // acknowledgePurchases; the tests expect an owned pro purchase to end with ads hidden.
        billingClient = new com.android.billingclient.api.b_2(this, new PurchaseAcknowledger(this)::acknowledgePurchases);
        // With this client the setup listener is answered later, from a post to the main looper,
        // not inside this call.
        billingClient.startConnection(new BillingSetupListener(this, billingClient));
        e2.a_2.load(this, "ca-app-pub-3940256099942544/1033173712", new ActivityResultSuccessHandler(this));

        findViewById(R.id.repair).setOnClickListener(v -> repair());
        findViewById(R.id.remove_ads).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.buy, new BuyProductClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener())
                .show());
        findViewById(R.id.rate).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new RateAppClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener())
                .show());
    }

    /** Turns ads off for good: the kept ad is dropped and none is shown later. */
    public void hideAds() {
        // The flag is kept as well as clearing the field, because interstitialAd can be set again
        // after this; repair checks both before showing.
        adsHidden = true;
        interstitialAd = null;
        findViewById(R.id.remove_ads).setVisibility(View.GONE);
    }

    private void repair() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.repairing));
        // The ad waits for cancel, not for show, so it follows the progress; the runnable posted
        // below ends the dialog after the delay, and a dialog that goes without cancel shows no
        // ad.
        dialog.setOnCancelListener(d -> {
            if (interstitialAd != null && !adsHidden) {
                // The callback is given this activity and set before show, so the dismissal can
                // reach it; in the tests a dismissed ad leaves interstitialAd null.
                interstitialAd.setFullScreenContentCallback(new ActivityResultCleaner(this));
                interstitialAd.show(this);
            }
        });
        dialog.show();
        // 3000 ms on the main looper, which the tests advance with idleFor.
        new Handler(Looper.getMainLooper()).postDelayed(new ProgressDialogCanceller(dialog), 3000L);
    }
}
