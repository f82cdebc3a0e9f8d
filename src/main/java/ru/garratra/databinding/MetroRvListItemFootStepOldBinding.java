/*
 * Exposes the views of the layout R.layout.metro_rv_list_item_foot_step_old as public final
 * fields, so callers skip their own id lookups. Either inflate overload inflates that layout and
 * passes its root to bind, and callers that already hold an inflated root can call bind directly.
 * bind looks up sixteen child views by id in a fixed order. It builds an instance only when every
 * one is found, and otherwise throws with the resource name of the first missing id. The root
 * itself must be a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Only bind can create an instance, through the private constructor, so each field of an instance
 * refers to a view that was found under its id.
 */
public final class MetroRvListItemFootStepOldBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public view fields, this is a direct reference into the tree under rootView, so
   * text or visibility set through it shows in that tree at once.
   */
  @NonNull
  public final TextView distanceAndTime;

  @NonNull
  public final LinearLayout lineContainerFirst;

  @NonNull
  public final LinearLayout lineContainerLast;

  @NonNull
  public final TextView lineFirstName;

  @NonNull
  public final TextView lineFirstNumber;

  @NonNull
  public final TextView lineLastName;

  @NonNull
  public final TextView lineLastNumber;

  @NonNull
  public final TextView parkingAddress;

  @NonNull
  public final ImageView parkingIcon;

  @NonNull
  public final TextView parkingTitle;

  @NonNull
  public final LinearLayout stationsLayoutFirst;

  @NonNull
  public final ImageView threeDotsView;

  @NonNull
  public final ImageView transferFromLineImageView;

  @NonNull
  public final TextView transferFromName;

  @NonNull
  public final ImageView transferToLineImageView;

  @NonNull
  public final TextView transferToName;

  /**
   * Arguments follow the order of the lookups in bind, which is the only caller.
   */
  private MetroRvListItemFootStepOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distanceAndTime, @NonNull LinearLayout lineContainerFirst,
      @NonNull LinearLayout lineContainerLast, @NonNull TextView lineFirstName,
      @NonNull TextView lineFirstNumber, @NonNull TextView lineLastName,
      @NonNull TextView lineLastNumber, @NonNull TextView parkingAddress,
      @NonNull ImageView parkingIcon, @NonNull TextView parkingTitle,
      @NonNull LinearLayout stationsLayoutFirst, @NonNull ImageView threeDotsView,
      @NonNull ImageView transferFromLineImageView, @NonNull TextView transferFromName,
      @NonNull ImageView transferToLineImageView, @NonNull TextView transferToName) {
    this.rootView = rootView;
    this.distanceAndTime = distanceAndTime;
    this.lineContainerFirst = lineContainerFirst;
    this.lineContainerLast = lineContainerLast;
    this.lineFirstName = lineFirstName;
    this.lineFirstNumber = lineFirstNumber;
    this.lineLastName = lineLastName;
    this.lineLastNumber = lineLastNumber;
    this.parkingAddress = parkingAddress;
    this.parkingIcon = parkingIcon;
    this.parkingTitle = parkingTitle;
    this.stationsLayoutFirst = stationsLayoutFirst;
    this.threeDotsView = threeDotsView;
    this.transferFromLineImageView = transferFromLineImageView;
    this.transferFromName = transferFromName;
    this.transferToLineImageView = transferToLineImageView;
    this.transferToName = transferToName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvListItemFootStepOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvListItemFootStepOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent, if given, still
    // shapes the root's layout params, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.metro_rv_list_item_foot_step_old, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MetroRvListItemFootStepOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves the exact missing id behind. For
    // example, with distanceAndTime present and lineContainerFirst absent, the block exits holding
    // R.id.lineContainerFirst and the fourteen later lookups are skipped.
    missingId: {
      id = R.id.distanceAndTime;
      // findChildViewById returns null when no view below rootView has the id; a view of another
      // class under that id fails at this assignment with ClassCastException.
      TextView distanceAndTime = ViewBindings.findChildViewById(rootView, id);
      if (distanceAndTime == null) {
        break missingId;
      }

      id = R.id.lineContainerFirst;
      LinearLayout lineContainerFirst = ViewBindings.findChildViewById(rootView, id);
      if (lineContainerFirst == null) {
        break missingId;
      }

      id = R.id.lineContainerLast;
      LinearLayout lineContainerLast = ViewBindings.findChildViewById(rootView, id);
      if (lineContainerLast == null) {
        break missingId;
      }

      id = R.id.lineFirstName;
      TextView lineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (lineFirstName == null) {
        break missingId;
      }

      id = R.id.lineFirstNumber;
      TextView lineFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineFirstNumber == null) {
        break missingId;
      }

      id = R.id.lineLastName;
      TextView lineLastName = ViewBindings.findChildViewById(rootView, id);
      if (lineLastName == null) {
        break missingId;
      }

      id = R.id.lineLastNumber;
      TextView lineLastNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineLastNumber == null) {
        break missingId;
      }

      id = R.id.parkingAddress;
      TextView parkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingAddress == null) {
        break missingId;
      }

      id = R.id.parkingIcon;
      ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      id = R.id.parkingTitle;
      TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitle == null) {
        break missingId;
      }

      id = R.id.stationsLayoutFirst;
      LinearLayout stationsLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (stationsLayoutFirst == null) {
        break missingId;
      }

      id = R.id.threeDotsView;
      ImageView threeDotsView = ViewBindings.findChildViewById(rootView, id);
      if (threeDotsView == null) {
        break missingId;
      }

      id = R.id.transferFromLineImageView;
      ImageView transferFromLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (transferFromLineImageView == null) {
        break missingId;
      }

      id = R.id.transferFromName;
      TextView transferFromName = ViewBindings.findChildViewById(rootView, id);
      if (transferFromName == null) {
        break missingId;
      }

      id = R.id.transferToLineImageView;
      ImageView transferToLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (transferToLineImageView == null) {
        break missingId;
      }

      id = R.id.transferToName;
      TextView transferToName = ViewBindings.findChildViewById(rootView, id);
      if (transferToName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, and that is
      // discovered only after all sixteen lookups succeed.
      return new MetroRvListItemFootStepOldBinding((ConstraintLayout) rootView, distanceAndTime,
          lineContainerFirst, lineContainerLast, lineFirstName, lineFirstNumber, lineLastName,
          lineLastNumber, parkingAddress, parkingIcon, parkingTitle, stationsLayoutFirst,
          threeDotsView, transferFromLineImageView, transferFromName, transferToLineImageView,
          transferToName);
    }
    // Reached only by a break; getResourceName turns the saved numeric id into its resource name
    // for the message, and itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
