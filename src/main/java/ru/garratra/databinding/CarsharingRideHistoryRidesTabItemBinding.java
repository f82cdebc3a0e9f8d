/*
 * Wraps one instance of the carsharing__ride_history__rides_tab__item layout as fifteen typed
 * final fields: the card root, used as the container, plus fourteen children. The children are
 * three dividers, two images, a button and eight text views. inflate creates the tree and passes
 * its root to bind, or callers bind an existing tree directly. bind resolves the fourteen children
 * by resource ID one after another, keeping the current ID in a shared local so that the first
 * failed lookup ends the block and becomes the exception message. Only a full set of views reaches
 * the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Fields are final and set only by the private constructor, which is called only from bind, so
 * every instance has passed all of its lookups.
 */
public final class CarsharingRideHistoryRidesTabItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemCarModelText;

  @NonNull
  public final MaterialCardView carsharingRideHistoryRidesTabItemContainer;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemDateTimeText;

  /**
   * The three divider fields are typed as plain View, so whatever view class the layout uses under
   * these IDs is accepted. The text, image and button fields instead require the found view to be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View carsharingRideHistoryRidesTabItemDivider1;

  @NonNull
  public final View carsharingRideHistoryRidesTabItemDivider2;

  @NonNull
  public final View carsharingRideHistoryRidesTabItemDivider3;

  @NonNull
  public final ImageView carsharingRideHistoryRidesTabItemEndPointImg;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemEndPointText;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemEndPointTime;

  @NonNull
  public final MaterialButton carsharingRideHistoryRidesTabItemOpenBillsButton;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemPanCardText;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemRidePriceText;

  @NonNull
  public final ImageView carsharingRideHistoryRidesTabItemStartPointImg;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemStartPointText;

  @NonNull
  public final MaterialTextView carsharingRideHistoryRidesTabItemStartPointTime;

  private CarsharingRideHistoryRidesTabItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemCarModelText,
      @NonNull MaterialCardView carsharingRideHistoryRidesTabItemContainer,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemDateTimeText,
      @NonNull View carsharingRideHistoryRidesTabItemDivider1,
      @NonNull View carsharingRideHistoryRidesTabItemDivider2,
      @NonNull View carsharingRideHistoryRidesTabItemDivider3,
      @NonNull ImageView carsharingRideHistoryRidesTabItemEndPointImg,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemEndPointText,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemEndPointTime,
      @NonNull MaterialButton carsharingRideHistoryRidesTabItemOpenBillsButton,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemPanCardText,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemRidePriceText,
      @NonNull ImageView carsharingRideHistoryRidesTabItemStartPointImg,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemStartPointText,
      @NonNull MaterialTextView carsharingRideHistoryRidesTabItemStartPointTime) {
    // The constructor stores the references exactly as bind passes them, with no checks of its
    // own, relying on bind having already rejected nulls.
    this.rootView = rootView;
    this.carsharingRideHistoryRidesTabItemCarModelText = carsharingRideHistoryRidesTabItemCarModelText;
    this.carsharingRideHistoryRidesTabItemContainer = carsharingRideHistoryRidesTabItemContainer;
    this.carsharingRideHistoryRidesTabItemDateTimeText = carsharingRideHistoryRidesTabItemDateTimeText;
    this.carsharingRideHistoryRidesTabItemDivider1 = carsharingRideHistoryRidesTabItemDivider1;
    this.carsharingRideHistoryRidesTabItemDivider2 = carsharingRideHistoryRidesTabItemDivider2;
    this.carsharingRideHistoryRidesTabItemDivider3 = carsharingRideHistoryRidesTabItemDivider3;
    this.carsharingRideHistoryRidesTabItemEndPointImg = carsharingRideHistoryRidesTabItemEndPointImg;
    this.carsharingRideHistoryRidesTabItemEndPointText = carsharingRideHistoryRidesTabItemEndPointText;
    this.carsharingRideHistoryRidesTabItemEndPointTime = carsharingRideHistoryRidesTabItemEndPointTime;
    this.carsharingRideHistoryRidesTabItemOpenBillsButton = carsharingRideHistoryRidesTabItemOpenBillsButton;
    this.carsharingRideHistoryRidesTabItemPanCardText = carsharingRideHistoryRidesTabItemPanCardText;
    this.carsharingRideHistoryRidesTabItemRidePriceText = carsharingRideHistoryRidesTabItemRidePriceText;
    this.carsharingRideHistoryRidesTabItemStartPointImg = carsharingRideHistoryRidesTabItemStartPointImg;
    this.carsharingRideHistoryRidesTabItemStartPointText = carsharingRideHistoryRidesTabItemStartPointText;
    this.carsharingRideHistoryRidesTabItemStartPointTime = carsharingRideHistoryRidesTabItemStartPointTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRideHistoryRidesTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller then places getRoot in a
    // hierarchy, and the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRideHistoryRidesTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true keeps inflate returning the new card rather
    // than the parent, while a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.carsharing__ride_history__rides_tab__item, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, and then parent must not be null, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRideHistoryRidesTabItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // The car model text is searched before the root is cast, so a tree missing it reports that
      // ID even when the root is not a card. Once it is found, a non-card root fails with
      // ClassCastException at the cast below, before any further lookup.
      id = R.id.carsharingRideHistoryRidesTabItemCarModelText;
      MaterialTextView carsharingRideHistoryRidesTabItemCarModelText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemCarModelText == null) {
        break missingId;
      }

      // Unchecked cast of the root itself; it does not involve id, so a failure here is a
      // ClassCastException rather than the missing-view message.
      MaterialCardView carsharingRideHistoryRidesTabItemContainer = (MaterialCardView) rootView;

      // From here the lookups follow the constructor's parameter order, and id is overwritten
      // before each one. If both Divider2 and the end point image are absent, the search stops at
      // Divider2 and that is the ID reported.
      id = R.id.carsharingRideHistoryRidesTabItemDateTimeText;
      MaterialTextView carsharingRideHistoryRidesTabItemDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemDateTimeText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemDivider1;
      View carsharingRideHistoryRidesTabItemDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemDivider1 == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemDivider2;
      View carsharingRideHistoryRidesTabItemDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemDivider2 == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemDivider3;
      View carsharingRideHistoryRidesTabItemDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemDivider3 == null) {
        break missingId;
      }

      // Both image fields receive ImageView lookups, so a view under an image ID must be an
      // ImageView or a subclass of it.
      id = R.id.carsharingRideHistoryRidesTabItemEndPointImg;
      ImageView carsharingRideHistoryRidesTabItemEndPointImg = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemEndPointImg == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemEndPointText;
      MaterialTextView carsharingRideHistoryRidesTabItemEndPointText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemEndPointText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemEndPointTime;
      MaterialTextView carsharingRideHistoryRidesTabItemEndPointTime = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemEndPointTime == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemOpenBillsButton;
      MaterialButton carsharingRideHistoryRidesTabItemOpenBillsButton = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemOpenBillsButton == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemPanCardText;
      MaterialTextView carsharingRideHistoryRidesTabItemPanCardText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemPanCardText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemRidePriceText;
      MaterialTextView carsharingRideHistoryRidesTabItemRidePriceText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemRidePriceText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemStartPointImg;
      ImageView carsharingRideHistoryRidesTabItemStartPointImg = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemStartPointImg == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemStartPointText;
      MaterialTextView carsharingRideHistoryRidesTabItemStartPointText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemStartPointText == null) {
        break missingId;
      }

      id = R.id.carsharingRideHistoryRidesTabItemStartPointTime;
      MaterialTextView carsharingRideHistoryRidesTabItemStartPointTime = ViewBindings.findChildViewById(rootView, id);
      if (carsharingRideHistoryRidesTabItemStartPointTime == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The root is cast again and
      // passed both as rootView and as the container field.
      return new CarsharingRideHistoryRidesTabItemBinding((MaterialCardView) rootView,
          carsharingRideHistoryRidesTabItemCarModelText, carsharingRideHistoryRidesTabItemContainer,
          carsharingRideHistoryRidesTabItemDateTimeText, carsharingRideHistoryRidesTabItemDivider1,
          carsharingRideHistoryRidesTabItemDivider2, carsharingRideHistoryRidesTabItemDivider3,
          carsharingRideHistoryRidesTabItemEndPointImg, carsharingRideHistoryRidesTabItemEndPointText,
          carsharingRideHistoryRidesTabItemEndPointTime, carsharingRideHistoryRidesTabItemOpenBillsButton,
          carsharingRideHistoryRidesTabItemPanCardText, carsharingRideHistoryRidesTabItemRidePriceText,
          carsharingRideHistoryRidesTabItemStartPointImg, carsharingRideHistoryRidesTabItemStartPointText,
          carsharingRideHistoryRidesTabItemStartPointTime);
    }
    // Only reached through a break, so id is the first missing ID. Example: "Missing required view
    // with ID: ru.garratra:id/carsharingRideHistoryRidesTabItemEndPointTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
