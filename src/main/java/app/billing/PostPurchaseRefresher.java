/*
 * Result callback that calls the activity's hideAds() when the result code is 0 and otherwise does
 * nothing.
 */
package app.billing;

import apps.redpi.touchscreenrepair.MainActivity;

public final class PostPurchaseRefresher implements t1.b_2 {
    public final MainActivity activity;

    public PostPurchaseRefresher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void a(t1.e_2 result) {
        if (result.a == 0) {
            this.activity.hideAds();
        }
    }
}
