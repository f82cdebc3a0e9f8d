/*
 * Binds the views of view_congestion_rating (a buttons layout, like and dislike texts, a message
 * text and an okay text) to final fields. Unlike a self-contained layout, it has one inflate
 * overload, which inflates straight into a required parent. bind is then run on that parent, so
 * the parent becomes the binding's root. bind resolves the five children in a fixed order and
 * throws, naming the first missing id. The root is kept as a plain View and never cast.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewCongestionRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView dislikeButton;

  @NonNull
  public final TextView likeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView okayView;

  private ViewCongestionRatingBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView dislikeButton,
      @NonNull TextView likeButton, @NonNull TextView messageView, @NonNull TextView okayView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dislikeButton = dislikeButton;
    this.likeButton = likeButton;
    this.messageView = messageView;
    this.okayView = okayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCongestionRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory, because the layout's views are added into it and it then serves as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Calling it twice on the
    // same parent would add a second copy of the views.
    inflater.inflate(R.layout.view_congestion_rating, parent);
    // Binding the parent, not the inflated result, means lookups search everything under the
    // parent, including views it already held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewCongestionRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Order is buttonsLayout, dislikeButton, likeButton, messageView, okayView. For example, if
    // likeButton and okayView are both absent, id stops at R.id.likeButton and only that id is
    // reported.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dislikeButton;
      TextView dislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.likeButton;
      TextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.okayView;
      TextView okayView = ViewBindings.findChildViewById(rootView, id);
      if (okayView == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type passes once all five children are found.
      return new ViewCongestionRatingBinding(rootView, buttonsLayout, dislikeButton, likeButton,
          messageView, okayView);
    }
    // Resolved through the root's Resources, so the message carries the full package:id/name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
