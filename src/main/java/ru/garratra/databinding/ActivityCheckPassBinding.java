/*
 * Gives typed access to the views of the activity_check_pass layout: a ConstraintLayout root
 * holding an app bar, a toolbar with a title TextView, a TabLayout and a ViewPager. Both inflate
 * overloads end in bind. bind searches the root's descendants for five IDs in a fixed order and
 * builds an instance only when every one is found. The first ID that is not found stops the search
 * and is reported in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

public final class ActivityCheckPassBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ViewPager pagerCheckPass;

    @NonNull
    public final TabLayout tabLayoutItem;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so every instance comes from bind, where each argument was found under the same
     * root view.
     */
    private ActivityCheckPassBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
                                     @NonNull ViewPager pagerCheckPass, @NonNull TabLayout tabLayoutItem,
                                     @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pagerCheckPass = pagerCheckPass;
        this.tabLayoutItem = tabLayoutItem;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns the root as its concrete ConstraintLayout type, narrower than the View that
     * ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckPassBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build layout params that suit it. The
        // false flag stops the inflater from attaching the view; attaching is done by addView
        // below. When attachToParent is true, parent must not be null.
        View view = inflater.inflate(R.layout.activity_check_pass, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCheckPassBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so a break leaves it on the view that was not found.
        // For example, in a layout without pagerCheckPass the search stops with id =
        // R.id.pagerCheckPass, and the tab layout, toolbar and title are never searched.
        int id;
        missingId:
        {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = R.id.pagerCheckPass;
                ViewPager pagerCheckPass = ViewBindings.findChildViewById(rootView, id);
                if (pagerCheckPass != null) {
                    id = R.id.tabLayoutItem;
                    TabLayout tabLayoutItem = ViewBindings.findChildViewById(rootView, id);
                    if (tabLayoutItem != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.toolbarTitle;
                            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarTitle != null) {
                                // The cast expects the layout root to be a ConstraintLayout. Any
                                // other root type fails here with a ClassCastException, not the
                                // missing-ID error.
                                return new ActivityCheckPassBinding((ConstraintLayout) rootView, appBar, pagerCheckPass,
                                        tabLayoutItem, toolbar, toolbarTitle);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // ends in something like id/pagerCheckPass.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
