/*
 * Gives typed access to five child views of the R.layout.view_list_item_subway_step layout.
 * inflate builds the tree and optionally adds it to a parent before handing the root to bind. bind
 * looks up the children by ID in order and builds an instance only when all five are found. The
 * fields are final and set once in the private constructor.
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

public final class ViewListItemSubwayStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView exitNumber;

    @NonNull
    public final TextView exitNumberTextView;

    @NonNull
    public final ImageView mcdNumber;

    @NonNull
    public final LinearLayout stationsLayout;

    @NonNull
    public final ImageView subwayIcon;

    /**
     * Called only from bind with non-null views, so none of these fields is ever null.
     */
    private ViewListItemSubwayStepBinding(@NonNull ConstraintLayout rootView,
          @NonNull ImageView exitNumber, @NonNull TextView exitNumberTextView,
          @NonNull ImageView mcdNumber, @NonNull LinearLayout stationsLayout,
          @NonNull ImageView subwayIcon) {
        this.rootView = rootView;
        this.exitNumber = exitNumber;
        this.exitNumberTextView = exitNumberTextView;
        this.mcdNumber = mcdNumber;
        this.stationsLayout = stationsLayout;
        this.subwayIcon = subwayIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemSubwayStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListItemSubwayStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching is left to the next lines so that the
        // inflater returns the new root.
        View root = inflater.inflate(R.layout.view_list_item_subway_step, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewListItemSubwayStepBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID kept for the error below.
        int id;
        missingId: {
            // The ID is stored before each lookup, so a break leaves it pointing at the view that
            // was not found.
            id = R.id.exitNumber;
            // The lookup's generic result is cast to ImageView on assignment, so a view of another
            // class under this ID throws ClassCastException.
            ImageView exitNumber = ViewBindings.findChildViewById(rootView, id);
            if (exitNumber == null) {
                break missingId;
            }

            id = R.id.exitNumberTextView;
            TextView exitNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (exitNumberTextView == null) {
                break missingId;
            }

            id = R.id.mcdNumber;
            ImageView mcdNumber = ViewBindings.findChildViewById(rootView, id);
            if (mcdNumber == null) {
                break missingId;
            }

            id = R.id.stationsLayout;
            LinearLayout stationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (stationsLayout == null) {
                break missingId;
            }

            id = R.id.subwayIcon;
            ImageView subwayIcon = ViewBindings.findChildViewById(rootView, id);
            if (subwayIcon == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; otherwise this cast throws once all five
            // children have been found.
            return new ViewListItemSubwayStepBinding((ConstraintLayout) rootView, exitNumber,
                    exitNumberTextView, mcdNumber, stationsLayout, subwayIcon);
        }
        // Names the first missing view in lookup order, e.g. "Missing required view with ID:
        // ru.garratra:id/mcdNumber".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
