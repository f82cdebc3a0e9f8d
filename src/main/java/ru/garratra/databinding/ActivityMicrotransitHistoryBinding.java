/*
 * Binds the activity_microtransit_history layout to typed fields. inflate creates the tree and
 * passes it to bind, which looks up each required child by id and wraps the included toolbar in
 * ViewTitleCustomBinding. It builds an instance only when all seven lookups succeed; otherwise it
 * throws naming the first missing id.
 */
package ru.garratra.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
@SuppressLint("all")
public final class ActivityMicrotransitHistoryBinding implements ViewBinding {
    /**
     * Root returned by getRoot; the cast to ConstraintLayout happens only at the constructor call
     * in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView35;

    /**
     * A nested binding for the included layout, not its raw view; its children are reached through
     * this object.
     */
    @NonNull
    public final ViewTitleCustomBinding includeToolbar;

    @NonNull
    public final LinearLayout microtransitHistoryEmptyView;

    @NonNull
    public final ProgressBar microtransitHistoryLoadMoreProgressBar;

    @NonNull
    public final ProgressBar microtransitHistoryProgressBar;

    @NonNull
    public final RecyclerView microtransitHistoryRV;

    @NonNull
    public final View view18;

    /**
     * Private, so instances come only from bind after every argument was null-checked. The three
     * ProgressBar-or-View-typed neighbours make argument order matter: the two ProgressBars share
     * a type, so swapping them would compile.
     */
    private ActivityMicrotransitHistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView35,
            @NonNull ViewTitleCustomBinding includeToolbar,
            @NonNull LinearLayout microtransitHistoryEmptyView,
            @NonNull ProgressBar microtransitHistoryLoadMoreProgressBar,
            @NonNull ProgressBar microtransitHistoryProgressBar,
            @NonNull RecyclerView microtransitHistoryRV,
            @NonNull View view18) {
        this.rootView = rootView;
        this.imageView35 = imageView35;
        this.includeToolbar = includeToolbar;
        this.microtransitHistoryEmptyView = microtransitHistoryEmptyView;
        this.microtransitHistoryLoadMoreProgressBar = microtransitHistoryLoadMoreProgressBar;
        this.microtransitHistoryProgressBar = microtransitHistoryProgressBar;
        this.microtransitHistoryRV = microtransitHistoryRV;
        this.view18 = view18;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMicrotransitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMicrotransitHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root for bind; parent only
        // shapes layout parameters. Attaching with addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_microtransit_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The generic lookup casts each result to the declared local type, so a view of another type
     * at that id throws ClassCastException. Lookups run in written order; the first missing one is
     * reported.
     */
    @NonNull
    public static ActivityMicrotransitHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.imageView35;
            ImageView imageView35 = ViewBindings.findChildViewById(rootView, R.id.imageView35);
            if (imageView35 == null) {
                break missingId;
            }

            id = R.id.includeToolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, R.id.includeToolbar);
            if (includeToolbar == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind never receives null.
            ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

            id = R.id.microtransitHistoryEmptyView;
            LinearLayout microtransitHistoryEmptyView = ViewBindings.findChildViewById(rootView, R.id.microtransitHistoryEmptyView);
            if (microtransitHistoryEmptyView == null) {
                break missingId;
            }

            id = R.id.microtransitHistoryLoadMoreProgressBar;
            ProgressBar microtransitHistoryLoadMoreProgressBar = ViewBindings.findChildViewById(rootView, R.id.microtransitHistoryLoadMoreProgressBar);
            if (microtransitHistoryLoadMoreProgressBar == null) {
                break missingId;
            }

            id = R.id.microtransitHistoryProgressBar;
            ProgressBar microtransitHistoryProgressBar = ViewBindings.findChildViewById(rootView, R.id.microtransitHistoryProgressBar);
            if (microtransitHistoryProgressBar == null) {
                break missingId;
            }

            id = R.id.microtransitHistoryRV;
            RecyclerView microtransitHistoryRV = ViewBindings.findChildViewById(rootView, R.id.microtransitHistoryRV);
            if (microtransitHistoryRV == null) {
                break missingId;
            }

            id = R.id.view18;
            View view18 = ViewBindings.findChildViewById(rootView, R.id.view18);
            if (view18 == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new ActivityMicrotransitHistoryBinding((ConstraintLayout) rootView, imageView35, binding_includeToolbar, microtransitHistoryEmptyView, microtransitHistoryLoadMoreProgressBar, microtransitHistoryProgressBar, microtransitHistoryRV, view18);
        }
        // Example: if every lookup before microtransitHistoryRV succeeds and it fails, id is
        // R.id.microtransitHistoryRV and the message ends with id/microtransitHistoryRV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
