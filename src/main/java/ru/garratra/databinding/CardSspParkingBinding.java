/*
 * Connects the card_ssp_parking layout to typed, non-null view references whose root is an
 * InterceptingParkingCardView. The inflate methods build the view tree from the layout and hand it
 * to bind. bind looks up each named child by ID and builds the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first ID it could not find. Every field is final and
 * set once, so a binding always reflects the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.parking.InterceptingParkingCardView;

public final class CardSspParkingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root can be read but not replaced.
   */
  @NonNull
  private final InterceptingParkingCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView disclosureView;

  @NonNull
  public final FrameLayout nearSubwayStations;

  @NonNull
  public final LinearLayout nearSubwayStationsLayout;

  @NonNull
  public final TextView parkingAddress;

  @NonNull
  public final LinearLayout parkingButtonsLayout;

  @NonNull
  public final RecyclerView parkingCommentsRecyclerView;

  @NonNull
  public final TextView parkingCount;

  @NonNull
  public final ImageView parkingFullScheduleButton;

  @NonNull
  public final TextView parkingHandicapCount;

  @NonNull
  public final ImageView parkingImageView;

  @NonNull
  public final FrameLayout parkingScheduleInfo;

  @NonNull
  public final LinearLayout parkingScheduleLayout;

  @NonNull
  public final ConstraintLayout parkingShortView;

  @NonNull
  public final TextView parkingTitle;

  @NonNull
  public final TextView route;

  @NonNull
  public final TextView share;

  /**
   * Private, so bind is the only way in, and it passes a non-null value for every field.
   */
  private CardSspParkingBinding(@NonNull InterceptingParkingCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ImageView disclosureView,
      @NonNull FrameLayout nearSubwayStations, @NonNull LinearLayout nearSubwayStationsLayout,
      @NonNull TextView parkingAddress, @NonNull LinearLayout parkingButtonsLayout,
      @NonNull RecyclerView parkingCommentsRecyclerView, @NonNull TextView parkingCount,
      @NonNull ImageView parkingFullScheduleButton, @NonNull TextView parkingHandicapCount,
      @NonNull ImageView parkingImageView, @NonNull FrameLayout parkingScheduleInfo,
      @NonNull LinearLayout parkingScheduleLayout, @NonNull ConstraintLayout parkingShortView,
      @NonNull TextView parkingTitle, @NonNull TextView route, @NonNull TextView share) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.disclosureView = disclosureView;
    this.nearSubwayStations = nearSubwayStations;
    this.nearSubwayStationsLayout = nearSubwayStationsLayout;
    this.parkingAddress = parkingAddress;
    this.parkingButtonsLayout = parkingButtonsLayout;
    this.parkingCommentsRecyclerView = parkingCommentsRecyclerView;
    this.parkingCount = parkingCount;
    this.parkingFullScheduleButton = parkingFullScheduleButton;
    this.parkingHandicapCount = parkingHandicapCount;
    this.parkingImageView = parkingImageView;
    this.parkingScheduleInfo = parkingScheduleInfo;
    this.parkingScheduleLayout = parkingScheduleLayout;
    this.parkingShortView = parkingShortView;
    this.parkingTitle = parkingTitle;
    this.route = route;
    this.share = share;
  }

  /**
   * Returns the narrower InterceptingParkingCardView instead of View, so callers can use the
   * card's own methods without a cast.
   */
  @Override
  @NonNull
  public InterceptingParkingCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build LayoutParams from, so the layout_*
   * attributes on the layout's root are not applied until the view is added somewhere.
   */
  @NonNull
  public static CardSspParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Passing true would make inflate return the parent
    // instead of the new root, and bind needs the root. The parent is still passed so the root's
    // LayoutParams match the parent type.
    View root = inflater.inflate(R.layout.card_ssp_parking, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent or addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a layout missing a required ID throws only after the
    // root is already in the parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for 17 IDs in a fixed order and stops at the first miss.
   * A rootView that is not an InterceptingParkingCardView gets through every lookup and then fails
   * on the cast with ClassCastException.
   */
  @NonNull
  public static CardSspParkingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. For
      // example, if parkingCount is absent, the seven views before it are found, id equals
      // R.id.parkingCount, and the eight views after it are never looked up.
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.disclosureView;
      ImageView disclosureView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureView == null) {
        break missingId;
      }

      id = R.id.nearSubwayStations;
      FrameLayout nearSubwayStations = ViewBindings.findChildViewById(rootView, id);
      if (nearSubwayStations == null) {
        break missingId;
      }

      id = R.id.nearSubwayStationsLayout;
      LinearLayout nearSubwayStationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearSubwayStationsLayout == null) {
        break missingId;
      }

      id = R.id.parkingAddress;
      TextView parkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingAddress == null) {
        break missingId;
      }

      id = R.id.parkingButtonsLayout;
      LinearLayout parkingButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingButtonsLayout == null) {
        break missingId;
      }

      id = R.id.parkingCommentsRecyclerView;
      // This lookup is typed as RecyclerView, so the view with this ID must be a RecyclerView or a
      // subclass of it; the other lookups follow the same rule for their own types.
      RecyclerView parkingCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (parkingCommentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.parkingCount;
      TextView parkingCount = ViewBindings.findChildViewById(rootView, id);
      if (parkingCount == null) {
        break missingId;
      }

      id = R.id.parkingFullScheduleButton;
      ImageView parkingFullScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingFullScheduleButton == null) {
        break missingId;
      }

      id = R.id.parkingHandicapCount;
      TextView parkingHandicapCount = ViewBindings.findChildViewById(rootView, id);
      if (parkingHandicapCount == null) {
        break missingId;
      }

      id = R.id.parkingImageView;
      ImageView parkingImageView = ViewBindings.findChildViewById(rootView, id);
      if (parkingImageView == null) {
        break missingId;
      }

      id = R.id.parkingScheduleInfo;
      FrameLayout parkingScheduleInfo = ViewBindings.findChildViewById(rootView, id);
      if (parkingScheduleInfo == null) {
        break missingId;
      }

      id = R.id.parkingScheduleLayout;
      LinearLayout parkingScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingScheduleLayout == null) {
        break missingId;
      }

      id = R.id.parkingShortView;
      ConstraintLayout parkingShortView = ViewBindings.findChildViewById(rootView, id);
      if (parkingShortView == null) {
        break missingId;
      }

      id = R.id.parkingTitle;
      TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitle == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Reached only when all 17 lookups return non-null. This is what backs the @NonNull on every
      // public field.
      return new CardSspParkingBinding((InterceptingParkingCardView) rootView, cardViewContainer,
          disclosureView, nearSubwayStations, nearSubwayStationsLayout, parkingAddress,
          parkingButtonsLayout, parkingCommentsRecyclerView, parkingCount, parkingFullScheduleButton,
          parkingHandicapCount, parkingImageView, parkingScheduleInfo, parkingScheduleLayout,
          parkingShortView, parkingTitle, route, share);
    }
    // Converts the numeric ID into its resource name in the form package:type/entry, so the
    // message identifies the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised here at bind time, rather than leaving a null field that would fail
    // later at an unrelated call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
