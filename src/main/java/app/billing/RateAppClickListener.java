package app.billing;

import android.content.DialogInterface;

import apps.redpi.touchscreenrepair.MainActivity;

/**
 * Records the rating only after StorePage.open returns; if it throws, the flag stays unset.
 */
public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StorePage.open(this.activity);
        // apply writes asynchronously and does not report failure.
        this.activity.prefs.edit().putBoolean("already_rated", true).apply();
    }
}
