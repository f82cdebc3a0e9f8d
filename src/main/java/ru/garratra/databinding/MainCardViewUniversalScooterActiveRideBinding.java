/*
 * Gives typed access to every required child of the active-ride scooter card layout, so callers
 * reach each view through a field instead of looking it up by id. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * looks up each child by id in a fixed order, wraps three included sub-layouts in their own
 * binding objects, and only then calls the private constructor. All fields are final and set once,
 * so one instance describes one view tree for its whole life. If any required child is absent,
 * bind throws a NullPointerException naming that child's resource instead of returning a partly
 * filled binding.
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
import ru.garratra.ui.universal_scooter.scooter_card.ui.active_ride.UniversalScooterActiveRideCardView;

/**
 * Instances come only from bind, directly or through inflate, so every instance holds a complete
 * set of non-null references into a single inflated card.
 */
public final class MainCardViewUniversalScooterActiveRideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with the card view's own type
   * rather than plain View.
   */
  @NonNull
  private final UniversalScooterActiveRideCardView rootView;

  /**
   * Plain child views like this one are stored exactly as found by id during bind, already cast to
   * the type declared here.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideButtons;

  @NonNull
  public final ImageView mainCardUniversalScooterActiveRideClose;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideCostContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRideDistance;

  /**
   * Holds a nested binding rather than a View, so the included banner's own children are reached
   * through this object's fields instead of separate lookups.
   */
  @NonNull
  public final ViewUniversalScooterHelpBannerBinding mainCardUniversalScooterActiveRideHelpBanner;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideLockContainer;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRidePauseContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRidePausePrice;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRidePauseTimer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRidePrice;

  @NonNull
  public final FrameLayout mainCardUniversalScooterActiveRidePriceContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRideRideTime;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideRootLayout;

  /**
   * Nested binding for an included details layout, built in bind from the included root view in
   * the same way as the help banner.
   */
  @NonNull
  public final ViewUniversalScooterScooterDetailsBinding mainCardUniversalScooterActiveRideScooterInfo;

  /**
   * Third and last nested binding, built from the shimmer include's root after that root is found
   * by id.
   */
  @NonNull
  public final MainCardViewUniversalScooterShimmerBinding mainCardUniversalScooterActiveRideShimmer;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideSpeedAlert;

  @NonNull
  public final FrameLayout mainCardUniversalScooterActiveRideStickBottomContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterActiveRideToggleLock;

  @NonNull
  public final LinearLayout mainCardUniversalScooterActiveRideWrongParkingZone;

  /**
   * Like shortView below, this is found by a bare id without the long prefix the other children
   * use, but bind looks it up the same way.
   */
  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  private MainCardViewUniversalScooterActiveRideBinding(
      @NonNull UniversalScooterActiveRideCardView rootView, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideButtons,
      @NonNull ImageView mainCardUniversalScooterActiveRideClose,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideCostContainer,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRideDistance,
      @NonNull ViewUniversalScooterHelpBannerBinding mainCardUniversalScooterActiveRideHelpBanner,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideLockContainer,
      @NonNull LinearLayout mainCardUniversalScooterActiveRidePauseContainer,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRidePausePrice,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRidePauseTimer,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRidePrice,
      @NonNull FrameLayout mainCardUniversalScooterActiveRidePriceContainer,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRideRideTime,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideRootLayout,
      @NonNull ViewUniversalScooterScooterDetailsBinding mainCardUniversalScooterActiveRideScooterInfo,
      @NonNull MainCardViewUniversalScooterShimmerBinding mainCardUniversalScooterActiveRideShimmer,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideSpeedAlert,
      @NonNull FrameLayout mainCardUniversalScooterActiveRideStickBottomContainer,
      @NonNull MaterialTextView mainCardUniversalScooterActiveRideToggleLock,
      @NonNull LinearLayout mainCardUniversalScooterActiveRideWrongParkingZone,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    // Each argument is stored unchanged; no view is copied or re-parented here, so the fields
    // point into the same tree that getRoot returns.
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.mainCardUniversalScooterActiveRideButtons = mainCardUniversalScooterActiveRideButtons;
    this.mainCardUniversalScooterActiveRideClose = mainCardUniversalScooterActiveRideClose;
    this.mainCardUniversalScooterActiveRideCostContainer = mainCardUniversalScooterActiveRideCostContainer;
    this.mainCardUniversalScooterActiveRideDistance = mainCardUniversalScooterActiveRideDistance;
    this.mainCardUniversalScooterActiveRideHelpBanner = mainCardUniversalScooterActiveRideHelpBanner;
    this.mainCardUniversalScooterActiveRideLockContainer = mainCardUniversalScooterActiveRideLockContainer;
    this.mainCardUniversalScooterActiveRidePauseContainer = mainCardUniversalScooterActiveRidePauseContainer;
    this.mainCardUniversalScooterActiveRidePausePrice = mainCardUniversalScooterActiveRidePausePrice;
    this.mainCardUniversalScooterActiveRidePauseTimer = mainCardUniversalScooterActiveRidePauseTimer;
    this.mainCardUniversalScooterActiveRidePrice = mainCardUniversalScooterActiveRidePrice;
    this.mainCardUniversalScooterActiveRidePriceContainer = mainCardUniversalScooterActiveRidePriceContainer;
    this.mainCardUniversalScooterActiveRideRideTime = mainCardUniversalScooterActiveRideRideTime;
    this.mainCardUniversalScooterActiveRideRootLayout = mainCardUniversalScooterActiveRideRootLayout;
    this.mainCardUniversalScooterActiveRideScooterInfo = mainCardUniversalScooterActiveRideScooterInfo;
    this.mainCardUniversalScooterActiveRideShimmer = mainCardUniversalScooterActiveRideShimmer;
    this.mainCardUniversalScooterActiveRideSpeedAlert = mainCardUniversalScooterActiveRideSpeedAlert;
    this.mainCardUniversalScooterActiveRideStickBottomContainer = mainCardUniversalScooterActiveRideStickBottomContainer;
    this.mainCardUniversalScooterActiveRideToggleLock = mainCardUniversalScooterActiveRideToggleLock;
    this.mainCardUniversalScooterActiveRideWrongParkingZone = mainCardUniversalScooterActiveRideWrongParkingZone;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * The return type is narrowed from the ViewBinding interface's View to the card view class, so
   * callers can use card-specific methods without a cast.
   */
  @Override
  @NonNull
  public UniversalScooterActiveRideCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to build layout params from and
   * the root keeps whatever its layout file declares.
   */
  @NonNull
  public static MainCardViewUniversalScooterActiveRideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static MainCardViewUniversalScooterActiveRideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent
    // still supplies layout params, but the returned view is the layout's own root rather than the
    // parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__active_ride, parent, false);
    // Adding the root here, after inflation, has the same visible effect as attaching during
    // inflation while keeping root pointed at the card view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any externally supplied view, so
    // both entry points fail the same way on an incomplete layout.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Children are found by searching beneath it, and at
   * the end it is cast to the card view class, which throws ClassCastException for any other root
   * type.
   */
  @NonNull
  public static MainCardViewUniversalScooterActiveRideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A labeled block lets any failed lookup skip straight to the error code after it. The only
    // normal way out of the block is the return statement.
    missingId: {
      // id is assigned before each lookup, not after, so after a break it still names the view
      // that failed. Example: if cardViewContainer is found but expandIcon is not, id equals
      // R.id.expandIcon when control leaves the block, and the error names that resource.
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__buttons;
      LinearLayout mainCardUniversalScooterActiveRideButtons = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideButtons == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__close;
      ImageView mainCardUniversalScooterActiveRideClose = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideClose == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__cost_container;
      LinearLayout mainCardUniversalScooterActiveRideCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideCostContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride_distance;
      MaterialTextView mainCardUniversalScooterActiveRideDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideDistance == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__help_banner;
      // The include's root is fetched as a plain View, because the field stores the binding built
      // from it on the next step rather than the view itself.
      View mainCardUniversalScooterActiveRideHelpBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideHelpBanner == null) {
        break missingId;
      }
      // The included root is handed to that layout's own binding class, which resolves the
      // children inside the include. The resulting object, not the raw View, is what this class
      // keeps.
      ViewUniversalScooterHelpBannerBinding binding_mainCardUniversalScooterActiveRideHelpBanner = ViewUniversalScooterHelpBannerBinding.bind(mainCardUniversalScooterActiveRideHelpBanner);

      id = R.id.main__card__universal_scooter_active_ride__lock_container;
      LinearLayout mainCardUniversalScooterActiveRideLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideLockContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__pause_container;
      LinearLayout mainCardUniversalScooterActiveRidePauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRidePauseContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__pause_price;
      MaterialTextView mainCardUniversalScooterActiveRidePausePrice = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRidePausePrice == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__pause_timer;
      MaterialTextView mainCardUniversalScooterActiveRidePauseTimer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRidePauseTimer == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, the error always reports
      // whichever comes first in this sequence.
      id = R.id.main__card__universal_scooter_active_ride_price;
      MaterialTextView mainCardUniversalScooterActiveRidePrice = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRidePrice == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride_price_container;
      FrameLayout mainCardUniversalScooterActiveRidePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRidePriceContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__ride_time;
      MaterialTextView mainCardUniversalScooterActiveRideRideTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideRideTime == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__root_layout;
      LinearLayout mainCardUniversalScooterActiveRideRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__scooter_info;
      View mainCardUniversalScooterActiveRideScooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideScooterInfo == null) {
        break missingId;
      }
      // Same pattern as the help banner: the null check above guards the include's root, and the
      // nested bind then handles what lies inside it.
      ViewUniversalScooterScooterDetailsBinding binding_mainCardUniversalScooterActiveRideScooterInfo = ViewUniversalScooterScooterDetailsBinding.bind(mainCardUniversalScooterActiveRideScooterInfo);

      id = R.id.main__card__universal_scooter_active_ride__shimmer;
      View mainCardUniversalScooterActiveRideShimmer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideShimmer == null) {
        break missingId;
      }
      // Built before the remaining plain lookups, so a missing shimmer root stops the method
      // before speed alert, toggle lock and the rest are searched.
      MainCardViewUniversalScooterShimmerBinding binding_mainCardUniversalScooterActiveRideShimmer = MainCardViewUniversalScooterShimmerBinding.bind(mainCardUniversalScooterActiveRideShimmer);

      id = R.id.main__card__universal_scooter_active_ride__speed_alert;
      LinearLayout mainCardUniversalScooterActiveRideSpeedAlert = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideSpeedAlert == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__stick_bottom_container;
      FrameLayout mainCardUniversalScooterActiveRideStickBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideStickBottomContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__toggle_lock;
      MaterialTextView mainCardUniversalScooterActiveRideToggleLock = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideToggleLock == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter_active_ride__wrong_parking_zone;
      LinearLayout mainCardUniversalScooterActiveRideWrongParkingZone = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterActiveRideWrongParkingZone == null) {
        break missingId;
      }

      // middleView and shortView are the last two checks. Only when both succeed does control
      // reach the constructor call.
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

      // The cast relies on the layout's root being the card view class. All 23 child references,
      // three of them nested bindings, are passed in the constructor's parameter order.
      return new MainCardViewUniversalScooterActiveRideBinding((UniversalScooterActiveRideCardView) rootView,
          cardViewContainer, expandIcon, mainCardUniversalScooterActiveRideButtons,
          mainCardUniversalScooterActiveRideClose, mainCardUniversalScooterActiveRideCostContainer,
          mainCardUniversalScooterActiveRideDistance, binding_mainCardUniversalScooterActiveRideHelpBanner,
          mainCardUniversalScooterActiveRideLockContainer, mainCardUniversalScooterActiveRidePauseContainer,
          mainCardUniversalScooterActiveRidePausePrice, mainCardUniversalScooterActiveRidePauseTimer,
          mainCardUniversalScooterActiveRidePrice, mainCardUniversalScooterActiveRidePriceContainer,
          mainCardUniversalScooterActiveRideRideTime, mainCardUniversalScooterActiveRideRootLayout,
          binding_mainCardUniversalScooterActiveRideScooterInfo, binding_mainCardUniversalScooterActiveRideShimmer,
          mainCardUniversalScooterActiveRideSpeedAlert, mainCardUniversalScooterActiveRideStickBottomContainer,
          mainCardUniversalScooterActiveRideToggleLock, mainCardUniversalScooterActiveRideWrongParkingZone,
          middleView, shortView);
    }
    // getResourceName turns the numeric id left over from the failed step into its readable
    // package:id/name form, so the message identifies the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception means callers need no try block. For a missing middleView the message
    // would read "Missing required view with ID: " followed by a name ending in id/middleView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
