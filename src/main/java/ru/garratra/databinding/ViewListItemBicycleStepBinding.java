/*
 * Binds a list item for a bicycle step: a ConstraintLayout row with a line layout, a rent section,
 * text views for time, distance, parking and road notes, and two bike entries, each with an icon,
 * a number, stop text and a nested ViewProgressbarButtonBinding. inflate inflates
 * R.layout.view_list_item_bicycle_step and passes the root to bind. bind resolves fourteen
 * children in a fixed order and only then calls the private constructor. The two button children
 * are stored as bindings built by ViewProgressbarButtonBinding.bind from the found views, not as
 * raw views.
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

public final class ViewListItemBicycleStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bikeLine;

  @NonNull
  public final TextView bikeStepTimeAndDistance;

  /**
   * Holds a nested binding rather than a view, built in bind from the view with id bookButton.
   */
  @NonNull
  public final ViewProgressbarButtonBinding bookButton;

  @NonNull
  public final TextView bookTime;

  @NonNull
  public final ImageView firstBikeIcon;

  @NonNull
  public final TextView firstBikeNumber;

  @NonNull
  public final TextView firstBikeStopTextView;

  @NonNull
  public final TextView parkingAddressAndPriceCarsharing;

  @NonNull
  public final ConstraintLayout rentLayout;

  @NonNull
  public final TextView roadWayIsPossibleTextView;

  @NonNull
  public final ImageView secondBikeIcon;

  @NonNull
  public final TextView secondBikeNumber;

  @NonNull
  public final TextView secondBikeStopTextView;

  @NonNull
  public final ViewProgressbarButtonBinding secondBookButton;

  /**
   * Private, so only bind calls it, and only after every lookup succeeded; that is what makes
   * every field non-null as annotated.
   */
  private ViewListItemBicycleStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bikeLine, @NonNull TextView bikeStepTimeAndDistance,
      @NonNull ViewProgressbarButtonBinding bookButton, @NonNull TextView bookTime,
      @NonNull ImageView firstBikeIcon, @NonNull TextView firstBikeNumber,
      @NonNull TextView firstBikeStopTextView, @NonNull TextView parkingAddressAndPriceCarsharing,
      @NonNull ConstraintLayout rentLayout, @NonNull TextView roadWayIsPossibleTextView,
      @NonNull ImageView secondBikeIcon, @NonNull TextView secondBikeNumber,
      @NonNull TextView secondBikeStopTextView,
      @NonNull ViewProgressbarButtonBinding secondBookButton) {
    this.rootView = rootView;
    this.bikeLine = bikeLine;
    this.bikeStepTimeAndDistance = bikeStepTimeAndDistance;
    this.bookButton = bookButton;
    this.bookTime = bookTime;
    this.firstBikeIcon = firstBikeIcon;
    this.firstBikeNumber = firstBikeNumber;
    this.firstBikeStopTextView = firstBikeStopTextView;
    this.parkingAddressAndPriceCarsharing = parkingAddressAndPriceCarsharing;
    this.rentLayout = rentLayout;
    this.roadWayIsPossibleTextView = roadWayIsPossibleTextView;
    this.secondBikeIcon = secondBikeIcon;
    this.secondBikeNumber = secondBikeNumber;
    this.secondBikeStopTextView = secondBikeStopTextView;
    this.secondBookButton = secondBookButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static ViewListItemBicycleStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemBicycleStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_list_item_bicycle_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemBicycleStepBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      id = R.id.bikeLine;
      LinearLayout bikeLine = ViewBindings.findChildViewById(rootView, id);
      if (bikeLine == null) {
        break missingId;
      }

      id = R.id.bikeStepTimeAndDistance;
      TextView bikeStepTimeAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (bikeStepTimeAndDistance == null) {
        break missingId;
      }

      id = R.id.bookButton;
      // Looked up as a plain View because it is handed whole to ViewProgressbarButtonBinding.bind
      // below; only a null result breaks to the report, and the outcome of that nested bind is not
      // checked here.
      View bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }
      // The nested binding is built before bookTime is looked up, so it is created even when a
      // later required child turns out to be missing and the whole bind throws.
      ViewProgressbarButtonBinding bookButtonBinding = ViewProgressbarButtonBinding.bind(bookButton);

      id = R.id.bookTime;
      TextView bookTime = ViewBindings.findChildViewById(rootView, id);
      if (bookTime == null) {
        break missingId;
      }

      id = R.id.firstBikeIcon;
      ImageView firstBikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstBikeIcon == null) {
        break missingId;
      }

      id = R.id.firstBikeNumber;
      TextView firstBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (firstBikeNumber == null) {
        break missingId;
      }

      id = R.id.firstBikeStopTextView;
      TextView firstBikeStopTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstBikeStopTextView == null) {
        break missingId;
      }

      id = R.id.parkingAddressAndPriceCarsharing;
      TextView parkingAddressAndPriceCarsharing = ViewBindings.findChildViewById(rootView, id);
      if (parkingAddressAndPriceCarsharing == null) {
        break missingId;
      }

      id = R.id.rentLayout;
      ConstraintLayout rentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rentLayout == null) {
        break missingId;
      }

      id = R.id.roadWayIsPossibleTextView;
      TextView roadWayIsPossibleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roadWayIsPossibleTextView == null) {
        break missingId;
      }

      id = R.id.secondBikeIcon;
      ImageView secondBikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondBikeIcon == null) {
        break missingId;
      }

      id = R.id.secondBikeNumber;
      TextView secondBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondBikeNumber == null) {
        break missingId;
      }

      id = R.id.secondBikeStopTextView;
      TextView secondBikeStopTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondBikeStopTextView == null) {
        break missingId;
      }

      // Example of the ordering: if bookTime and secondBookButton are both absent, the block is
      // left at bookTime, so that id is reported and the second button is never searched for.
      id = R.id.secondBookButton;
      View secondBookButton = ViewBindings.findChildViewById(rootView, id);
      if (secondBookButton == null) {
        break missingId;
      }
      // Same pattern as bookButton: the second button view becomes its own
      // ViewProgressbarButtonBinding, independent of the first.
      ViewProgressbarButtonBinding secondBookButtonBinding = ViewProgressbarButtonBinding.bind(secondBookButton);

      // The cast requires a ConstraintLayout root. The fourteen arguments must follow the
      // constructor's parameter order, and because many share the TextView type, a swap would
      // still compile and put views in the wrong fields.
      return new ViewListItemBicycleStepBinding((ConstraintLayout) rootView, bikeLine,
          bikeStepTimeAndDistance, bookButtonBinding, bookTime, firstBikeIcon, firstBikeNumber,
          firstBikeStopTextView, parkingAddressAndPriceCarsharing, rentLayout,
          roadWayIsPossibleTextView, secondBikeIcon, secondBikeNumber, secondBikeStopTextView,
          secondBookButtonBinding);
    }
    // id still holds the id assigned just before the failed lookup, for example R.id.rentLayout if
    // only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
