/*
 * Gives typed access to the views of the activity_coronavirus layout: a LinearLayout root holding
 * three FrameLayout buttons and three ImageViews. bind finds six descendants by ID in a fixed
 * order. It does not search for coronavirusActivityBack; that field receives the root itself. Both
 * inflate overloads end in bind. The first missing ID stops the search and is named in a
 * NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityCoronavirusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout coronaMapButton;

    @NonNull
    public final FrameLayout coronaWalkButton;

    /**
     * The same object that getRoot returns, so changes made through either reference affect one
     * view.
     */
    @NonNull
    public final LinearLayout coronavirusActivityBack;

    @NonNull
    public final ImageView parkFullNessImage;

    @NonNull
    public final FrameLayout parkFullnessButton;

    @NonNull
    public final ImageView sberShuttleImage;

    @NonNull
    public final ImageView shuttleImage;

    /**
     * Private, so only bind creates instances, passing the root twice: once as rootView and once
     * as coronavirusActivityBack.
     */
    private ActivityCoronavirusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout coronaMapButton,
                                       @NonNull FrameLayout coronaWalkButton, @NonNull LinearLayout coronavirusActivityBack,
                                       @NonNull ImageView parkFullNessImage, @NonNull FrameLayout parkFullnessButton,
                                       @NonNull ImageView sberShuttleImage, @NonNull ImageView shuttleImage) {
        this.rootView = rootView;
        this.coronaMapButton = coronaMapButton;
        this.coronaWalkButton = coronaWalkButton;
        this.coronavirusActivityBack = coronavirusActivityBack;
        this.parkFullNessImage = parkFullNessImage;
        this.parkFullnessButton = parkFullnessButton;
        this.sberShuttleImage = sberShuttleImage;
        this.shuttleImage = shuttleImage;
    }

    /**
     * Returns the root as a LinearLayout, the type bind cast it to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoronavirusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoronavirusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only shapes layout params; false prevents automatic attachment, and addView
        // below attaches on request. attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_coronavirus, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCoronavirusBinding bind(@NonNull View rootView) {
        // id tracks the ID being searched, so a break leaves it on the missing view. For example,
        // if parkFullnessButton is absent, id stays R.id.parkFullnessButton, and both shuttle
        // images go unsearched.
        int id;
        missingId:
        {
            id = R.id.coronaMapButton;
            FrameLayout coronaMapButton = ViewBindings.findChildViewById(rootView, id);
            if (coronaMapButton != null) {
                id = R.id.coronaWalkButton;
                FrameLayout coronaWalkButton = ViewBindings.findChildViewById(rootView, id);
                if (coronaWalkButton != null) {
                    // The root view itself is the coronavirusActivityBack view
                    LinearLayout coronavirusActivityBack = (LinearLayout) rootView;
                    // The root takes no lookup, so id still holds R.id.coronaWalkButton until this
                    // assignment. The cast just above requires a LinearLayout root and throws
                    // ClassCastException otherwise.
                    id = R.id.parkFullNessImage;
                    ImageView parkFullNessImage = ViewBindings.findChildViewById(rootView, id);
                    if (parkFullNessImage != null) {
                        id = R.id.parkFullnessButton;
                        FrameLayout parkFullnessButton = ViewBindings.findChildViewById(rootView, id);
                        if (parkFullnessButton != null) {
                            id = R.id.sberShuttleImage;
                            ImageView sberShuttleImage = ViewBindings.findChildViewById(rootView, id);
                            if (sberShuttleImage != null) {
                                id = R.id.shuttleImage;
                                ImageView shuttleImage = ViewBindings.findChildViewById(rootView, id);
                                if (shuttleImage != null) {
                                    // The root is cast again for rootView, so the same object
                                    // fills both rootView and coronavirusActivityBack.
                                    return new ActivityCoronavirusBinding((LinearLayout) rootView, coronaMapButton, coronaWalkButton,
                                            coronavirusActivityBack, parkFullNessImage, parkFullnessButton, sberShuttleImage,
                                            shuttleImage);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName yields the package:type/name form of the stored ID, such as one ending
        // in id/parkFullnessButton, for the message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
