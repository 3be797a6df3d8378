/*
 * Builds the home screen binding from an inflated tree: the id'd views are gathered into a
 * seven-slot array in one walk, cast and stored by the parent, and the root is tagged so the
 * binding can be found again.
 */
package com.android.pianogame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.musicgametiles.marshmellobestpianotile.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The six ids take slots 1 to 6; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.songPager, 2);
        sViewsWithIds.put(R.id.playButton, 3);
        sViewsWithIds.put(R.id.rateButton, 4);
        sViewsWithIds.put(R.id.shareButton, 5);
        sViewsWithIds.put(R.id.aboutButton, 6);
    }

    public FragmentHomeBindingImpl(DataBindingComponent component, View root) {
        // A size of 7 covers the root plus six views; a view missing from the layout would leave
        // its slot null.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four Button casts take slots 3 to 6 in order, so swapping ids in the table above
        // would swap which field gets which button.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ViewPager) bindings[2], (Button) bindings[3], (Button) bindings[4], (Button) bindings[5], (Button) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This schedules a rebind, which here has nothing to run.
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
