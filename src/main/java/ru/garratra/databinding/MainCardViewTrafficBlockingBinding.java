/*
 * Gives typed, non-null references to the views of the traffic-blocking card layout so callers can
 * reach them without looking each one up by id again. Either `inflate` overload builds the layout
 * from `R.layout.main__card_view__traffic_blocking` and passes its root to `bind`. `bind` looks up
 * each required child in a fixed order, then builds the binding through the private constructor,
 * which only stores the references. `getRoot` hands back the root as a `TrafficBlockingCardView`.
 * If any child id is not found, `bind` throws a `NullPointerException` that names the missing
 * resource, so a half-filled binding never exists.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.custom.view.ArrowAnimatedView;
import ru.garratra.traffic_blocking.ui.TrafficBlockingCardView;

/**
 * Implements `ViewBinding`, whose one requirement is `getRoot`. Instances come only from `bind`,
 * directly or through `inflate`, because the constructor is private.
 */
public final class MainCardViewTrafficBlockingBinding implements ViewBinding {
  /**
   * Typed as `TrafficBlockingCardView` because `bind` casts the view it receives to that class.
   * The top element of the bound layout must therefore be that view, or `bind` fails with
   * `ClassCastException` after all the lookups succeed.
   */
  @NonNull
  private final TrafficBlockingCardView rootView;

  /**
   * Every public view field below is final and set exactly once. None can be null, since the
   * constructor is reached only after each lookup in `bind` has returned a view.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ArrowAnimatedView mainTrafficBlockingCardViewArrow;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewCustomer;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewCustomerTitle;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewDescription;

  @NonNull
  public final ConstraintLayout mainTrafficBlockingCardViewDescriptionLayout;

  @NonNull
  public final View mainTrafficBlockingCardViewDescriptionLayoutDivider;

  @NonNull
  public final LinearLayout mainTrafficBlockingCardViewFullElement;

  @NonNull
  public final View mainTrafficBlockingCardViewLanesClosedLayoutDivider;

  @NonNull
  public final LinearLayout mainTrafficBlockingCardViewMiddleElement;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewPhone;

  @NonNull
  public final LinearLayout mainTrafficBlockingCardViewPhoneLayout;

  @NonNull
  public final View mainTrafficBlockingCardViewPhoneLayoutDivider;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewRequester;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewRequesterTitle;

  @NonNull
  public final LinearLayout mainTrafficBlockingCardViewRootLayout;

  /**
   * The only field of the shimmer type from the project's core module. Like the others, it is a
   * direct reference to the inflated child, not a wrapper.
   */
  @NonNull
  public final ShimmerFrameLayout mainTrafficBlockingCardViewShimmerLayout;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewShortDescription;

  @NonNull
  public final View mainTrafficBlockingCardViewShortDescriptionDivider;

  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewType;

