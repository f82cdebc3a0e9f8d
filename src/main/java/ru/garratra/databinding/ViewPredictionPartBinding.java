/*
 * Gives typed access to the view_prediction_part layout, a ConstraintLayout root with nine
 * required descendants of mixed types. bind looks them up one by one under the root and constructs
 * the holder only once all are found; the root is also stored a second time as predictionItem.
 * inflate produces a fresh tree and ends in the same bind, and ViewPredictionFullItemBinding calls
 * bind directly on a child view of its own layout, so any change to the required children affects
 * both.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPredictionPartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout busFeatureBlock;

    @NonNull
    public final ImageView busFeatureImage;

    @NonNull
    public final TextView busFeatureText;

    @NonNull
    public final TextView busNumber;

    @NonNull
    public final ImageView fullStopCardFavIcon;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView predTitle;

    /**
     * Same object as rootView, filled by casting the root in bind rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout predictionItem;

    @NonNull
    public final LinearLayout realTimeLinearList;

    @NonNull
    public final ImageView tsIcon;

    /**
     * Takes the root and every child already resolved; being private, it leaves bind as the only
     * way to get a holder.
     */
    private ViewPredictionPartBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout busFeatureBlock, @NonNull ImageView busFeatureImage,
            @NonNull TextView busFeatureText, @NonNull TextView busNumber,
            @NonNull ImageView fullStopCardFavIcon, @NonNull ImageView imageView2,
            @NonNull TextView predTitle, @NonNull ConstraintLayout predictionItem,
            @NonNull LinearLayout realTimeLinearList, @NonNull ImageView tsIcon) {
        this.rootView = rootView;
        this.busFeatureBlock = busFeatureBlock;
        this.busFeatureImage = busFeatureImage;
        this.busFeatureText = busFeatureText;
        this.busNumber = busNumber;
        this.fullStopCardFavIcon = fullStopCardFavIcon;
        this.imageView2 = imageView2;
        this.predTitle = predTitle;
        this.predictionItem = predictionItem;
        this.realTimeLinearList = realTimeLinearList;
        this.tsIcon = tsIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ViewPredictionPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPredictionPartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; with attachToParent true,
        // parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.view_prediction_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPredictionPartBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups run in the order below, so with several children missing only the earliest,
            // starting from busFeatureBlock, is reported.
            id = R.id.busFeatureBlock;
            LinearLayout busFeatureBlock = ViewBindings.findChildViewById(rootView, id);
            if (busFeatureBlock == null) {
                break missingId;
            }

            id = R.id.busFeatureImage;
            ImageView busFeatureImage = ViewBindings.findChildViewById(rootView, id);
            if (busFeatureImage == null) {
                break missingId;
            }

            id = R.id.busFeatureText;
            TextView busFeatureText = ViewBindings.findChildViewById(rootView, id);
            if (busFeatureText == null) {
                break missingId;
            }

            id = R.id.busNumber;
            TextView busNumber = ViewBindings.findChildViewById(rootView, id);
            if (busNumber == null) {
                break missingId;
            }

            id = R.id.fullStopCardFavIcon;
            ImageView fullStopCardFavIcon = ViewBindings.findChildViewById(rootView, id);
            if (fullStopCardFavIcon == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.predTitle;
            TextView predTitle = ViewBindings.findChildViewById(rootView, id);
            if (predTitle == null) {
                break missingId;
            }

            // The root is cast here without a lookup, so predictionItem never triggers the
            // missing-view error; a root that is not a ConstraintLayout throws ClassCastException
            // at this cast, before the lookups for realTimeLinearList and tsIcon run.
            ConstraintLayout predictionItem = (ConstraintLayout) rootView;

            id = R.id.realTimeLinearList;
            LinearLayout realTimeLinearList = ViewBindings.findChildViewById(rootView, id);
            if (realTimeLinearList == null) {
                break missingId;
            }

            id = R.id.tsIcon;
            ImageView tsIcon = ViewBindings.findChildViewById(rootView, id);
            if (tsIcon == null) {
                break missingId;
            }

            return new ViewPredictionPartBinding((ConstraintLayout) rootView, busFeatureBlock, busFeatureImage,
                    busFeatureText, busNumber, fullStopCardFavIcon, imageView2, predTitle, predictionItem,
                    realTimeLinearList, tsIcon);
        }
        // id holds the last id assigned; for example, if every child through predTitle is found
        // and realTimeLinearList is missing, the name of R.id.realTimeLinearList is reported. The
        // same exception reaches callers of ViewPredictionFullItemBinding.bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
