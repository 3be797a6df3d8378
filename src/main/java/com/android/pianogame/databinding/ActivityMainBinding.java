/*
 * Exposes the main activity layout's id'd views as final fields, so callers reach them without
 * looking them up again.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.pianogame.support.PopupView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout bannerContainer;
    public final FrameLayout fragmentContainer;
    public final PopupView popupView;

    /**
     * The views are fixed here for the binding's life; localFieldCount is passed through to
     * ViewDataBinding for observed fields.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout bannerContainer, FrameLayout fragmentContainer, PopupView popupView) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.fragmentContainer = fragmentContainer;
        this.popupView = popupView;
    }
}
