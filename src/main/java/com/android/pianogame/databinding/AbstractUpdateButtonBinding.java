/*
 * Exposes the layout's update button as a final field set once at construction; only a subclass
 * can build it, passing in the button it found.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

/**
 * The binding type of popup_update; UpdateButtonBinding is the class the mapper creates.
 */
public abstract class AbstractUpdateButtonBinding extends ViewDataBinding {
    public final Button updateButton;

    protected AbstractUpdateButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button updateButton) {
        super(bindingComponent, root, localFieldCount);
        this.updateButton = updateButton;
    }
}
