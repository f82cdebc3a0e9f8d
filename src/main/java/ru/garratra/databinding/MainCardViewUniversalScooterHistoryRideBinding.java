/*
 * Holds typed references to the views of the finished-ride history card, whose root is a
 * UniversalScooterFinishedRideView. Callers get an instance only through inflate or bind. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind looks up each
 * child by ID and passes them all to the private constructor, or throws for the first child it
 * cannot find, so a returned binding never holds a null field. The fields are final and set once,
 * so the binding reflects the tree as it stood when bind ran.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.ui.common_custom_views.ProgressButtonView;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterFinishedRideView;

/**
 * Implements ViewBinding so code that knows only that interface can still reach the card through
 * getRoot.
 */
public final class MainCardViewUniversalScooterHistoryRideBinding implements ViewBinding {
  /**
   * Kept private; outside code reaches the root only through getRoot, which returns it with its
   * specific type.
   */
  @NonNull
  private final UniversalScooterFinishedRideView rootView;

  /**
   * Callers read the public view fields directly. Each declared type must match the view class the
   * layout uses under that ID, because bind assigns each lookup result to exactly this type.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final LinearLayout mainCardUniversalScooterHistoryRideContent;

  @NonNull
  public final LinearLayout mainCardUniversalScooterHistoryRideCostContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRideDistance;

  @NonNull
  public final ProgressButtonView mainCardUniversalScooterHistoryRideHelp;

  @NonNull
  public final ImageView mainCardUniversalScooterHistoryRideOrgIcon;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRideOrgName;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRidePan;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRidePrice;

  @NonNull
  public final FrameLayout mainCardUniversalScooterHistoryRidePriceContainer;

  @NonNull
  public final LinearLayout mainCardUniversalScooterHistoryRideRootLayout;

  @NonNull
  public final ProgressButtonView mainCardUniversalScooterHistoryRideScooterHistory;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRideTime;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHistoryRideTitle;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null; the constructor only stores the references.
   */
  private MainCardViewUniversalScooterHistoryRideBinding(
      @NonNull UniversalScooterFinishedRideView rootView, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon,
      @NonNull LinearLayout mainCardUniversalScooterHistoryRideContent,
      @NonNull LinearLayout mainCardUniversalScooterHistoryRideCostContainer,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRideDistance,
      @NonNull ProgressButtonView mainCardUniversalScooterHistoryRideHelp,
      @NonNull ImageView mainCardUniversalScooterHistoryRideOrgIcon,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRideOrgName,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRidePan,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRidePrice,
      @NonNull FrameLayout mainCardUniversalScooterHistoryRidePriceContainer,
      @NonNull LinearLayout mainCardUniversalScooterHistoryRideRootLayout,
      @NonNull ProgressButtonView mainCardUniversalScooterHistoryRideScooterHistory,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRideTime,
      @NonNull MaterialTextView mainCardUniversalScooterHistoryRideTitle,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.mainCardUniversalScooterHistoryRideContent = mainCardUniversalScooterHistoryRideContent;
    this.mainCardUniversalScooterHistoryRideCostContainer = mainCardUniversalScooterHistoryRideCostContainer;
    this.mainCardUniversalScooterHistoryRideDistance = mainCardUniversalScooterHistoryRideDistance;
    this.mainCardUniversalScooterHistoryRideHelp = mainCardUniversalScooterHistoryRideHelp;
    this.mainCardUniversalScooterHistoryRideOrgIcon = mainCardUniversalScooterHistoryRideOrgIcon;
    this.mainCardUniversalScooterHistoryRideOrgName = mainCardUniversalScooterHistoryRideOrgName;
    this.mainCardUniversalScooterHistoryRidePan = mainCardUniversalScooterHistoryRidePan;
    this.mainCardUniversalScooterHistoryRidePrice = mainCardUniversalScooterHistoryRidePrice;
    this.mainCardUniversalScooterHistoryRidePriceContainer = mainCardUniversalScooterHistoryRidePriceContainer;
    this.mainCardUniversalScooterHistoryRideRootLayout = mainCardUniversalScooterHistoryRideRootLayout;
    this.mainCardUniversalScooterHistoryRideScooterHistory = mainCardUniversalScooterHistoryRideScooterHistory;
    this.mainCardUniversalScooterHistoryRideTime = mainCardUniversalScooterHistoryRideTime;
    this.mainCardUniversalScooterHistoryRideTitle = mainCardUniversalScooterHistoryRideTitle;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Returns the stored root with the narrower UniversalScooterFinishedRideView type, so callers
   * can use that view's own methods without a cast.
   */
  @Override
  @NonNull
  public UniversalScooterFinishedRideView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to turn them into
   * layout params, and the root stays detached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static MainCardViewUniversalScooterHistoryRideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterHistoryRideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_width and layout_height become real layout params.
    // attachToRoot is false so that inflate returns the new root rather than parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__history_ride, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing, the root has already been added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, because after all lookups succeed it is cast to
   * UniversalScooterFinishedRideView.
   */
  @NonNull
  public static MainCardViewUniversalScooterHistoryRideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below the block,
    // with id still holding the ID that failed, so the constructor is never called.
    missingId: {
      // Lookups run in a fixed order and the first null wins. If both expandIcon and shortView
      // were absent, id would still equal R.id.expandIcon when the block is left, and only that
      // name would be reported.
      id = R.id.cardViewContainer;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when no view has the ID. The result type is inferred from the variable, so a view of
      // another class under this ID fails here with ClassCastException rather than with the
      // missing-view message.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__content;
      LinearLayout mainCardUniversalScooterHistoryRideContent = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideContent == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__cost_container;
      LinearLayout mainCardUniversalScooterHistoryRideCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideCostContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride_distance;
      MaterialTextView mainCardUniversalScooterHistoryRideDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideDistance == null) {
        break missingId;
      }

      // The help and scooter-history entries are both ProgressButtonView, so swapping their IDs in
      // the layout would still bind without error but would wire each field to the other button.
      id = R.id.main__card__universal_scooter__history_ride__help;
      ProgressButtonView mainCardUniversalScooterHistoryRideHelp = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideHelp == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__orgIcon;
      ImageView mainCardUniversalScooterHistoryRideOrgIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideOrgIcon == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__orgName;
      MaterialTextView mainCardUniversalScooterHistoryRideOrgName = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideOrgName == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__pan;
      MaterialTextView mainCardUniversalScooterHistoryRidePan = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRidePan == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride_price;
      MaterialTextView mainCardUniversalScooterHistoryRidePrice = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRidePrice == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride_price_container;
      FrameLayout mainCardUniversalScooterHistoryRidePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRidePriceContainer == null) {
        break missingId;
      }

