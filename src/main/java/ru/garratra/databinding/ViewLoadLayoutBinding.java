/*
 * Inflates the loading layout straight into a parent supplied by the caller and exposes its
 * progress bar and text view as typed fields. inflate adds the layout's views to that parent and
 * then passes the parent itself to bind, so the parent becomes the binding's root. bind looks up
 * each child by id and either builds the binding or throws, naming the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("CheckStyle")
public final class ViewLoadLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar loadProgressBar;

    @NonNull
    public final TextView loadText;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
     */
    private ViewLoadLayoutBinding(@NonNull View rootView, @NonNull ProgressBar loadProgressBar,
                                  @NonNull TextView loadText) {
        this.rootView = rootView;
        this.loadProgressBar = loadProgressBar;
        this.loadText = loadText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is required because it is both the inflation target and the view returned by
        // getRoot, which is why there is no overload without it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent; its return value is ignored
        // because bind searches parent directly.
        inflater.inflate(R.layout.view_load_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLoadLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        missingId:
        {
            id = R.id.load_progress_bar;
            ProgressBar loadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadProgressBar == null) {
                break missingId;
            }

            id = R.id.load_text;
            TextView loadText = ViewBindings.findChildViewById(rootView, id);
            if (loadText == null) {
                break missingId;
            }

            return new ViewLoadLayoutBinding(rootView, loadProgressBar, loadText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
