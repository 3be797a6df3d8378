/*
 * Base for fragments hosted by an activity that implements FragmentNavigator. onAttach keeps the
 * host both as the navigator and as the MainActivity, which subclasses use for navigation and
 * activity calls. onDetach drops the navigator again.
 */
package com.android.pianogame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.pianogame.MainActivity;

public abstract class BaseFragment extends Fragment {
    protected FragmentNavigator navigator;
    protected MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a FragmentNavigator throws, so subclasses may use
        // navigator without null checks while attached.
        if (context instanceof FragmentNavigator) {
            this.navigator = (FragmentNavigator) context;
            // The cast expects the host to be MainActivity; any other host makes it throw
            // ClassCastException.
            this.activity = (MainActivity) getActivity();

            return;
        }
        throw new RuntimeException(context.toString() + " must implement FragmentNavigator");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only navigator is cleared here; activity keeps its reference after detach.
        if (this.navigator != null) {
            this.navigator = null;
        }
    }

    public interface FragmentNavigator {
        void navigateTo(Class<? extends Fragment> cls, boolean addToBackStack, Bundle bundle);
    }
}
