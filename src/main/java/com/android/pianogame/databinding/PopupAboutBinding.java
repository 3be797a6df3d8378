/*
 * Holds the about popup's views, an icon, a version text and four buttons, as final fields, so a
 * caller can wire each button once after inflating.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PopupAboutBinding extends ViewDataBinding {
    public final ImageView appIcon;
    public final TextView versionText;
    public final Button rateButton;
    public final Button privacyButton;
    public final Button consentButton;
    public final Button closeButton;

    /**
     * Arguments follow slot order; the four buttons come after the icon and the version text.
     */
    protected PopupAboutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView appIcon, TextView versionText, Button rateButton, Button privacyButton, Button consentButton, Button closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.versionText = versionText;
        this.rateButton = rateButton;
        this.privacyButton = privacyButton;
        this.consentButton = consentButton;
        this.closeButton = closeButton;
    }
}
