/*
 * Exposes the splash popup's single icon as a final field set once at construction by a subclass.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class PopupSplashBinding extends ViewDataBinding {
    public final ImageView icon;

    protected PopupSplashBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
