/*
 * Builds the splash popup binding: one walk of the tree fills a two-slot array, slot 1 is cast to
 * ImageView for the icon, and the root is tagged; the layout has nothing else to bind.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.musicgametiles.marshmellobestpianotile.R;

public class PopupSplashBindingImpl extends PopupSplashBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id, in slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
    }

    public PopupSplashBindingImpl(DataBindingComponent component, View root) {
        // Two slots: the root and the icon.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private PopupSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A non-image view with this id would throw ClassCastException on this cast.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
