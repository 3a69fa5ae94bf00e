/*
 * Robolectric tests of MainActivity's buttons, billing and interstitial handling. start builds and
 * sets up the activity and then idles the main looper, so the posted billing connection answer and
 * any purchase restore have run. answerDialog clicks a screen button and then a button of the
 * dialog it opened. Whether ads are on is read from the remove-ads button's visibility.
 */
package apps.redpi.touchscreenrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.billing.ActivityResultSuccessHandler;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PRO = "apps.redpi.tsrepairpro";
    private static final String PAGE = "http://play.google.com/store/apps/details?id=apps.redpi.touchscreenrepair";

    @After
    public void clearStore() {
        // The list is static and outlives each activity; without clearing it, an owned purchase
        // from one test would hide ads in the next.
        b_2.ownedPurchases.clear();
    }

    /**
     * Builds an unacknowledged purchase of the pro product with the given purchaseState and token;
     * the tests pair state 1 with the token owned and state 4 with pending.
     */
    private static Purchase purchase(int state, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + PRO + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The client posts its connection answer to the main looper, so nothing is restored until
        // this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean adsShown(MainActivity activity) {
        return activity.findViewById(R.id.remove_ads).getVisibility() == View.VISIBLE;
    }

    /** Opens the dialog of a button and clicks one of its buttons. */
    private static AlertDialog answerDialog(MainActivity activity, int button, int which) {
        activity.findViewById(button).performClick();
        // The latest dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Lets any work the click posted to the main looper finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startRestoresOnlyAnOwnedProPurchase() throws Exception {
        // No purchase keeps ads on, and so does one in state 4; only the state 1 purchase hides
        // them, and it also drops the kept interstitial.
        assertTrue(adsShown(start()));

        b_2.ownedPurchases.add(purchase(4, "pending"));
        assertTrue(adsShown(start()));

        b_2.ownedPurchases.add(purchase(1, "owned"));
        MainActivity activity = start();
        assertFalse(adsShown(activity));
        assertNull(activity.interstitialAd);
    }

    @Test
    public void buyStartsThePurchaseScreenOrShowsTheFailure() throws Exception {
        MainActivity activity = start();
        // With nothing owned, buyIntent answers code 0 and a BUY_INTENT, so the purchase screen
        // starts.
        answerDialog(activity, R.id.remove_ads, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra("BUY_INTENT"));

        // Once the product is owned, buyIntent answers code 7, and the app shows a toast instead
        // of starting an activity.
        b_2.ownedPurchases.add(purchase(1, "owned"));
        answerDialog(activity, R.id.remove_ads, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Failed to launch in-app product. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updatedPurchasesAreAcknowledgedAndHideAdsOnlyWhenOwned() throws Exception {
        MainActivity activity = start();
        Purchase owned = purchase(1, "owned");
        b_2.ownedPurchases.add(owned);

        // A purchase whose token the store does not list as owned leaves ads on; the owned object
        // itself is then acknowledged in place, and ads go.
        activity.billingClient.purchasesUpdatedListener.accept(t1.l_2.j, List.of(purchase(1, "unknown")));
        assertTrue(adsShown(activity));

        activity.billingClient.purchasesUpdatedListener.accept(t1.l_2.j, List.of(owned));
        assertTrue(owned.c.getBoolean("acknowledged"));
        assertFalse(adsShown(activity));
    }

    @Test
    public void rateOpensTheStorePageAndCancelStoresNothing() {
        MainActivity activity = start();
        // Cancel closes the dialog and stores no already_rated flag.
        assertFalse(answerDialog(activity, R.id.rate, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.prefs.contains("already_rated"));

        answerDialog(activity, R.id.rate, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals(PAGE, started.getDataString());
        // Only the positive button stores the flag, beside opening the page bound to the store
        // package.
        assertTrue(activity.prefs.getBoolean("already_rated", false));

        // without the store app the same page opens with any handler
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)), browser);
        answerDialog(activity, R.id.rate, DialogInterface.BUTTON_POSITIVE);
        started = shadowOf(activity).getNextStartedActivity();
        assertNull(started.getPackage());
        assertEquals(PAGE, started.getDataString());
    }

    @Test
    public void loadedInterstitialIsKeptAndFailedLoadClearsIt() {
        MainActivity activity = start();
        // The load made in onCreate succeeded and its handler stored the ad.
        assertNotNull(activity.interstitialAd);

        // This load reports failure through the same kind of handler, which sets interstitialAd to
        // null.
        e2.a_2.load(activity, "", new ActivityResultSuccessHandler(activity));
        assertNull(activity.interstitialAd);
    }

    @Test
    public void repairCancelsItsProgressThenShowsTheKeptAdUnlessAdsAreOff() {
        MainActivity activity = start();
        activity.findViewById(R.id.repair).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Three seconds lets the posted runnable end the dialog; the cancel listener then shows
        // the ad, and its dismissal clears the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        // the shown ad was dismissed and cleared
        assertNull(activity.interstitialAd);

        // After hideAds, a newly set ad is neither shown nor cleared, because repair also checks
        // adsHidden.
        activity.hideAds();
        e2.a_2 late = new e2.a_2();
        activity.interstitialAd = late;
        activity.findViewById(R.id.repair).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(late, activity.interstitialAd);
    }
}
