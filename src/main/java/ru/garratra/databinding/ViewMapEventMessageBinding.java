/*
 * Binds the view_map_event_message layout, rooted at a NestedScrollView, to fourteen typed view
 * fields. Callers either inflate the layout through one of the two inflate overloads or hand an
 * existing view to bind. Both routes end in bind, which looks each id up under the root in a fixed
 * order. It either calls the private constructor with every view found or throws a
 * NullPointerException that names the first missing id. The binding holds references only; it
 * keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("CheckStyle")
public final class ViewMapEventMessageBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the same object that bind cast to
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout conversationEventAddressBlock;

    @NonNull
    public final ImageView conversationInfoImage;

    @NonNull
    public final ImageView conversationInfoProfileImage;

    @NonNull
    public final TextView conversationInfoProfileName;

    @NonNull
    public final TextView conversationInfoText;

    @NonNull
    public final ConstraintLayout conversationsBottomBlock;

    @NonNull
    public final ImageView eventRoute;

    @NonNull
    public final ImageView eventShare;

    @NonNull
    public final LinearLayout likesAndCommentsBlock;

    @NonNull
    public final ImageView reportMessageButton;

    /**
     * Found by id under the root, so it is a separate ConstraintLayout and not the root itself.
     */
    @NonNull
    public final ConstraintLayout shortView;

    @NonNull
    public final TextView txtEventAddressFull;

    @NonNull
    public final TextView txtMessageDistance;

    @NonNull
    public final TextView txtMessageLikes;

    /**
     * bind is the only caller, passing the views in declaration order once all were found. Several
     * parameters share a type, so swapping two ImageView or TextView arguments would still compile
     * and silently mix up the fields.
     */
    private ViewMapEventMessageBinding(@NonNull NestedScrollView rootView,
                                       @NonNull LinearLayout conversationEventAddressBlock,
                                       @NonNull ImageView conversationInfoImage,
                                       @NonNull ImageView conversationInfoProfileImage,
                                       @NonNull TextView conversationInfoProfileName,
                                       @NonNull TextView conversationInfoText,
                                       @NonNull ConstraintLayout conversationsBottomBlock,
                                       @NonNull ImageView eventRoute, @NonNull ImageView eventShare,
                                       @NonNull LinearLayout likesAndCommentsBlock,
                                       @NonNull ImageView reportMessageButton,
                                       @NonNull ConstraintLayout shortView,
                                       @NonNull TextView txtEventAddressFull,
                                       @NonNull TextView txtMessageDistance,
                                       @NonNull TextView txtMessageLikes) {
        this.rootView = rootView;
        this.conversationEventAddressBlock = conversationEventAddressBlock;
        this.conversationInfoImage = conversationInfoImage;
        this.conversationInfoProfileImage = conversationInfoProfileImage;
        this.conversationInfoProfileName = conversationInfoProfileName;
        this.conversationInfoText = conversationInfoText;
        this.conversationsBottomBlock = conversationsBottomBlock;
        this.eventRoute = eventRoute;
        this.eventShare = eventShare;
        this.likesAndCommentsBlock = likesAndCommentsBlock;
        this.reportMessageButton = reportMessageButton;
        this.shortView = shortView;
        this.txtEventAddressFull = txtEventAddressFull;
        this.txtMessageDistance = txtMessageDistance;
        this.txtMessageLikes = txtMessageLikes;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapEventMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no layout params from a parent; the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapEventMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that fit parent,
        // while attachment stays under this method's control.
        View root = inflater.inflate(R.layout.view_map_event_message, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view that already contains this layout, not only roots made by inflate, which is
     * why every child is checked again here.
     */
    @NonNull
    public static ViewMapEventMessageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        // The label and the String declared after the block share a name, which compiles because
        // Java keeps labels and local variables in separate namespaces.
        missingId:
        {
            // Lookups stop at the first missing view, so only that id is reported even if later
            // ones are absent too. For example, if both event_route and short_view are missing,
            // the message names event_route.
            id = R.id.conversation_event_address_block;
            // findChildViewById takes its return type from the assignment, so a view with this id
            // but of another class throws ClassCastException here instead of breaking out.
            LinearLayout conversationEventAddressBlock = ViewBindings.findChildViewById(rootView, id);
            if (conversationEventAddressBlock == null) {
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

            id = R.id.conversations_bottom_block;
            ConstraintLayout conversationsBottomBlock = ViewBindings.findChildViewById(rootView, id);
            if (conversationsBottomBlock == null) {
                break missingId;
            }

            id = R.id.event_route;
            ImageView eventRoute = ViewBindings.findChildViewById(rootView, id);
            if (eventRoute == null) {
                break missingId;
            }

            id = R.id.event_share;
            ImageView eventShare = ViewBindings.findChildViewById(rootView, id);
            if (eventShare == null) {
                break missingId;
            }

            id = R.id.likesAndCommentsBlock;
            LinearLayout likesAndCommentsBlock = ViewBindings.findChildViewById(rootView, id);
            if (likesAndCommentsBlock == null) {
                break missingId;
            }

            id = R.id.reportMessageButton;
            ImageView reportMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (reportMessageButton == null) {
                break missingId;
            }

            id = R.id.short_view;
            ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            id = R.id.txt_event_address_full;
            TextView txtEventAddressFull = ViewBindings.findChildViewById(rootView, id);
            if (txtEventAddressFull == null) {
                break missingId;
            }

            id = R.id.txt_message_distance;
            TextView txtMessageDistance = ViewBindings.findChildViewById(rootView, id);
            if (txtMessageDistance == null) {
                break missingId;
            }

            id = R.id.txt_message_likes;
            TextView txtMessageLikes = ViewBindings.findChildViewById(rootView, id);
            if (txtMessageLikes == null) {
                break missingId;
            }

            // The root cast runs only after all fourteen lookups succeed, so a missing child is
            // reported before a root of the wrong type would be.
            return new ViewMapEventMessageBinding((NestedScrollView) rootView,
                    conversationEventAddressBlock, conversationInfoImage,
                    conversationInfoProfileImage, conversationInfoProfileName, conversationInfoText,
                    conversationsBottomBlock, eventRoute, eventShare, likesAndCommentsBlock,
                    reportMessageButton, shortView, txtEventAddressFull, txtMessageDistance,
                    txtMessageLikes);
        }
        // id still holds the last id tried, which is the one that failed. getResourceName renders
        // it as package:id/entry, giving a message ending in id/event_route in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type does not separate this case from other null errors; the message text
        // carries the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
