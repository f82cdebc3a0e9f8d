/*
 * Turns the card_ssp_parking_cardview layout into a set of typed view references. inflate builds
 * the view tree from the layout, and bind looks up each required child by id and passes them all
 * to the private constructor, which stores them in public final fields. Every lookup must succeed.
 * The first id that is not found stops binding with a NullPointerException that names it, so any
 * instance that is returned has every field set. getRoot exposes the root as a ParkingCardView,
 * and the three divider entries are held as nested ViewDividerBinding objects rather than plain
 * views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.parking.ParkingCardView;
import ru.garratra.custom.view.ArrowAnimatedView;

/**
 * Immutable holder of references into one inflated card. A new instance comes only from bind, so
 * each field points at a view inside the tree whose root is returned by getRoot.
 */
public final class CardSspParkingCardviewBinding implements ViewBinding {
  /**
   * Holds the tree's top view, typed as ParkingCardView because bind casts the view it is given to
   * that class.
   */
  @NonNull
  private final ParkingCardView rootView;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedCongest;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedCost;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView congest;

  /**
   * A nested binding built from the view found under the congestDivide id. The divider's own
   * children are reached through this object, not through a View field here.
   */
  @NonNull
  public final ViewDividerBinding congestDivide;

  @NonNull
  public final ImageView congestImage;

  @NonNull
  public final LinearLayout congestTitle;

  @NonNull
  public final FrameLayout congestionContainer;

  @NonNull
  public final TextView cost;

  @NonNull
  public final LinearLayout costContainer;

  /**
   * A nested binding built from the view found under the costDivide id, in the same way as
   * congestDivide.
   */
  @NonNull
  public final ViewDividerBinding costDivide;

  @NonNull
  public final LinearLayout costHidden;

  @NonNull
  public final LinearLayout costPlaceContainer;

  /**
   * A nested binding built from the view found under the costPlaceDivider id, in the same way as
   * the other two dividers.
   */
  @NonNull
  public final ViewDividerBinding costPlaceDivider;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView freePeriodTextView;

  @NonNull
  public final TextView handicappedPlacesTextView;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearRootParkingContainer;

  /**
   * middleView, shortView and parkingToProfile are all found by id under the root, so each of them
   * must exist somewhere in the inflated tree.
   */
  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final LinearLayout nearSubwayStationsContainer;

  @NonNull
  public final TextView parkingAddress;

  @NonNull
  public final FrameLayout parkingCardAlertView;

  @NonNull
  public final TextView parkingDistance;

  @NonNull
  public final TextView parkingDistanceFull;

  @NonNull
  public final LinearLayout parkingHelpItem;

  @NonNull
  public final TextView parkingName;

  @NonNull
  public final TextView parkingNumber;

  @NonNull
  public final TextView parkingPriceTextView;

  @NonNull
  public final NestedScrollView parkingScrollView;

  @NonNull
  public final ConstraintLayout parkingToProfile;

  @NonNull
  public final FrameLayout parkingToProfileProgress;

  @NonNull
  public final TextView parkingWorkTime;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final LinearLayout scheduleTitle;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView totalPlacesTextView;

  @NonNull
  public final TextView usualPlacesTextView;

