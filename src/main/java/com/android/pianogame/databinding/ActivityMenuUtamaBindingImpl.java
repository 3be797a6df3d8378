/*
 * Creates the ActivityMenuUtama binding by mapping the inflated tree once into a three-slot array
 * and passing the cast views up; its binding hooks do nothing because the layout declares nothing
 * to bind.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.pianogame.support.PopupView;
import com.musicgametiles.marshmellobestpianotile.R;

public class ActivityMenuUtamaBindingImpl extends ActivityMenuUtamaBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids go to slots 1 and 2; slot 0 stays with the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.popupView, 2);
    }

    public ActivityMenuUtamaBindingImpl(DataBindingComponent component, View root) {
        // Three slots: the root, bannerContainer and popupView.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMenuUtamaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (PopupView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the library hand back this same binding for that
        // view later.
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
