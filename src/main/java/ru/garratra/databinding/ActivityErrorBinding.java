/*
 * Gives typed access to the seven child views of the activity_error layout: two buttons, header
 * and body texts, a background image, a text container and a back image. The inflate overloads
 * inflate the layout and pass the root to bind, which callers can also use directly with an
 * inflated root. bind looks up each id in a fixed order and builds the binding only when all seven
 * are found. Otherwise it throws a NullPointerException whose message is the resource name of the
 * first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of two Button fields, the other being golinkBtn; both must exist in the layout or bind
     * fails.
     */
    @NonNull
    public final Button acceptBtn;

    @NonNull
    public final TextView bodyTv;

    @NonNull
    public final ImageView errorBackgroundImage;

    @NonNull
    public final LinearLayout errorTextContainer;

    @NonNull
    public final ImageView goBackIv;

    @NonNull
    public final Button golinkBtn;

    @NonNull
    public final TextView headerTv;

    private ActivityErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button acceptBtn,
                                 @NonNull TextView bodyTv, @NonNull ImageView errorBackgroundImage,
                                 @NonNull LinearLayout errorTextContainer,
                                 @NonNull ImageView goBackIv, @NonNull Button golinkBtn,
                                 @NonNull TextView headerTv) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.bodyTv = bodyTv;
        this.errorBackgroundImage = errorBackgroundImage;
        this.errorTextContainer = errorTextContainer;
        this.goBackIv = goBackIv;
        this.golinkBtn = golinkBtn;
        this.headerTv = headerTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, leaving placement of the root to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityErrorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so parent only helps LayoutInflater build layout
        // params and the view is not attached by this call.
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        // If attachToParent is true, parent has to be non-null, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws even though the root may already be
        // in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityErrorBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Lookups go acceptBtn, bodyTv, errorBackgroundImage, errorTextContainer, goBackIv,
        // golinkBtn, headerTv, so if bodyTv and headerTv are both missing, bodyTv's id is the one
        // reported.
        missingId:
        {
            id = R.id.accept_btn;
            Button acceptBtn = ViewBindings.findChildViewById(rootView, id);
            if (acceptBtn == null) {
                break missingId;
            }

            id = R.id.body_tv;
            TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
            if (bodyTv == null) {
                break missingId;
            }

            id = R.id.errorBackgroundImage;
            ImageView errorBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (errorBackgroundImage == null) {
                break missingId;
            }

            id = R.id.errorTextContainer;
            LinearLayout errorTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorTextContainer == null) {
                break missingId;
            }

            id = R.id.goBackIv;
            ImageView goBackIv = ViewBindings.findChildViewById(rootView, id);
            if (goBackIv == null) {
                break missingId;
            }

            id = R.id.golink_btn;
            Button golinkBtn = ViewBindings.findChildViewById(rootView, id);
            if (golinkBtn == null) {
                break missingId;
            }

            id = R.id.header_tv;
            TextView headerTv = ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException after all lookups succeed.
            return new ActivityErrorBinding((ConstraintLayout) rootView, acceptBtn, bodyTv,
                    errorBackgroundImage, errorTextContainer, goBackIv, golinkBtn, headerTv);
        }
        // getResourceName maps the failed numeric id to its package:id/entry name, which is
        // appended to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
