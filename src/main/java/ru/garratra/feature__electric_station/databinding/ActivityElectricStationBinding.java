/*
 * Wraps the electric station activity layout, whose FrameLayout root holds a FragmentContainerView
 * found by its resource id. Both inflate overloads end in bind, which looks the container up once
 * and keeps it with the root so callers can reach it without searching the view tree again.
 */
package ru.garratra.feature__electric_station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__electric_station.R;

public final class ActivityElectricStationBinding implements ViewBinding {
    public final FragmentContainerView electricStationNavigationHostFragment;
    private final FrameLayout rootView;

    private ActivityElectricStationBinding(FrameLayout rootView, FragmentContainerView electricStationNavigationHostFragment) {
        this.rootView = rootView;
        this.electricStationNavigationHostFragment = electricStationNavigationHostFragment;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityElectricStationBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params derived from a parent and is
        // left detached.
        return inflate(inflater, null, false);
    }

    public static ActivityElectricStationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets it supply layout params without attaching, and
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_electric_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityElectricStationBinding bind(View rootView) {
        int id = R.id.electric_station___navigation_host_fragment;
        FragmentContainerView electricStationNavigationHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        // Fails early with the resource name of the id when the inflated layout lacks the
        // container.
        if (electricStationNavigationHostFragment == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the root view to be a FrameLayout.
        return new ActivityElectricStationBinding((FrameLayout) rootView, electricStationNavigationHostFragment);
    }
}
