/*
 * Wraps the root of the activity_entry_deep_link layout; the layout exposes no child views, so the
 * binding holds only its ConstraintLayout root. Both inflate overloads reach bind, which checks
 * the root for null and casts it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ActivityEntryDeepLinkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityEntryDeepLinkBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEntryDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEntryDeepLinkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false so parent only supplies layout params; the optional attach below is
        // done with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_entry_deep_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEntryDeepLinkBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only null handling, and it
        // reports a missing root as a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new ActivityEntryDeepLinkBinding((ConstraintLayout) rootView);
    }
}
