/*
 * Binds the view_message_shimmer_item layout, whose root is a CardView, to ten typed fields.
 * messageCardView is the root itself, eight placeholders are plain Views, and one is a
 * ShimmerFrameLayout. Both inflate overloads inflate the layout detached, attach it when asked and
 * pass the root to bind. bind casts the root first, then looks up the nine ids in order and either
 * builds the binding or throws, naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

@SuppressWarnings("CheckStyle")
public final class ViewMessageShimmerItemBinding implements ViewBinding {
    /**
     * Same object as messageCardView, since bind fills both from the one rootView.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Not a child found by id: bind assigns the root CardView here.
     */
    @NonNull
    public final CardView messageCardView;

    /**
     * Typed as plain View, so any class of view with this id is accepted; the same holds for the
     * other seven message placeholders.
     */
    @NonNull
    public final View messageImage;

    @NonNull
    public final View messageLike;

    @NonNull
    public final View messageMore;

    @NonNull
    public final View messageName;

    @NonNull
    public final View messageText;

    @NonNull
    public final View messageText2;

    @NonNull
    public final View messageText3;

    @NonNull
    public final View messageText4;

    /**
     * The only looked-up field with a specific type, so a view with this id of another class
     * throws ClassCastException in bind.
     */
    @NonNull
    public final ShimmerFrameLayout transportCardsSkeletonShimmer;

    /**
     * Called only by bind once every lookup succeeded. Eight parameters share the View type, so
     * reordered arguments would compile and swap fields silently.
     */
    private ViewMessageShimmerItemBinding(@NonNull CardView rootView,
                                          @NonNull CardView messageCardView,
                                          @NonNull View messageImage, @NonNull View messageLike,
                                          @NonNull View messageMore, @NonNull View messageName,
                                          @NonNull View messageText, @NonNull View messageText2,
                                          @NonNull View messageText3, @NonNull View messageText4,
                                          @NonNull ShimmerFrameLayout transportCardsSkeletonShimmer) {
        this.rootView = rootView;
        this.messageCardView = messageCardView;
        this.messageImage = messageImage;
        this.messageLike = messageLike;
        this.messageMore = messageMore;
        this.messageName = messageName;
        this.messageText = messageText;
        this.messageText2 = messageText2;
        this.messageText3 = messageText3;
        this.messageText4 = messageText4;
        this.transportCardsSkeletonShimmer = transportCardsSkeletonShimmer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMessageShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent and no parent-derived layout params until the caller attaches
        // getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMessageShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root matching layout params;
        // attachment is left to the flag below.
        View root = inflater.inflate(R.layout.view_message_shimmer_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMessageShimmerItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is reported below.
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a CardView throws
            // ClassCastException at once and no id is ever reported.
            CardView messageCardView = (CardView) rootView;

            // Lookups stop at the first missing id. If messageText2 and messageText4 are both
            // absent, only messageText2 appears in the message.
            id = R.id.messageImage;
            View messageImage = ViewBindings.findChildViewById(rootView, id);
            if (messageImage == null) {
                break missingId;
            }

            id = R.id.messageLike;
            View messageLike = ViewBindings.findChildViewById(rootView, id);
            if (messageLike == null) {
                break missingId;
            }

            id = R.id.messageMore;
            View messageMore = ViewBindings.findChildViewById(rootView, id);
            if (messageMore == null) {
                break missingId;
            }

            id = R.id.messageName;
            View messageName = ViewBindings.findChildViewById(rootView, id);
            if (messageName == null) {
                break missingId;
            }

            id = R.id.messageText;
            View messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.messageText2;
            View messageText2 = ViewBindings.findChildViewById(rootView, id);
            if (messageText2 == null) {
                break missingId;
            }

            id = R.id.messageText3;
            View messageText3 = ViewBindings.findChildViewById(rootView, id);
            if (messageText3 == null) {
                break missingId;
            }

            id = R.id.messageText4;
            View messageText4 = ViewBindings.findChildViewById(rootView, id);
            if (messageText4 == null) {
                break missingId;
            }

            // Checked last, so its absence is reported only when all eight placeholders were
            // found.
            id = R.id.transport_cards___skeleton__shimmer;
            ShimmerFrameLayout transportCardsSkeletonShimmer = ViewBindings.findChildViewById(rootView,
                    id);
            if (transportCardsSkeletonShimmer == null) {
                break missingId;
            }

            // The second root cast repeats the first on the same object and cannot fail once the
            // first has succeeded.
            return new ViewMessageShimmerItemBinding((CardView) rootView, messageCardView, messageImage,
                    messageLike, messageMore, messageName, messageText, messageText2, messageText3,
                    messageText4, transportCardsSkeletonShimmer);
        }
        // id holds the failing id because each step sets it just before its lookup;
        // getResourceName gives the package:id/entry form used below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
