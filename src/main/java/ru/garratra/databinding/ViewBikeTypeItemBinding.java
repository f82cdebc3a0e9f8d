/*
 * Wraps the view_bike_type_item layout, whose root FrameLayout is also exposed as
 * bikeTypeContainer. inflate builds the tree from the resource and passes the root to bind. bind
 * resolves seven children by ID in field order and builds an unchanging holder through the private
 * constructor. The first child not found ends the lookups with a NullPointerException naming its
 * ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBikeTypeItemBinding implements ViewBinding {
  /**
   * Same object as bikeTypeContainer. getRoot returns it for the caller to place in a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView availableBikesTitle;

  @NonNull
  public final TextView bikeCount;

  @NonNull
  public final TextView bikeType;

  @NonNull
  public final CardView bikeTypeCardView;

  @NonNull
  public final FrameLayout bikeTypeContainer;

  @NonNull
  public final TextView freeBikesTitle;

  @NonNull
  public final ImageView sessionImage;

  @NonNull
  public final TextView standCount;

  /**
   * Reached only from bind once all seven lookups succeed, so every looked-up field is non-null.
   */
  private ViewBikeTypeItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView availableBikesTitle, @NonNull TextView bikeCount, @NonNull TextView bikeType,
      @NonNull CardView bikeTypeCardView, @NonNull FrameLayout bikeTypeContainer,
      @NonNull TextView freeBikesTitle, @NonNull ImageView sessionImage,
      @NonNull TextView standCount) {
    this.rootView = rootView;
    this.availableBikesTitle = availableBikesTitle;
    this.bikeCount = bikeCount;
    this.bikeType = bikeType;
    this.bikeTypeCardView = bikeTypeCardView;
    this.bikeTypeContainer = bikeTypeContainer;
    this.freeBikesTitle = freeBikesTitle;
    this.sessionImage = sessionImage;
    this.standCount = standCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBikeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBikeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root, not the parent. The parent,
    // if any, only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.view_bike_type_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBikeTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets each failed lookup jump past the return with id still set to the ID just
    // tried.
    missingId: {
      id = R.id.availableBikesTitle;
      TextView availableBikesTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableBikesTitle == null) {
        break missingId;
      }

      id = R.id.bikeCount;
      TextView bikeCount = ViewBindings.findChildViewById(rootView, id);
      if (bikeCount == null) {
        break missingId;
      }

      id = R.id.bikeType;
      TextView bikeType = ViewBindings.findChildViewById(rootView, id);
      if (bikeType == null) {
        break missingId;
      }

      id = R.id.bikeTypeCardView;
      CardView bikeTypeCardView = ViewBindings.findChildViewById(rootView, id);
      if (bikeTypeCardView == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and does not change id. A root of
      // another class fails here with ClassCastException, after the four lookups above have
      // already passed.
      FrameLayout bikeTypeContainer = (FrameLayout) rootView;

      id = R.id.freeBikesTitle;
      TextView freeBikesTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeBikesTitle == null) {
        break missingId;
      }

      id = R.id.sessionImage;
      ImageView sessionImage = ViewBindings.findChildViewById(rootView, id);
      if (sessionImage == null) {
        break missingId;
      }

      id = R.id.standCount;
      TextView standCount = ViewBindings.findChildViewById(rootView, id);
      if (standCount == null) {
        break missingId;
      }

      return new ViewBikeTypeItemBinding((FrameLayout) rootView, availableBikesTitle, bikeCount,
          bikeType, bikeTypeCardView, bikeTypeContainer, freeBikesTitle, sessionImage, standCount);
    }
    // Builds the message from the resource name of the last ID tried, for example one ending in
    // "id/standCount" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
