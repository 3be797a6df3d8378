/*
 * Data binding for a layout with a LinearLayout root and one Button with the id update. The
 * constructor maps the inflated views once, hands the button to the abstract superclass and marks
 * everything dirty. mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it. No variables are bound, so a binding pass only resets the
 * flag.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.musicgametiles.marshmellobestpianotile.R;

public class UpdateButtonBinding extends AbstractUpdateButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the update view to slot 1 of the bindings array; slot 0 holds the root, so mapBindings
     * is asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * Starting at -1 (non-zero) makes hasPendingBindings true even before the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.update, 1);
    }

    public UpdateButtonBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private UpdateButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After clearing the root's own tag, setRootTag(root) records this binding on the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking the binding dirty before requestRebind() means hasPendingBindings() reports
            // pending work until executeBindings() clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and resetting under one lock means a mark made by invalidateAll() after this point stays
            // pending for the next pass.
            this.mDirtyFlags = 0;
        }
    }
}
