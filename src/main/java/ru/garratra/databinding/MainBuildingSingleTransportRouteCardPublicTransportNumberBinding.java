/*
 * Binds a FlexboxLayout row that shows a public transport number together with express, train-type
 * and departure-time text views. Both inflate overloads delegate to bind. bind finds the four
 * MaterialTextViews by id among the root's children, in a fixed order, and builds the binding only
 * when all of them are present. Unlike layouts whose root doubles as a field, this root is exposed
 * only through getRoot. The cast of the root to FlexboxLayout happens last, after all four lookups
 * have succeeded.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * A view binding class for the {@link FlexboxLayout} layout {@code
 * R.layout.main__building_single_transport_route_card___public_transport_number}.
 */
public final class MainBuildingSingleTransportRouteCardPublicTransportNumberBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final FlexboxLayout rootView;

    /**
     * The value for the {@code mainBuildingSingleTransportRouteCardPublicTransportIsExpress} view
     * referenced in the first layout.
     */
    @NonNull
    public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress;

    /**
     * The value for the {@code mainBuildingSingleTransportRouteCardPublicTransportNumber} view
     * referenced in the first layout.
     */
    @NonNull
    public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber;

    /**
     * The value for the {@code mainBuildingSingleTransportRouteCardPublicTransportTrainType} view
     * referenced in the first layout.
     */
    @NonNull
    public final MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType;

    /**
     * The value for the {@code mainBuildingSingleTransportRouteCardTrainDepartTime} view referenced
     * in the first layout.
     */
    @NonNull
    public final MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime;

    /**
     * Private, so every binding comes from bind with all four text views already found.
     */
    private MainBuildingSingleTransportRouteCardPublicTransportNumberBinding(
            @NonNull FlexboxLayout rootView,
            @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress,
            @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber,
            @NonNull MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType,
            @NonNull MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime) {
        this.rootView = rootView;
        this.mainBuildingSingleTransportRouteCardPublicTransportIsExpress = mainBuildingSingleTransportRouteCardPublicTransportIsExpress;
        this.mainBuildingSingleTransportRouteCardPublicTransportNumber = mainBuildingSingleTransportRouteCardPublicTransportNumber;
        this.mainBuildingSingleTransportRouteCardPublicTransportTrainType = mainBuildingSingleTransportRouteCardPublicTransportTrainType;
        this.mainBuildingSingleTransportRouteCardTrainDepartTime = mainBuildingSingleTransportRouteCardTrainDepartTime;
    }

    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root is detached and has no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. addView below performs it only when requested,
        // and it needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.main__building_single_transport_route_card___public_transport_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBuildingSingleTransportRouteCardPublicTransportNumberBinding bind(
            @NonNull View rootView) {
        int id;
        // The lookups run in the order is-express, number, train type, depart time, and the first
        // one that returns null breaks out. For example, if only the depart-time view is missing,
        // three lookups succeed and id ends as
        // R.id.main__building_single_transport_route_card___train_depart_time.
        missingId: {
            // findChildViewById searches the root's children and their subtrees, never the root
            // itself, so a view with this id on the root would not count.
            id = R.id.main__building_single_transport_route_card___public_transport_is_express;
            MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportIsExpress = ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingSingleTransportRouteCardPublicTransportIsExpress == null) {
                break missingId;
            }

            id = R.id.main__building_single_transport_route_card___public_transport_number;
            MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportNumber = ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingSingleTransportRouteCardPublicTransportNumber == null) {
                break missingId;
            }

            id = R.id.main__building_single_transport_route_card___public_transport_train_type;
            MaterialTextView mainBuildingSingleTransportRouteCardPublicTransportTrainType = ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingSingleTransportRouteCardPublicTransportTrainType == null) {
                break missingId;
            }

            id = R.id.main__building_single_transport_route_card___train_depart_time;
            MaterialTextView mainBuildingSingleTransportRouteCardTrainDepartTime = ViewBindings.findChildViewById(rootView, id);
            if (mainBuildingSingleTransportRouteCardTrainDepartTime == null) {
                break missingId;
            }

            // The cast to FlexboxLayout comes only after all four views are found. A root of the
            // wrong type therefore passes the lookups and then throws ClassCastException here.
            return new MainBuildingSingleTransportRouteCardPublicTransportNumberBinding((FlexboxLayout) rootView, mainBuildingSingleTransportRouteCardPublicTransportIsExpress, mainBuildingSingleTransportRouteCardPublicTransportNumber, mainBuildingSingleTransportRouteCardPublicTransportTrainType, mainBuildingSingleTransportRouteCardTrainDepartTime);
        }
        // Runs only after a break, with id still holding the id of the view that was not found.
        // That id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message ends with the
        // resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