  /**
   * Only bind calls this constructor, and only after all 44 lookups have returned non-null, so
   * every argument is non-null here. The argument order must match the order at the call in bind,
   * and because many arguments share a type, a swap would still compile but would wire the wrong
   * view to a field.
   */
  private CardSspParkingCardviewBinding(@NonNull ParkingCardView rootView,
      @NonNull ArrowAnimatedView arrowAnimatedCongest, @NonNull ArrowAnimatedView arrowAnimatedCost,
      @NonNull Guideline bottomGuideline, @NonNull FrameLayout cardViewContainer,
      @NonNull TextView congest, @NonNull ViewDividerBinding congestDivide,
      @NonNull ImageView congestImage, @NonNull LinearLayout congestTitle,
      @NonNull FrameLayout congestionContainer, @NonNull TextView cost,
      @NonNull LinearLayout costContainer, @NonNull ViewDividerBinding costDivide,
      @NonNull LinearLayout costHidden, @NonNull LinearLayout costPlaceContainer,
      @NonNull ViewDividerBinding costPlaceDivider, @NonNull TextView costText,
      @NonNull TextView freePeriodTextView, @NonNull TextView handicappedPlacesTextView,
      @NonNull ImageView imageView31, @NonNull ImageView imageView9,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearRootParkingContainer,
      @NonNull ConstraintLayout middleView, @NonNull LinearLayout nearSubwayStationsContainer,
      @NonNull TextView parkingAddress, @NonNull FrameLayout parkingCardAlertView,
      @NonNull TextView parkingDistance, @NonNull TextView parkingDistanceFull,
      @NonNull LinearLayout parkingHelpItem, @NonNull TextView parkingName,
      @NonNull TextView parkingNumber, @NonNull TextView parkingPriceTextView,
      @NonNull NestedScrollView parkingScrollView, @NonNull ConstraintLayout parkingToProfile,
      @NonNull FrameLayout parkingToProfileProgress, @NonNull TextView parkingWorkTime,
      @NonNull TextView paymentTitle, @NonNull LinearLayout scheduleTitle,
      @NonNull ConstraintLayout shortView, @NonNull Guideline startGuideLine,
      @NonNull TextView textView15, @NonNull Guideline topGuideLine,
      @NonNull TextView totalPlacesTextView, @NonNull TextView usualPlacesTextView) {
    // The assignments only copy references. No view is searched for or changed here.
    this.rootView = rootView;
    this.arrowAnimatedCongest = arrowAnimatedCongest;
    this.arrowAnimatedCost = arrowAnimatedCost;
    this.bottomGuideline = bottomGuideline;
    this.cardViewContainer = cardViewContainer;
    this.congest = congest;
    this.congestDivide = congestDivide;
    this.congestImage = congestImage;
    this.congestTitle = congestTitle;
    this.congestionContainer = congestionContainer;
    this.cost = cost;
    this.costContainer = costContainer;
    this.costDivide = costDivide;
    this.costHidden = costHidden;
    this.costPlaceContainer = costPlaceContainer;
    this.costPlaceDivider = costPlaceDivider;
    this.costText = costText;
    this.freePeriodTextView = freePeriodTextView;
    this.handicappedPlacesTextView = handicappedPlacesTextView;
    this.imageView31 = imageView31;
    this.imageView9 = imageView9;
    this.linearLayout = linearLayout;
    this.linearRootParkingContainer = linearRootParkingContainer;
    this.middleView = middleView;
    this.nearSubwayStationsContainer = nearSubwayStationsContainer;
    this.parkingAddress = parkingAddress;
    this.parkingCardAlertView = parkingCardAlertView;
    this.parkingDistance = parkingDistance;
    this.parkingDistanceFull = parkingDistanceFull;
    this.parkingHelpItem = parkingHelpItem;
    this.parkingName = parkingName;
    this.parkingNumber = parkingNumber;
    this.parkingPriceTextView = parkingPriceTextView;
    this.parkingScrollView = parkingScrollView;
    this.parkingToProfile = parkingToProfile;
    this.parkingToProfileProgress = parkingToProfileProgress;
    this.parkingWorkTime = parkingWorkTime;
    this.paymentTitle = paymentTitle;
    this.scheduleTitle = scheduleTitle;
    this.shortView = shortView;
    this.startGuideLine = startGuideLine;
    this.textView15 = textView15;
    this.topGuideLine = topGuideLine;
    this.totalPlacesTextView = totalPlacesTextView;
    this.usualPlacesTextView = usualPlacesTextView;
  }