      // This root layout is a child found by ID and is distinct from rootView, which is the card
      // itself that getRoot returns.
      id = R.id.main__card__universal_scooter__history_ride__root_layout;
      LinearLayout mainCardUniversalScooterHistoryRideRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__scooter_history;
      ProgressButtonView mainCardUniversalScooterHistoryRideScooterHistory = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideScooterHistory == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__time;
      MaterialTextView mainCardUniversalScooterHistoryRideTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideTime == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__history_ride__title;
      MaterialTextView mainCardUniversalScooterHistoryRideTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHistoryRideTitle == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a
      // UniversalScooterFinishedRideView; any other root class throws ClassCastException here,
      // even after every lookup has passed.
      return new MainCardViewUniversalScooterHistoryRideBinding((UniversalScooterFinishedRideView) rootView,
          cardViewContainer, expandIcon, mainCardUniversalScooterHistoryRideContent,
          mainCardUniversalScooterHistoryRideCostContainer,
          mainCardUniversalScooterHistoryRideDistance, mainCardUniversalScooterHistoryRideHelp,
          mainCardUniversalScooterHistoryRideOrgIcon, mainCardUniversalScooterHistoryRideOrgName,
          mainCardUniversalScooterHistoryRidePan, mainCardUniversalScooterHistoryRidePrice,
          mainCardUniversalScooterHistoryRidePriceContainer,
          mainCardUniversalScooterHistoryRideRootLayout,
          mainCardUniversalScooterHistoryRideScooterHistory,
          mainCardUniversalScooterHistoryRideTime, mainCardUniversalScooterHistoryRideTitle,
          middleView, shortView);
    }
    // Reached only through a break. getResourceName turns the int ID into its full
    // package:type/entry name, so the message names the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the caller gets either a fully populated instance or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
