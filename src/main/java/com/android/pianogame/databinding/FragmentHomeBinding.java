/*
 * Holds the home screen's id'd views: the ad container, the song pager and four buttons. They are
 * final fields set once, so a listener attached to them stays valid for the binding's life.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final ViewPager songPager;
    public final Button playButton;
    public final Button rateButton;
    public final Button shareButton;
    public final Button aboutButton;

    /**
     * Arguments follow the subclass's slot order; adContainer comes first as slot 1.
     */
    protected FragmentHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout adContainer, ViewPager songPager, Button playButton, Button rateButton, Button shareButton, Button aboutButton) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.songPager = songPager;
        this.playButton = playButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.aboutButton = aboutButton;
    }
}
