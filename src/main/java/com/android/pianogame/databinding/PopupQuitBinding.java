/*
 * Binds a layout that exposes no id'd views and no variables: only the root is mapped, so the
 * class holds no view fields and serves only to tag the root.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class PopupQuitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left empty because the layout has no ids to map; mapBindings then records just the root in
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public PopupQuitBinding(DataBindingComponent component, View root) {
        // A size of 1 is the root alone.
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private PopupQuitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No view arguments, unlike the other bindings, since there are no ids to pass.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
