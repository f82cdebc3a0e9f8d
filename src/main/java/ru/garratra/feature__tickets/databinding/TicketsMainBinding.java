/*
 * Gives typed, non-null references to the views of the tickets__main layout, so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by ID, wraps the nested
 * shimmer layout in its own binding, and passes everything to the private constructor. If any ID
 * is not found under the root, no instance is created and bind throws a NullPointerException
 * naming that resource. The root view must be a FrameLayout.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class TicketsMainBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, after the cast to FrameLayout; getRoot exposes it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View activityEcooTopBarDevider;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View bottomNavFade;

  @NonNull
  public final RadioGroup mainBottomNavigation;

  @NonNull
  public final RadioButton mainBottomNavigationMap;

  @NonNull
  public final RadioButton mainBottomNavigationProfile;

  @NonNull
  public final RadioButton mainBottomNavigationSocial;

  @NonNull
  public final RadioButton mainBottomNavigationTicket;

  @NonNull
  public final FragmentContainerView ticketsMainBottomFragmentsContainer;

  @NonNull
  public final FrameLayout ticketsMainHostFrame;

  @NonNull
  public final MaterialCardView ticketsMainNoTicketsAddCardButton;

  @NonNull
  public final ConstraintLayout ticketsMainNoTicketsContainer;

  @NonNull
  public final MaterialCardView ticketsMainNoTicketsInstructionBox;

  @NonNull
  public final MotionLayout ticketsMainRootContainer;

  @NonNull
  public final RecyclerView ticketsMainRv;

  @NonNull
  public final FrameLayout ticketsMainRvShimmerContainer;

  /**
   * This field holds a binding rather than a View, so the shimmer layout's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final TicketsListOfTicketsShimmerLayoutBinding ticketsMainRvShimmerLayout;

  @NonNull
  public final MotionLayout ticketsMainTopBarMotion;

  @NonNull
  public final MaterialTextView ticketsMainTopBarTitle;

  @NonNull
  public final LinearLayout ticketsMainUnauthorizedUserInfoContainer;

  @NonNull
  public final MaterialTextView ticketsMainUnauthorizedUserInfoText;

  @NonNull
  public final MaterialButton ticketsMainUnauthorizedUserLoginButton;

  @NonNull
  public final ConstraintLayout ticketsNotFoundContainer;

  @NonNull
  public final ImageView ticketsNotFoundImage;

  @NonNull
  public final TextView ticketsNotFoundText;

  /**
   * Only bind calls this, and it passes views it has already checked for null, in the same order
   * as the fields.
   */
  private TicketsMainBinding(@NonNull FrameLayout rootView,
      @NonNull View activityEcooTopBarDevider, @NonNull ImageButton backButton,
      @NonNull View bottomNavFade, @NonNull RadioGroup mainBottomNavigation,
      @NonNull RadioButton mainBottomNavigationMap,
      @NonNull RadioButton mainBottomNavigationProfile,
      @NonNull RadioButton mainBottomNavigationSocial,
      @NonNull RadioButton mainBottomNavigationTicket,
      @NonNull FragmentContainerView ticketsMainBottomFragmentsContainer,
      @NonNull FrameLayout ticketsMainHostFrame,
      @NonNull MaterialCardView ticketsMainNoTicketsAddCardButton,
      @NonNull ConstraintLayout ticketsMainNoTicketsContainer,
      @NonNull MaterialCardView ticketsMainNoTicketsInstructionBox,
      @NonNull MotionLayout ticketsMainRootContainer, @NonNull RecyclerView ticketsMainRv,
      @NonNull FrameLayout ticketsMainRvShimmerContainer,
      @NonNull TicketsListOfTicketsShimmerLayoutBinding ticketsMainRvShimmerLayout,
      @NonNull MotionLayout ticketsMainTopBarMotion, @NonNull MaterialTextView ticketsMainTopBarTitle,
      @NonNull LinearLayout ticketsMainUnauthorizedUserInfoContainer,
      @NonNull MaterialTextView ticketsMainUnauthorizedUserInfoText,
      @NonNull MaterialButton ticketsMainUnauthorizedUserLoginButton,
      @NonNull ConstraintLayout ticketsNotFoundContainer, @NonNull ImageView ticketsNotFoundImage,
      @NonNull TextView ticketsNotFoundText) {
    this.rootView = rootView;
    this.activityEcooTopBarDevider = activityEcooTopBarDevider;
    this.backButton = backButton;
    this.bottomNavFade = bottomNavFade;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomNavigationMap = mainBottomNavigationMap;
    this.mainBottomNavigationProfile = mainBottomNavigationProfile;
    this.mainBottomNavigationSocial = mainBottomNavigationSocial;
    this.mainBottomNavigationTicket = mainBottomNavigationTicket;
    this.ticketsMainBottomFragmentsContainer = ticketsMainBottomFragmentsContainer;
    this.ticketsMainHostFrame = ticketsMainHostFrame;
    this.ticketsMainNoTicketsAddCardButton = ticketsMainNoTicketsAddCardButton;
    this.ticketsMainNoTicketsContainer = ticketsMainNoTicketsContainer;
    this.ticketsMainNoTicketsInstructionBox = ticketsMainNoTicketsInstructionBox;
    this.ticketsMainRootContainer = ticketsMainRootContainer;
    this.ticketsMainRv = ticketsMainRv;
    this.ticketsMainRvShimmerContainer = ticketsMainRvShimmerContainer;
    this.ticketsMainRvShimmerLayout = ticketsMainRvShimmerLayout;
    this.ticketsMainTopBarMotion = ticketsMainTopBarMotion;
    this.ticketsMainTopBarTitle = ticketsMainTopBarTitle;
    this.ticketsMainUnauthorizedUserInfoContainer = ticketsMainUnauthorizedUserInfoContainer;
    this.ticketsMainUnauthorizedUserInfoText = ticketsMainUnauthorizedUserInfoText;
    this.ticketsMainUnauthorizedUserLoginButton = ticketsMainUnauthorizedUserLoginButton;
    this.ticketsNotFoundContainer = ticketsNotFoundContainer;
    this.ticketsNotFoundImage = ticketsNotFoundImage;
    this.ticketsNotFoundText = ticketsNotFoundText;
  }

  /**
   * Returns the root given to bind, which is the view a caller attaches or displays to show this
   * layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent; the caller must add it to a view tree.
   */
  @NonNull
  public static TicketsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. That way it
    // returns the layout's own root instead of the parent, and bind searches from the right view.
    // The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.tickets__main, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view with ViewBindings.findChildViewById, which searches rootView and
   * its descendants, in a fixed order. It stops at the first ID with no match. For example, if the
   * divider is found but backButton is not, id still holds R.id.backButton at the break, and the
   * exception message names that resource.
   */
  @NonNull
  public static TicketsMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the last ID tried survives the break and can be
    // turned into a name for the error message.
    int id;
    // Any null lookup breaks out of this block to the throw below. The return inside is reached
    // only when every lookup has succeeded.
    missingId: {
      id = R.id.activity__ecoo__top_bar__devider;
      View activityEcooTopBarDevider = ViewBindings.findChildViewById(rootView, id);
      if (activityEcooTopBarDevider == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_nav_fade;
      View bottomNavFade = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavFade == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation;
      RadioGroup mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation__map;
      RadioButton mainBottomNavigationMap = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationMap == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation__profile;
      RadioButton mainBottomNavigationProfile = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationProfile == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation__social;
      RadioButton mainBottomNavigationSocial = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationSocial == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation__ticket;
      RadioButton mainBottomNavigationTicket = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationTicket == null) {
        break missingId;
      }

      id = R.id.tickets__main__bottom_fragments__container;
      FragmentContainerView ticketsMainBottomFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainBottomFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.tickets__main__host_frame;
      FrameLayout ticketsMainHostFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainHostFrame == null) {
        break missingId;
      }

      id = R.id.tickets__main__no_tickets_add_card__button;
      MaterialCardView ticketsMainNoTicketsAddCardButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainNoTicketsAddCardButton == null) {
        break missingId;
      }

      id = R.id.tickets__main__no_tickets_container;
      ConstraintLayout ticketsMainNoTicketsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainNoTicketsContainer == null) {
        break missingId;
      }

      id = R.id.tickets__main__no_tickets_instruction_box;
      MaterialCardView ticketsMainNoTicketsInstructionBox = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainNoTicketsInstructionBox == null) {
        break missingId;
      }

      id = R.id.tickets__main__root__container;
      MotionLayout ticketsMainRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainRootContainer == null) {
        break missingId;
      }

      id = R.id.tickets__main__rv;
      RecyclerView ticketsMainRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainRv == null) {
        break missingId;
      }

      id = R.id.tickets__main__rv__shimmer_container;
      FrameLayout ticketsMainRvShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainRvShimmerContainer == null) {
        break missingId;
      }

      id = R.id.tickets__main__rv__shimmer_layout;
      // Found as a plain View because the next step hands it to the nested binding's bind rather
      // than storing it directly.
      View ticketsMainRvShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainRvShimmerLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates straight out of this method and skips the
      // missingId path below.
      TicketsListOfTicketsShimmerLayoutBinding binding_ticketsMainRvShimmerLayout = TicketsListOfTicketsShimmerLayoutBinding.bind(ticketsMainRvShimmerLayout);

      id = R.id.tickets__main__top_bar__motion;
      MotionLayout ticketsMainTopBarMotion = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainTopBarMotion == null) {
        break missingId;
      }

      id = R.id.tickets__main__top_bar__title;
      MaterialTextView ticketsMainTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainTopBarTitle == null) {
        break missingId;
      }

      id = R.id.tickets__main__unauthorized_user__info__container;
      LinearLayout ticketsMainUnauthorizedUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainUnauthorizedUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.tickets__main__unauthorized_user__info__text;
      MaterialTextView ticketsMainUnauthorizedUserInfoText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainUnauthorizedUserInfoText == null) {
        break missingId;
      }

      id = R.id.tickets__main__unauthorized_user__login__button;
      MaterialButton ticketsMainUnauthorizedUserLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMainUnauthorizedUserLoginButton == null) {
        break missingId;
      }

      id = R.id.tickets__not_found__container;
      ConstraintLayout ticketsNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.tickets__not_found_image;
      ImageView ticketsNotFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNotFoundImage == null) {
        break missingId;
      }

      id = R.id.tickets__not_found_text;
      TextView ticketsNotFoundText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNotFoundText == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. A root that is not a FrameLayout
      // therefore fails here with a ClassCastException, not with the missing-view error.
      return new TicketsMainBinding((FrameLayout) rootView, activityEcooTopBarDevider, backButton,
          bottomNavFade, mainBottomNavigation, mainBottomNavigationMap, mainBottomNavigationProfile,
          mainBottomNavigationSocial, mainBottomNavigationTicket,
          ticketsMainBottomFragmentsContainer, ticketsMainHostFrame,
          ticketsMainNoTicketsAddCardButton, ticketsMainNoTicketsContainer,
          ticketsMainNoTicketsInstructionBox, ticketsMainRootContainer, ticketsMainRv,
          ticketsMainRvShimmerContainer, binding_ticketsMainRvShimmerLayout,
          ticketsMainTopBarMotion, ticketsMainTopBarTitle, ticketsMainUnauthorizedUserInfoContainer,
          ticketsMainUnauthorizedUserInfoText, ticketsMainUnauthorizedUserLoginButton,
          ticketsNotFoundContainer, ticketsNotFoundImage, ticketsNotFoundText);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the inflated or supplied layout does not contain a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
