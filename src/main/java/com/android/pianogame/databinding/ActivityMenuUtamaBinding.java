/*
 * Exposes the two id'd views of the ActivityMenuUtama layout as final fields, set once from the
 * views the subclass finds.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.android.pianogame.support.PopupView;

public abstract class ActivityMenuUtamaBinding extends ViewDataBinding {
    public final LinearLayout bannerContainer;
    public final PopupView popupView;

    /**
     * The arguments arrive in the subclass's slot order.
     */
    protected ActivityMenuUtamaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout bannerContainer, PopupView popupView) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.popupView = popupView;
    }
}
