/*
 * Wraps an inflated LinearLayout holding an information icon and a message text view, giving
 * callers typed final references to them. Both inflate overloads end in bind. bind casts the root,
 * looks up each required child by id in a fixed order, and either builds the binding or throws an
 * exception that names the first id it could not find. The root is stored twice, as rootView and
 * as informationContainer, so both fields point to the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * A view binding class for the {@link LinearLayout} layout {@code R.layout.layout_water_transport_information_message}.
 */
public final class LayoutWaterTransportInformationMessageBinding implements ViewBinding {
    /** The backing layout instance. */
    @NonNull
    private final LinearLayout rootView;

    /** The value for the {@code informationContainer} view referenced in the first layout. */
    @NonNull
    public final LinearLayout informationContainer;

    /** The value for the {@code informationIcon} view referenced in the first layout. */
    @NonNull
    public final ImageView informationIcon;

    /** The value for the {@code informationMessage} view referenced in the first layout. */
    @NonNull
    public final MaterialTextView informationMessage;

    /**
     * Private, so instances come only from bind, which has already found every view and cast it to
     * its field's type.
     */
    private LayoutWaterTransportInformationMessageBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout informationContainer, @NonNull ImageView informationIcon,
            @NonNull MaterialTextView informationMessage) {
        this.rootView = rootView;
        this.informationContainer = informationContainer;
        this.informationIcon = informationIcon;
        this.informationMessage = informationMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWaterTransportInformationMessageBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root gets no layout params from a
        // container and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWaterTransportInformationMessageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView below lets the parent supply layout params during
        // inflation while attachment is done here by hand. When attachToParent is true, parent
        // must be non-null or addView fails.
        View root = inflater.inflate(R.layout.layout_water_transport_information_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWaterTransportInformationMessageBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after a break it names the view that was not
        // found. For example, if the icon is found and the message is not, id equals
        // R.id.informationMessage.
        missingId: {
            // The root itself is the container, so a root of another type fails here with
            // ClassCastException rather than the missing-view error.
            LinearLayout informationContainer = (LinearLayout) rootView;

            id = R.id.informationIcon;
            ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
            if (informationIcon == null) {
                break missingId;
            }

            id = R.id.informationMessage;
            MaterialTextView informationMessage = ViewBindings.findChildViewById(rootView, id);
            if (informationMessage == null) {
                break missingId;
            }

            return new LayoutWaterTransportInformationMessageBinding((LinearLayout) rootView,
                    informationContainer, informationIcon, informationMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
