/*
 * Callback subclass that stores the object delivered to i() as the activity's interstitialAd, cast
 * to e2.a_2, and sets that field to null when h() receives an error.
 */
package app.billing;

import apps.redpi.touchscreenrepair.MainActivity;

public final class ActivityResultSuccessHandler extends androidx.activity.result.c_2 {
    public final MainActivity activity;

    public ActivityResultSuccessHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void h(v1.j_2 error) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void i(Object obj) {
        this.activity.interstitialAd = (e2.a_2) obj;
    }
}
