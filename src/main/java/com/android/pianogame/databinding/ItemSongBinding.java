/*
 * Holds one song row's views, a title, a best-score text and three star images, as final fields
 * set once when the row binding is built.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemSongBinding extends ViewDataBinding {
    public final TextView songTitle;
    public final TextView bestScore;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;

    /**
     * The star images arrive in slot order, star1 first.
     */
    protected ItemSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView songTitle, TextView bestScore, ImageView star1, ImageView star2, ImageView star3) {
        super(bindingComponent, root, localFieldCount);
        this.songTitle = songTitle;
        this.bestScore = bestScore;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
    }
}
