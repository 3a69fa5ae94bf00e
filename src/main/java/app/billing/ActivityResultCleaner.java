/*
 * Subclass of androidx.activity.result.c_2 whose j() override sets the MainActivity's
 * interstitialAd field to null.
 */
package app.billing;

import apps.redpi.touchscreenrepair.MainActivity;

public final class ActivityResultCleaner extends androidx.activity.result.c_2 {
    public final MainActivity activity;

    public ActivityResultCleaner(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void j() {
        this.activity.interstitialAd = null;
    }
}
