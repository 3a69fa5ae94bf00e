/*
 * Activity that shows its screen as Compose content hosted in a ComposeView. On creation it wraps
 * an ActivityContent in a content lambda. It then either reuses a ComposeView already at the root
 * of the content frame or creates a new one. For a new view, it first registers the activity as
 * owner on the decor view wherever none is set, then installs the view as the activity's content.
 */
package apps.redpi.touchscreenrepair.view.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import content.ContentDefaults;

import com.google.android.gms.internal.play_billing.m0_2;

import composition.ContentLambda;

import savedstate.SavedStateTree;

import ui.ComposeView;

import viewtree.StoreOwnerTree;

import base.ActivityContent;
import base.BaseActivity;

public final class NavActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityContent content = new ActivityContent(this, 1);
        ContentLambda lambda = new ContentLambda(-875298207, content, true);
        // Reuse an existing ComposeView if the content view already holds one
        View existing = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView = existing instanceof ComposeView ? (ComposeView) existing : null;
        // Reusing the existing view only swaps its content, so the owner setup below is skipped on
        // that path.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(lambda);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(lambda);
            View decorView = getWindow().getDecorView();
            if (m0_2.T(decorView) == null) {
                m0_2.E0(decorView, this);
            }
            // Owners are attached only when missing, which keeps any owner already set on the
            // decor view.
            if (StoreOwnerTree.findOwner(decorView) == null) {
                StoreOwnerTree.setOwner(decorView, this);
            }
            if (SavedStateTree.findOwner(decorView) == null) {
                SavedStateTree.setOwner(decorView, this);
            }
            setContentView(composeView, ContentDefaults.LAYOUT_PARAMS);
        }
    }
}
