/*
 * Runnable that cancels the ProgressDialog captured at construction each time it runs.
 */
package app.billing;

import android.app.ProgressDialog;

public final class ProgressDialogCanceller implements Runnable {
    public final ProgressDialog dialog;

    public ProgressDialogCanceller(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        this.dialog.cancel();
    }
}
