/*
 * Builds the consent popup binding: a single walk of the inflated tree fills a six-slot array, the
 * slots are cast into the parent's fields, and the root is tagged; the rebind it schedules has
 * nothing to apply.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.musicgametiles.marshmellobestpianotile.R;

public class PopupConsentBindingImpl extends PopupConsentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.acceptButton, 3);
        sViewsWithIds.put(R.id.revokeButton, 4);
        sViewsWithIds.put(R.id.privacyButton, 5);
    }

    public PopupConsentBindingImpl(DataBindingComponent component, View root) {
        // Six slots: the root plus five views.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private PopupConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons fill slots 2 to 5 in the table's order, so closeButton must be slot 2.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Button) bindings[2], (Button) bindings[3], (Button) bindings[4], (Button) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after tagging and only queues an empty binding pass.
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