  /**
   * The return type is narrowed to ParkingCardView, so callers get the card view without a cast,
   * while the ViewBinding contract still holds.
   */
  @Override
  @NonNull
  public ParkingCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The returned root then has no layout params
   * from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static CardSspParkingCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static CardSspParkingCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. The inflater can then build layout params for
    // the root from the parent's type, but the root stays detached until the explicit addView
    // below.
    View root = inflater.inflate(R.layout.card_ssp_parking_cardview, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. A failed lookup in bind therefore still leaves the new root
      // added to parent.
      parent.addView(root);
    }
    // The inflated tree goes through the same lookup path as any view handed to bind directly, so
    // both entry points share the same missing-view failure.
    return bind(root);
  }

  /**
   * Searches under rootView for each required id in a fixed order, from arrowAnimatedCongest
   * through usualPlacesTextView. rootView must be the top view of this layout, because it is cast
   * to ParkingCardView, and any other type fails with ClassCastException once every id has been
   * found.
   */
  @NonNull
  public static CardSspParkingCardviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets any failed check jump straight to the error reporting after it. The
    // variable id always holds the id of the check that was last attempted.
    missingId: {
      // id is set before each lookup, so that on a break it names the view that was not found. The
      // order of these checks decides which id is reported when several are absent. If both
      // congest and cost are missing, the message names congest, because its check comes first.
      id = R.id.arrowAnimatedCongest;
      ArrowAnimatedView arrowAnimatedCongest = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedCongest == null) {
        break missingId;
      }

      id = R.id.arrowAnimatedCost;
      ArrowAnimatedView arrowAnimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedCost == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.congest;
      TextView congest = ViewBindings.findChildViewById(rootView, id);
      if (congest == null) {
        break missingId;
      }

      // The divider is found as a plain View and only then wrapped. A missing divider therefore
      // breaks out before ViewDividerBinding.bind is reached.
      id = R.id.congestDivide;
      View congestDivide = ViewBindings.findChildViewById(rootView, id);
      if (congestDivide == null) {
        break missingId;
      }
      // Wrapping runs as soon as the divider is found, before the later checks. Any failure inside
      // ViewDividerBinding.bind surfaces here, ahead of later missing ids.
      ViewDividerBinding binding_congestDivide = ViewDividerBinding.bind(congestDivide);

      id = R.id.congestImage;
      ImageView congestImage = ViewBindings.findChildViewById(rootView, id);
      if (congestImage == null) {
        break missingId;
      }

      id = R.id.congestTitle;
      LinearLayout congestTitle = ViewBindings.findChildViewById(rootView, id);
      if (congestTitle == null) {
        break missingId;
      }

      id = R.id.congestionContainer;
      FrameLayout congestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionContainer == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.costContainer;
      LinearLayout costContainer = ViewBindings.findChildViewById(rootView, id);
      if (costContainer == null) {
        break missingId;
      }

      id = R.id.costDivide;
      View costDivide = ViewBindings.findChildViewById(rootView, id);
      if (costDivide == null) {
        break missingId;
      }
      // Same pattern as congestDivide: find the view, stop if it is absent, then wrap it in its
      // own binding.
      ViewDividerBinding binding_costDivide = ViewDividerBinding.bind(costDivide);

      id = R.id.costHidden;
      LinearLayout costHidden = ViewBindings.findChildViewById(rootView, id);
      if (costHidden == null) {
        break missingId;
      }

      id = R.id.costPlaceContainer;
      LinearLayout costPlaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (costPlaceContainer == null) {
        break missingId;
      }

      id = R.id.costPlaceDivider;
      View costPlaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (costPlaceDivider == null) {
        break missingId;
      }
      // The third divider wrapped this way. Only these three entries are passed to the constructor
      // as bindings rather than views.
      ViewDividerBinding binding_costPlaceDivider = ViewDividerBinding.bind(costPlaceDivider);

      id = R.id.costText;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.freePeriodTextView;
      TextView freePeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (freePeriodTextView == null) {
        break missingId;
      }

      id = R.id.handicappedPlacesTextView;
      TextView handicappedPlacesTextView = ViewBindings.findChildViewById(rootView, id);
      if (handicappedPlacesTextView == null) {
        break missingId;
      }

      // imageView31, imageView9, linearLayout and textView15 are checked just like the rest, so
      // they are required too, even though their ids say nothing about their role.
      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearRootParkingContainer;
      LinearLayout linearRootParkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearRootParkingContainer == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.nearSubwayStationsContainer;
      LinearLayout nearSubwayStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearSubwayStationsContainer == null) {
        break missingId;
      }

      id = R.id.parkingAddress;
      TextView parkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingAddress == null) {
        break missingId;
      }

      id = R.id.parkingCardAlertView;
      FrameLayout parkingCardAlertView = ViewBindings.findChildViewById(rootView, id);
      if (parkingCardAlertView == null) {
        break missingId;
      }

      id = R.id.parkingDistance;
      TextView parkingDistance = ViewBindings.findChildViewById(rootView, id);
      if (parkingDistance == null) {
        break missingId;
      }

      id = R.id.parkingDistanceFull;
      TextView parkingDistanceFull = ViewBindings.findChildViewById(rootView, id);
      if (parkingDistanceFull == null) {
        break missingId;
      }

      id = R.id.parkingHelpItem;
      LinearLayout parkingHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (parkingHelpItem == null) {
        break missingId;
      }

      id = R.id.parkingName;
      TextView parkingName = ViewBindings.findChildViewById(rootView, id);
      if (parkingName == null) {
        break missingId;
      }

      id = R.id.parkingNumber;
      TextView parkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingNumber == null) {
        break missingId;
      }

      id = R.id.parkingPriceTextView;
      TextView parkingPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPriceTextView == null) {
        break missingId;
      }

      id = R.id.parkingScrollView;
      NestedScrollView parkingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parkingScrollView == null) {
        break missingId;
      }

      id = R.id.parkingToProfile;
      ConstraintLayout parkingToProfile = ViewBindings.findChildViewById(rootView, id);
      if (parkingToProfile == null) {
        break missingId;
      }

      id = R.id.parkingToProfileProgress;
      FrameLayout parkingToProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (parkingToProfileProgress == null) {
        break missingId;
      }

      id = R.id.parkingWorkTime;
      TextView parkingWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (parkingWorkTime == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.scheduleTitle;
      LinearLayout scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.totalPlacesTextView;
      TextView totalPlacesTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPlacesTextView == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor below means all 44 lookups succeeded.
      id = R.id.usualPlacesTextView;
      TextView usualPlacesTextView = ViewBindings.findChildViewById(rootView, id);
      if (usualPlacesTextView == null) {
        break missingId;
      }

      // The cast happens only once every child exists, so a wrong root type is reported as a
      // ClassCastException and not as a missing id.
      return new CardSspParkingCardviewBinding((ParkingCardView) rootView, arrowAnimatedCongest,
          arrowAnimatedCost, bottomGuideline, cardViewContainer, congest, binding_congestDivide,
          congestImage, congestTitle, congestionContainer, cost, costContainer, binding_costDivide,
          costHidden, costPlaceContainer, binding_costPlaceDivider, costText, freePeriodTextView,
          handicappedPlacesTextView, imageView31, imageView9, linearLayout, linearRootParkingContainer,
          middleView, nearSubwayStationsContainer, parkingAddress, parkingCardAlertView,
          parkingDistance, parkingDistanceFull, parkingHelpItem, parkingName, parkingNumber,
          parkingPriceTextView, parkingScrollView, parkingToProfile, parkingToProfileProgress,
          parkingWorkTime, paymentTitle, scheduleTitle, shortView, startGuideLine, textView15,
          topGuideLine, totalPlacesTextView, usualPlacesTextView);
    }
    // getResourceName returns the package:type/entry form. A missing cost view gives a message
    // ending in ru.garratra:id/cost. If id is not a known resource, this call itself throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch only other
    // exception types will not stop it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
