/*
 * Binds the view_message_item_progressbar layout, a FrameLayout root holding one ProgressBar. Both
 * inflate overloads inflate it detached, add it to the parent when asked, and pass the root to
 * bind. bind either finds the progress bar by id or throws, naming the missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("CheckStyle")
public final class ViewMessageItemProgressbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressbar;

    private ViewMessageItemProgressbarBinding(@NonNull FrameLayout rootView,
                                              @NonNull ProgressBar progressbar) {
        this.rootView = rootView;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessageItemProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached, with no parent-derived layout params; the caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMessageItemProgressbarBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root suitable layout params while
        // keeping attachment under the flag below.
        View root = inflater.inflate(R.layout.view_message_item_progressbar, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMessageItemProgressbarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        missingId:
        {
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the lookup succeeded and throws
            // ClassCastException for any other root type.
            return new ViewMessageItemProgressbarBinding((FrameLayout) rootView, progressbar);
        }
        // id still holds the progressbar id, the only one tried, and getResourceName turns it into
        // package:id/progressbar for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
