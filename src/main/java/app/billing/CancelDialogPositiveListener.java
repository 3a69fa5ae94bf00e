/*
 * Dialog click handler that simply cancels the dialog it is attached to.
 */
package app.billing;

import android.content.DialogInterface;

public final class CancelDialogPositiveListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
