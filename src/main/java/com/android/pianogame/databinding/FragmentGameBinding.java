/*
 * Holds the game screen's eight id'd views as final fields set once in the constructor; callers
 * drive the board, the scores and the popup through these references instead of searching the view
 * tree.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.pianogame.support.PianoView;
import com.android.pianogame.support.PopupView;

public abstract class FragmentGameBinding extends ViewDataBinding {
    public final PianoView pianoView;
    public final TextView songTitle;
    public final TextView bestScore;
    public final TextView scoreText;
    public final TextView resultText;
    public final ProgressBar progressBar;
    public final LinearLayout bottomPanel;
    public final PopupView popupView;

    /**
     * The argument order must match the slot order the subclass casts from; two TextViews swapped
     * there would silently swap the fields.
     */
    protected FragmentGameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PianoView pianoView, TextView songTitle, TextView bestScore, TextView scoreText, TextView resultText, ProgressBar progressBar, LinearLayout bottomPanel, PopupView popupView) {
        super(bindingComponent, root, localFieldCount);
        this.pianoView = pianoView;
        this.songTitle = songTitle;
        this.bestScore = bestScore;
        this.scoreText = scoreText;
        this.resultText = resultText;
        this.progressBar = progressBar;
        this.bottomPanel = bottomPanel;
        this.popupView = popupView;
    }
}