  /**
   * Field names follow the resource ids. Ids without the long prefix, such as `middleView` and
   * `shortView`, keep their short name here.
   */
  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * The parameter order must match the argument list in `bind` exactly. Eight parameters are
   * `MaterialTextView`, five are `LinearLayout` and four are plain `View`, so swapping two of the
   * same type would still compile but attach a field to the wrong child.
   */
  private MainCardViewTrafficBlockingBinding(@NonNull TrafficBlockingCardView rootView,
      @NonNull FrameLayout cardViewContainer,
      @NonNull ArrowAnimatedView mainTrafficBlockingCardViewArrow,
      @NonNull MaterialTextView mainTrafficBlockingCardViewCustomer,
      @NonNull MaterialTextView mainTrafficBlockingCardViewCustomerTitle,
      @NonNull MaterialTextView mainTrafficBlockingCardViewDescription,
      @NonNull ConstraintLayout mainTrafficBlockingCardViewDescriptionLayout,
      @NonNull View mainTrafficBlockingCardViewDescriptionLayoutDivider,
      @NonNull LinearLayout mainTrafficBlockingCardViewFullElement,
      @NonNull View mainTrafficBlockingCardViewLanesClosedLayoutDivider,
      @NonNull LinearLayout mainTrafficBlockingCardViewMiddleElement,
      @NonNull MaterialTextView mainTrafficBlockingCardViewPhone,
      @NonNull LinearLayout mainTrafficBlockingCardViewPhoneLayout,
      @NonNull View mainTrafficBlockingCardViewPhoneLayoutDivider,
      @NonNull MaterialTextView mainTrafficBlockingCardViewRequester,
      @NonNull MaterialTextView mainTrafficBlockingCardViewRequesterTitle,
      @NonNull LinearLayout mainTrafficBlockingCardViewRootLayout,
      @NonNull ShimmerFrameLayout mainTrafficBlockingCardViewShimmerLayout,
      @NonNull MaterialTextView mainTrafficBlockingCardViewShortDescription,
      @NonNull View mainTrafficBlockingCardViewShortDescriptionDivider,
      @NonNull MaterialTextView mainTrafficBlockingCardViewType, @NonNull LinearLayout middleView,
      @NonNull ConstraintLayout shortView) {
    // Only stores the references handed in. It does no lookups and no checks, since `bind` has
    // already done both.
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.mainTrafficBlockingCardViewArrow = mainTrafficBlockingCardViewArrow;
    this.mainTrafficBlockingCardViewCustomer = mainTrafficBlockingCardViewCustomer;
    this.mainTrafficBlockingCardViewCustomerTitle = mainTrafficBlockingCardViewCustomerTitle;
    this.mainTrafficBlockingCardViewDescription = mainTrafficBlockingCardViewDescription;
    this.mainTrafficBlockingCardViewDescriptionLayout = mainTrafficBlockingCardViewDescriptionLayout;
    this.mainTrafficBlockingCardViewDescriptionLayoutDivider = mainTrafficBlockingCardViewDescriptionLayoutDivider;
    this.mainTrafficBlockingCardViewFullElement = mainTrafficBlockingCardViewFullElement;
    this.mainTrafficBlockingCardViewLanesClosedLayoutDivider = mainTrafficBlockingCardViewLanesClosedLayoutDivider;
    this.mainTrafficBlockingCardViewMiddleElement = mainTrafficBlockingCardViewMiddleElement;
    this.mainTrafficBlockingCardViewPhone = mainTrafficBlockingCardViewPhone;
    this.mainTrafficBlockingCardViewPhoneLayout = mainTrafficBlockingCardViewPhoneLayout;
    this.mainTrafficBlockingCardViewPhoneLayoutDivider = mainTrafficBlockingCardViewPhoneLayoutDivider;
    this.mainTrafficBlockingCardViewRequester = mainTrafficBlockingCardViewRequester;
    this.mainTrafficBlockingCardViewRequesterTitle = mainTrafficBlockingCardViewRequesterTitle;
    this.mainTrafficBlockingCardViewRootLayout = mainTrafficBlockingCardViewRootLayout;
    this.mainTrafficBlockingCardViewShimmerLayout = mainTrafficBlockingCardViewShimmerLayout;
    this.mainTrafficBlockingCardViewShortDescription = mainTrafficBlockingCardViewShortDescription;
    this.mainTrafficBlockingCardViewShortDescriptionDivider = mainTrafficBlockingCardViewShortDescriptionDivider;
    this.mainTrafficBlockingCardViewType = mainTrafficBlockingCardViewType;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Returns the subclass type rather than plain `View`, so callers get the card view without a
   * cast. It is the same object that was passed to `bind`.
   */
  @Override
  @NonNull
  public TrafficBlockingCardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout parameters are not resolved against any container and the
   * view is attached nowhere. The caller must add `getRoot()` to a hierarchy itself.
   */
  @NonNull
  public static MainCardViewTrafficBlockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` may be null only when `attachToParent` is false. When it is true, `parent.addView` is
   * called on it directly.
   */
  @NonNull
  public static MainCardViewTrafficBlockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach.
    // `LayoutInflater` returns the parent instead of the new view when it attaches, so this keeps
    // `root` as the card itself, which `bind` needs. Passing `parent` still lets the root's layout
    // parameters be built for that container.
    View root = inflater.inflate(R.layout.main__card_view__traffic_blocking, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation has the same visible effect the caller requested with
      // `attachToParent`.
      parent.addView(root);
    }
    // Binding after the view is attached makes no difference to the lookups, because they search
    // only below `root`.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as its tree holds every required
   * id. Each call to `ViewBindings.findChildViewById` searches the descendants of `rootView` for
   * one id and returns null when there is none.
   */
  @NonNull
  public static MainCardViewTrafficBlockingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a `break`, it still holds the id of the
    // lookup that failed. The error message is built from it.
    int id;
    // Any failed lookup breaks out of this block, skips the `return` and falls through to the
    // exception below. Only a complete set of views ever reaches the constructor.
    missingId: {
      // `id` is reassigned before each lookup, so the order of these steps decides which id is
      // reported. For example, if both the arrow and `shortView` were missing, the arrow's id
      // would be named, because its lookup comes first.
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__arrow;
      ArrowAnimatedView mainTrafficBlockingCardViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewArrow == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__customer;
      MaterialTextView mainTrafficBlockingCardViewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewCustomer == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__customer_title;
      MaterialTextView mainTrafficBlockingCardViewCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewCustomerTitle == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__description;
      MaterialTextView mainTrafficBlockingCardViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewDescription == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__description_layout;
      ConstraintLayout mainTrafficBlockingCardViewDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__description_layout_divider;
      View mainTrafficBlockingCardViewDescriptionLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewDescriptionLayoutDivider == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__full_element;
      LinearLayout mainTrafficBlockingCardViewFullElement = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewFullElement == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__lanes_closed_layout_divider;
      View mainTrafficBlockingCardViewLanesClosedLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewLanesClosedLayoutDivider == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__middle_element;
      LinearLayout mainTrafficBlockingCardViewMiddleElement = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewMiddleElement == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__phone;
      MaterialTextView mainTrafficBlockingCardViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewPhone == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__phone_layout;
      LinearLayout mainTrafficBlockingCardViewPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewPhoneLayout == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__phone_layout_divider;
      View mainTrafficBlockingCardViewPhoneLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewPhoneLayoutDivider == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__requester;
      MaterialTextView mainTrafficBlockingCardViewRequester = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewRequester == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__requester_title;
      MaterialTextView mainTrafficBlockingCardViewRequesterTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewRequesterTitle == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__root_layout;
      LinearLayout mainTrafficBlockingCardViewRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewRootLayout == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__shimmer_layout;
      ShimmerFrameLayout mainTrafficBlockingCardViewShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewShimmerLayout == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__short_description;
      MaterialTextView mainTrafficBlockingCardViewShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewShortDescription == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__short_description_divider;
      View mainTrafficBlockingCardViewShortDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewShortDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__type;
      MaterialTextView mainTrafficBlockingCardViewType = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewType == null) {
        break missingId;
      }

      id = R.id.middleView;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // Arguments are passed in constructor order. The cast of `rootView` happens only here, after
      // every child was found.
      return new MainCardViewTrafficBlockingBinding((TrafficBlockingCardView) rootView,
          cardViewContainer, mainTrafficBlockingCardViewArrow, mainTrafficBlockingCardViewCustomer,
          mainTrafficBlockingCardViewCustomerTitle, mainTrafficBlockingCardViewDescription,
          mainTrafficBlockingCardViewDescriptionLayout,
          mainTrafficBlockingCardViewDescriptionLayoutDivider, mainTrafficBlockingCardViewFullElement,
          mainTrafficBlockingCardViewLanesClosedLayoutDivider, mainTrafficBlockingCardViewMiddleElement,
          mainTrafficBlockingCardViewPhone, mainTrafficBlockingCardViewPhoneLayout,
          mainTrafficBlockingCardViewPhoneLayoutDivider, mainTrafficBlockingCardViewRequester,
          mainTrafficBlockingCardViewRequesterTitle, mainTrafficBlockingCardViewRootLayout,
          mainTrafficBlockingCardViewShimmerLayout, mainTrafficBlockingCardViewShortDescription,
          mainTrafficBlockingCardViewShortDescriptionDivider, mainTrafficBlockingCardViewType,
          middleView, shortView);
    }
    // `getResourceName` turns the numeric id into its `package:type/entry` name, such as one
    // ending in `id/shortView`. This makes the message readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the `@NonNull` promise of `bind` and of
    // both `inflate` overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
