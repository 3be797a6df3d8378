/*
 * Holds the results popup's ten id'd views, a glow image, three texts, three stars and three
 * buttons, as final fields set once, so a caller can fill in the score and star views and wire the
 * replay, home and share actions.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PopupDoneBinding extends ViewDataBinding {
    public final ImageView glowImage;
    public final TextView songTitle;
    public final TextView scoreText;
    public final TextView bestScore;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final Button replayButton;
    public final Button homeButton;
    public final Button shareButton;

    /**
     * The parameters run in slot order from glowImage to shareButton; an order that does not match
     * the subclass's casts would put views in the wrong fields.
     */
    protected PopupDoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView glowImage, TextView songTitle, TextView scoreText, TextView bestScore, ImageView star1, ImageView star2, ImageView star3, Button replayButton, Button homeButton, Button shareButton) {
        super(bindingComponent, root, localFieldCount);
        this.glowImage = glowImage;
        this.songTitle = songTitle;
        this.scoreText = scoreText;
        this.bestScore = bestScore;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.replayButton = replayButton;
        this.homeButton = homeButton;
        this.shareButton = shareButton;
    }
}
