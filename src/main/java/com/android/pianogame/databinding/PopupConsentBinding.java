/*
 * Holds the consent popup's icon and four buttons as final fields set once, so a caller wires the
 * accept, revoke, privacy and close actions through them.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public abstract class PopupConsentBinding extends ViewDataBinding {
    public final ImageView icon;
    public final Button closeButton;
    public final Button acceptButton;
    public final Button revokeButton;
    public final Button privacyButton;

    /**
     * Arguments follow the subclass's slot order, starting with the icon in slot 1.
     */
    protected PopupConsentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, Button closeButton, Button acceptButton, Button revokeButton, Button privacyButton) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.closeButton = closeButton;
        this.acceptButton = acceptButton;
        this.revokeButton = revokeButton;
        this.privacyButton = privacyButton;
    }
}
