/*
 * Gives typed access to the view_profile_actions_block layout: a LinearLayout root holding four
 * ProfileButtonView children. bind finds the four children under the root, stores the root twice
 * (as rootView and profileActionsBlock), and builds the holder only if every lookup succeeds;
 * inflate creates the tree and ends in the same bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.ui.common_custom_views.ProfileButtonView;

public final class ViewProfileActionsBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProfileButtonView askedQuestions;

    @NonNull
    public final ProfileButtonView chatContainer;

    @NonNull
    public final ProfileButtonView infoContainer;

    /**
     * Same object as rootView; bind fills it by casting the root, not by a lookup.
     */
    @NonNull
    public final LinearLayout profileActionsBlock;

    @NonNull
    public final ProfileButtonView settingsContainer;

    private ViewProfileActionsBlockBinding(@NonNull LinearLayout rootView,
            @NonNull ProfileButtonView askedQuestions, @NonNull ProfileButtonView chatContainer,
            @NonNull ProfileButtonView infoContainer, @NonNull LinearLayout profileActionsBlock,
            @NonNull ProfileButtonView settingsContainer) {
        this.rootView = rootView;
        this.askedQuestions = askedQuestions;
        this.chatContainer = chatContainer;
        this.infoContainer = infoContainer;
        this.profileActionsBlock = profileActionsBlock;
        this.settingsContainer = settingsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProfileActionsBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProfileActionsBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching happens through
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_profile_actions_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProfileActionsBlockBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.askedQuestions;
            // The generic result of findChildViewById is typed by this assignment, so a view with
            // this id that is not a ProfileButtonView fails with ClassCastException, not the
            // missing-view error.
            ProfileButtonView askedQuestions = ViewBindings.findChildViewById(rootView, id);
            if (askedQuestions == null) {
                break missingId;
            }

            id = R.id.chatContainer;
            ProfileButtonView chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            ProfileButtonView infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // Casting here, between the lookups, means a root that is not a LinearLayout throws
            // ClassCastException before settingsContainer is checked.
            LinearLayout profileActionsBlock = (LinearLayout) rootView;

            id = R.id.settingsContainer;
            ProfileButtonView settingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            return new ViewProfileActionsBlockBinding((LinearLayout) rootView, askedQuestions, chatContainer,
                    infoContainer, profileActionsBlock, settingsContainer);
        }
        // For example, with askedQuestions, chatContainer and infoContainer found and
        // settingsContainer missing, id is R.id.settingsContainer and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
