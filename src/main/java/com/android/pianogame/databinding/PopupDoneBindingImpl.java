/*
 * Builds the results popup binding: the inflated tree is walked once into an eleven-slot array,
 * each slot is cast to its declared type and stored by the parent, and the root is tagged before a
 * no-op rebind is queued.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.musicgametiles.marshmellobestpianotile.R;

public class PopupDoneBindingImpl extends PopupDoneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids take slots 1 to 10; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.glowImage, 1);
        sViewsWithIds.put(R.id.songTitle, 2);
        sViewsWithIds.put(R.id.scoreText, 3);
        sViewsWithIds.put(R.id.bestScore, 4);
        sViewsWithIds.put(R.id.star1, 5);
        sViewsWithIds.put(R.id.star2, 6);
        sViewsWithIds.put(R.id.star3, 7);
        sViewsWithIds.put(R.id.replayButton, 8);
        sViewsWithIds.put(R.id.homeButton, 9);
        sViewsWithIds.put(R.id.shareButton, 10);
    }

    public PopupDoneBindingImpl(DataBindingComponent component, View root) {
        // A size of 11 covers the root plus ten views.
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private PopupDoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 to 7 must be the star images and slots 8 to 10 the buttons; any mismatch with
        // the table throws ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (Button) bindings[8], (Button) bindings[9], (Button) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // The tag lets the library return this binding for the same root later.
        setRootTag(root);
        invalidateAll();
    }

    // The layout has no variables, so there is never anything to bind.
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
