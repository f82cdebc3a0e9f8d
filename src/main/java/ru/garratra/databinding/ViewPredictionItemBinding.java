/*
 * Gives typed access to the view_prediction_item layout: a FrameLayout root with two text views
 * and two image views. inflate creates the tree and passes its root to bind, which looks the four
 * children up in a fixed order and builds the immutable holder only when all are present,
 * otherwise throwing with the first missing id.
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

import ru.garratra.R;

public final class ViewPredictionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView busNumber;

    @NonNull
    public final ImageView informationIcon;

    /**
     * Bound from R.id.pred_text, not an id named predText; renaming that id in the layout means
     * changing the lookup in bind.
     */
    @NonNull
    public final TextView predText;

    @NonNull
    public final ImageView realtimeAnimatePredication;

    private ViewPredictionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView busNumber,
            @NonNull ImageView informationIcon, @NonNull TextView predText,
            @NonNull ImageView realtimeAnimatePredication) {
        this.rootView = rootView;
        this.busNumber = busNumber;
        this.informationIcon = informationIcon;
        this.predText = predText;
        this.realtimeAnimatePredication = realtimeAnimatePredication;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; when attachToParent is true the root is added through addView,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_prediction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPredictionItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.busNumber;
            TextView busNumber = ViewBindings.findChildViewById(rootView, id);
            if (busNumber == null) {
                break missingId;
            }

            id = R.id.informationIcon;
            ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
            if (informationIcon == null) {
                break missingId;
            }

            id = R.id.pred_text;
            TextView predText = ViewBindings.findChildViewById(rootView, id);
            if (predText == null) {
                break missingId;
            }

            id = R.id.realtimeAnimatePredication;
            ImageView realtimeAnimatePredication = ViewBindings.findChildViewById(rootView, id);
            if (realtimeAnimatePredication == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root; another type throws ClassCastException rather
            // than the missing-view error.
            return new ViewPredictionItemBinding((FrameLayout) rootView, busNumber, informationIcon, predText,
                    realtimeAnimatePredication);
        }
        // For example, with busNumber and informationIcon found and pred_text missing, id is
        // R.id.pred_text here and its resource name is in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
