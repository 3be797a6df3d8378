/*
 * Builds the about popup binding: the inflated tree is walked once into a seven-slot array, each
 * slot is cast to its view type and stored by the parent, and then the root is tagged and a no-op
 * rebind is scheduled.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.musicgametiles.marshmellobestpianotile.R;

public class PopupAboutBindingImpl extends PopupAboutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids take slots 1 to 6; slot 0 stays with the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appIcon, 1);
        sViewsWithIds.put(R.id.versionText, 2);
        sViewsWithIds.put(R.id.rateButton, 3);
        sViewsWithIds.put(R.id.privacyButton, 4);
        sViewsWithIds.put(R.id.consentButton, 5);
        sViewsWithIds.put(R.id.closeButton, 6);
    }

    public PopupAboutBindingImpl(DataBindingComponent component, View root) {
        // A size of 7 covers the root plus six views.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private PopupAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the table: slot 2 is the version TextView and slots 3 to 6 are
        // buttons.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (Button) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // The tag links the root back to this binding for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    // The layout has no variables, so there is never anything to bind.
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
