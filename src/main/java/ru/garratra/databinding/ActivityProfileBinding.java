/*
 * Binds the views of the activity_profile layout to typed final fields: a ViewPager, an MGPTabBar,
 * two ImageViews and a TextView under a FrameLayout root. The inflate overloads feed the inflated
 * root to bind. bind builds the binding only when every view is found; otherwise it throws, naming
 * the first missing one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.custom.MGPTabBar;

@SuppressWarnings("ALL")
public final class ActivityProfileBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final MGPTabBar profileTabs;

    @NonNull
    public final ImageView socialPic;

    @NonNull
    public final TextView userName;

    @NonNull
    public final ImageView userPic;

    /**
     * Private; bind is the only caller and passes only views it found.
     */
    private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull ViewPager pager,
            @NonNull MGPTabBar profileTabs, @NonNull ImageView socialPic, @NonNull TextView userName,
            @NonNull ImageView userPic) {
        this.rootView = rootView;
        this.pager = pager;
        this.profileTabs = profileTabs;
        this.socialPic = socialPic;
        this.userName = userName;
        this.userPic = userPic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is always done here with addView rather than by the inflater, so parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups stop at the first null, and id then still holds that view's resource. Example:
        // with pager missing, profileTabs and the rest are never looked up.
        missingId: {
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.profileTabs;
            MGPTabBar profileTabs = ViewBindings.findChildViewById(rootView, id);
            if (profileTabs == null) {
                break missingId;
            }

            id = R.id.socialPic;
            ImageView socialPic = ViewBindings.findChildViewById(rootView, id);
            if (socialPic == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.userPic;
            ImageView userPic = ViewBindings.findChildViewById(rootView, id);
            if (userPic == null) {
                break missingId;
            }

            return new ActivityProfileBinding((FrameLayout) rootView, pager, profileTabs, socialPic, userName,
                    userPic);
        }
        // Converts the failing id to its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
