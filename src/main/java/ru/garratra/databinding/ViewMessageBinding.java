/*
 * Binds the view_message layout, whose root is a CardView, to fourteen typed fields. Thirteen of
 * them are looked up by id, and shortView is the root itself. Both inflate overloads inflate the
 * layout detached, attach it on request and hand the root to bind. bind runs the lookups in a
 * fixed order and either builds the binding or throws, naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("CheckStyle")
public final class ViewMessageBinding implements ViewBinding {
    /**
     * Same object as shortView; both are filled from the one rootView passed to bind.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout actionsContainer;

    @NonNull
    public final TextView conversationInfoDate;

    @NonNull
    public final ImageView conversationInfoImage;

    @NonNull
    public final ImageView conversationInfoProfileImage;

    @NonNull
    public final TextView conversationInfoProfileName;

    @NonNull
    public final TextView conversationInfoText;

    @NonNull
    public final ImageView conversationPinImage;

    @NonNull
    public final TextView conversationTitle;

    @NonNull
    public final CardView imageContainer;

    @NonNull
    public final ImageView reportMessageButton;

    @NonNull
    public final TextView separator;

    /**
     * Not a separate child: bind assigns the root CardView here, so changes made through shortView
     * also change getRoot().
     */
    @NonNull
    public final CardView shortView;

    @NonNull
    public final TextView txtMessageComments;

    @NonNull
    public final TextView txtMessageLikes;

    /**
     * Called only from bind after all lookups succeeded. Positional arguments of the same type,
     * such as the TextViews, can be swapped without a compile error.
     */
    private ViewMessageBinding(@NonNull CardView rootView,
                               @NonNull ConstraintLayout actionsContainer,
                               @NonNull TextView conversationInfoDate,
                               @NonNull ImageView conversationInfoImage,
                               @NonNull ImageView conversationInfoProfileImage,
                               @NonNull TextView conversationInfoProfileName,
                               @NonNull TextView conversationInfoText,
                               @NonNull ImageView conversationPinImage,
                               @NonNull TextView conversationTitle,
                               @NonNull CardView imageContainer,
                               @NonNull ImageView reportMessageButton, @NonNull TextView separator,
                               @NonNull CardView shortView, @NonNull TextView txtMessageComments,
                               @NonNull TextView txtMessageLikes) {
        this.rootView = rootView;
        this.actionsContainer = actionsContainer;
        this.conversationInfoDate = conversationInfoDate;
        this.conversationInfoImage = conversationInfoImage;
        this.conversationInfoProfileImage = conversationInfoProfileImage;
        this.conversationInfoProfileName = conversationInfoProfileName;
        this.conversationInfoText = conversationInfoText;
        this.conversationPinImage = conversationPinImage;
        this.conversationTitle = conversationTitle;
        this.imageContainer = imageContainer;
        this.reportMessageButton = reportMessageButton;
        this.separator = separator;
        this.shortView = shortView;
        this.txtMessageComments = txtMessageComments;
        this.txtMessageLikes = txtMessageLikes;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached view whose root has no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to derive layout params; attachment is left to the
        // addView step below.
        View root = inflater.inflate(R.layout.view_message, parent, false);
        if (attachToParent) {
            // parent must be non-null here, otherwise addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view holding this layout. rootView must be a CardView, or the cast partway
     * through the lookups fails.
     */
    @NonNull
    public static ViewMessageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        missingId:
        {
            // Ids are checked in declaration order, and the first one missing ends the search. If
            // both conversation_title and separator are absent, only conversation_title is
            // reported.
            id = R.id.actions_container;
            ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            id = R.id.conversation_info_date;
            TextView conversationInfoDate = ViewBindings.findChildViewById(rootView, id);
            if (conversationInfoDate == null) {
                break missingId;
            }

            id = R.id.conversation_info_image;
            ImageView conversationInfoImage = ViewBindings.findChildViewById(rootView, id);
            if (conversationInfoImage == null) {
                break missingId;
            }

            id = R.id.conversation_info_profile_image;
            ImageView conversationInfoProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (conversationInfoProfileImage == null) {
                break missingId;
            }

            id = R.id.conversation_info_profile_name;
            TextView conversationInfoProfileName = ViewBindings.findChildViewById(rootView, id);
            if (conversationInfoProfileName == null) {
                break missingId;
            }

            id = R.id.conversation_info_text;
            TextView conversationInfoText = ViewBindings.findChildViewById(rootView, id);
            if (conversationInfoText == null) {
                break missingId;
            }

            id = R.id.conversation_pin_image;
            ImageView conversationPinImage = ViewBindings.findChildViewById(rootView, id);
            if (conversationPinImage == null) {
                break missingId;
            }

            id = R.id.conversation_title;
            TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
            if (conversationTitle == null) {
                break missingId;
            }

            id = R.id.image_container;
            // imageContainer is a nested CardView distinct from the root; a view with this id of
            // another class throws ClassCastException on assignment.
            CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.reportMessageButton;
            ImageView reportMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (reportMessageButton == null) {
                break missingId;
            }

            id = R.id.separator;
            TextView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // This cast sits between lookups, so a non-CardView root throws ClassCastException
            // after separator is found but before txt_message_comments is checked, and no id is
            // reported.
            CardView shortView = (CardView) rootView;

            id = R.id.txt_message_comments;
            TextView txtMessageComments = ViewBindings.findChildViewById(rootView, id);
            if (txtMessageComments == null) {
                break missingId;
            }

            id = R.id.txt_message_likes;
            TextView txtMessageLikes = ViewBindings.findChildViewById(rootView, id);
            if (txtMessageLikes == null) {
                break missingId;
            }

            // The root cast repeats the earlier one on the same object, so rootView and shortView
            // end up identical.
            return new ViewMessageBinding((CardView) rootView, actionsContainer, conversationInfoDate,
                    conversationInfoImage, conversationInfoProfileImage, conversationInfoProfileName,
                    conversationInfoText, conversationPinImage, conversationTitle, imageContainer,
                    reportMessageButton, separator, shortView, txtMessageComments, txtMessageLikes);
        }
        // id holds the failing id because each step assigns it just before the lookup;
        // getResourceName turns it into the package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
