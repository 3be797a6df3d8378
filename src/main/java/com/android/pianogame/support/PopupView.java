/*
 * A full-screen overlay that starts hidden and holds one inflated layout at a time. setContent
 * clears it, inflates the layout into it, makes the layout's root clickable and passes the typed
 * binding to the caller's binder; it returns the overlay, so show can be chained. show makes it
 * visible and records whether a tap on the bare overlay closes it, and dismiss hides it and drops
 * its children.
 */
package com.android.pianogame.support;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An overlay that shows one popup layout at a time over the screen and blocks the taps behind it.
 */
public class PopupView extends FrameLayout {
    /**
     * Set only by show, and show() with no argument resets it to false, so outside taps close the
     * popup only when asked for on that showing.
     */
    private boolean dismissOnOutsideTap;

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Replaces what the overlay held with the layout, bound through the binder.
     */
    @SuppressWarnings("unchecked")
    public <B> PopupView setContent(int layoutRes, PopupBinder<B> binder) {
        removeAllViews();
        // Passing true attaches the root to this overlay, which is why removeAllViews must run
        // first: without it, a second setContent would stack two layouts.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutRes, this, true);
        // A clickable content root keeps taps on the popup itself from reaching the overlay.
        binding.getRoot().setClickable(true);
        binder.bind(this, (B) binding);
        return this;
    }

    public void show() {
        show(false);
    }

    public void show(boolean dismissOnOutsideTap) {
        this.dismissOnOutsideTap = dismissOnOutsideTap;
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by taps outside the content.
        if (dismissOnOutsideTap && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Returning true consumes every touch that reaches the overlay, whether it closes or not,
        // so the screen behind never receives it while the popup shows.
        return true;
    }

    public interface PopupBinder<B> {
        void bind(PopupView popup, B binding);
    }
}
