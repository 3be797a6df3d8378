/*
 * Builds the game screen binding: one walk of the inflated tree fills a nine-slot array, the slots
 * are cast to the declared view types and stored, and the root is tagged; with no variables, the
 * rebind it schedules does nothing.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.pianogame.support.PianoView;
import com.android.pianogame.support.PopupView;
import com.musicgametiles.marshmellobestpianotile.R;

public class FragmentGameBindingImpl extends FragmentGameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids fill slots 1 to 8; the cast order in the private constructor depends on these
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pianoView, 1);
        sViewsWithIds.put(R.id.songTitle, 2);
        sViewsWithIds.put(R.id.bestScore, 3);
        sViewsWithIds.put(R.id.scoreText, 4);
        sViewsWithIds.put(R.id.resultText, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.bottomPanel, 7);
        sViewsWithIds.put(R.id.popupView, 8);
    }

    public FragmentGameBindingImpl(DataBindingComponent component, View root) {
        // Nine slots: the root plus eight views, filled by a single walk from root.
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type at a slot throws ClassCastException here, for example if slot 6
        // were not a ProgressBar.
        super(bindingComponent, root, 0, (PianoView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ProgressBar) bindings[6], (LinearLayout) bindings[7], (PopupView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This only schedules a rebind, which has nothing to do, and it runs after the root is
        // tagged.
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
