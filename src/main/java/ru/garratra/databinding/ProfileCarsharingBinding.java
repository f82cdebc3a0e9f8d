/*
 * Gives typed access to the views of the profile___carsharing layout, so callers never look them
 * up by id themselves. A caller gets an instance in one of two ways: through either inflate
 * method, which both end in bind, or by passing an already inflated root straight to bind. bind
 * tries nineteen child ids in a fixed order and takes the twentieth view, the background
 * container, from the root itself. It either calls the private constructor with every view found
 * or throws for the first id it cannot resolve, so an instance exists only when every view was
 * found. getRoot returns the top ConstraintLayout, the view a caller places on screen.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Final, and its constructor is private, so bind is the only way in and every field is fixed once
 * the instance exists.
 */
public final class ProfileCarsharingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public field
   * profileCarsharingBackgroundContainer, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileCarsharingActiveSessionContainer;

  @NonNull
  public final RecyclerView profileCarsharingActiveSessionRv;

  @NonNull
  public final ImageView profileCarsharingBackArrow;

  /**
   * Not looked up by id: bind casts rootView itself. Changes made through this field act on the
   * root, and this view can never appear in the missing-view message.
   */
  @NonNull
  public final ConstraintLayout profileCarsharingBackgroundContainer;

  @NonNull
  public final LinearLayout profileCarsharingDisableContainer;

  /**
   * This switch and profileCarsharingDisabledContainerEnableSwitcher are two separate SwitchCompat
   * views found by two separate ids.
   */
  @NonNull
  public final SwitchCompat profileCarsharingDisableSwitcher;

  @NonNull
  public final TextView profileCarsharingDisableText;

  @NonNull
  public final ConstraintLayout profileCarsharingDisabledContainer;

  @NonNull
  public final SwitchCompat profileCarsharingDisabledContainerEnableSwitcher;

  @NonNull
  public final LinearLayout profileCarsharingDisabledContainerEnableSwitcherContainer;

  @NonNull
  public final TextView profileCarsharingDisabledContainerEnableSwitcherText;

  @NonNull
  public final TextView profileCarsharingDisabledContainerInfoText;

  @NonNull
  public final NestedScrollView profileCarsharingEnabledContainer;

  @NonNull
  public final LinearLayout profileCarsharingHistoryContainer;

  @NonNull
  public final ImageView profileCarsharingLogo;

  @NonNull
  public final LinearLayout profileCarsharingOfferContainer;

  /**
   * Typed as FrameLayout, not ProgressBar. If the layout gives this id to a view of another type,
   * the assignment in bind fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FrameLayout profileCarsharingProgressBar;

  @NonNull
  public final LinearLayout profileCarsharingSupportContainer;

  @NonNull
  public final ConstraintLayout profileCarsharingToolbar;

  @NonNull
  public final Button profileCarsharingYandexLogout;

  private ProfileCarsharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout profileCarsharingActiveSessionContainer,
      @NonNull RecyclerView profileCarsharingActiveSessionRv,
      @NonNull ImageView profileCarsharingBackArrow,
      @NonNull ConstraintLayout profileCarsharingBackgroundContainer,
      @NonNull LinearLayout profileCarsharingDisableContainer,
      @NonNull SwitchCompat profileCarsharingDisableSwitcher,
      @NonNull TextView profileCarsharingDisableText,
      @NonNull ConstraintLayout profileCarsharingDisabledContainer,
      @NonNull SwitchCompat profileCarsharingDisabledContainerEnableSwitcher,
      @NonNull LinearLayout profileCarsharingDisabledContainerEnableSwitcherContainer,
      @NonNull TextView profileCarsharingDisabledContainerEnableSwitcherText,
      @NonNull TextView profileCarsharingDisabledContainerInfoText,
      @NonNull NestedScrollView profileCarsharingEnabledContainer,
      @NonNull LinearLayout profileCarsharingHistoryContainer,
      @NonNull ImageView profileCarsharingLogo, @NonNull LinearLayout profileCarsharingOfferContainer,
      @NonNull FrameLayout profileCarsharingProgressBar,
      @NonNull LinearLayout profileCarsharingSupportContainer,
      @NonNull ConstraintLayout profileCarsharingToolbar,
      @NonNull Button profileCarsharingYandexLogout) {
    this.rootView = rootView;
    this.profileCarsharingActiveSessionContainer = profileCarsharingActiveSessionContainer;
    this.profileCarsharingActiveSessionRv = profileCarsharingActiveSessionRv;
    this.profileCarsharingBackArrow = profileCarsharingBackArrow;
    this.profileCarsharingBackgroundContainer = profileCarsharingBackgroundContainer;
    this.profileCarsharingDisableContainer = profileCarsharingDisableContainer;
    this.profileCarsharingDisableSwitcher = profileCarsharingDisableSwitcher;
    this.profileCarsharingDisableText = profileCarsharingDisableText;
    this.profileCarsharingDisabledContainer = profileCarsharingDisabledContainer;
    this.profileCarsharingDisabledContainerEnableSwitcher = profileCarsharingDisabledContainerEnableSwitcher;
    this.profileCarsharingDisabledContainerEnableSwitcherContainer = profileCarsharingDisabledContainerEnableSwitcherContainer;
    this.profileCarsharingDisabledContainerEnableSwitcherText = profileCarsharingDisabledContainerEnableSwitcherText;
    this.profileCarsharingDisabledContainerInfoText = profileCarsharingDisabledContainerInfoText;
    this.profileCarsharingEnabledContainer = profileCarsharingEnabledContainer;
    this.profileCarsharingHistoryContainer = profileCarsharingHistoryContainer;
    this.profileCarsharingLogo = profileCarsharingLogo;
    this.profileCarsharingOfferContainer = profileCarsharingOfferContainer;
    this.profileCarsharingProgressBar = profileCarsharingProgressBar;
    this.profileCarsharingSupportContainer = profileCarsharingSupportContainer;
    this.profileCarsharingToolbar = profileCarsharingToolbar;
    this.profileCarsharingYandexLogout = profileCarsharingYandexLogout;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout_ attributes of the XML root. The
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static ProfileCarsharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params even when attachToParent is false. When attachToParent is
   * true, the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ProfileCarsharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root rather than the parent, and
    // bind receives the right view. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.profile___carsharing, parent, false);
    if (attachToParent) {
      // addView appends the root after the parent's existing children.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to the parent when attachToParent was
    // true.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, not only one produced by inflate. The
   * root must be a ConstraintLayout, or the cast for the background container throws a
   * ClassCastException.
   */
  @NonNull
  public static ProfileCarsharingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    // Each id is stored before its lookup, so at the break the variable still names the view that
    // was not found. If both the back arrow and the logo are missing, only the back arrow is
    // reported, since it is checked first.
    missingId: {
      id = R.id.profile___carsharing__active_session__container;
      LinearLayout profileCarsharingActiveSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv;
      RecyclerView profileCarsharingActiveSessionRv = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRv == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__back_arrow;
      ImageView profileCarsharingBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingBackArrow == null) {
        break missingId;
      }

      // The cast sits between the back-arrow and disable-container lookups. A missing
      // active-session container is therefore reported before a root of the wrong type is
      // detected.
      ConstraintLayout profileCarsharingBackgroundContainer = (ConstraintLayout) rootView;

      id = R.id.profile___carsharing__disable__container;
      LinearLayout profileCarsharingDisableContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisableContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disable__switcher;
      SwitchCompat profileCarsharingDisableSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisableSwitcher == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disable__text;
      TextView profileCarsharingDisableText = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisableText == null) {
        break missingId;
      }

      // Found by id under the root, unlike the background container, so this ConstraintLayout is a
      // different view from the root.
      id = R.id.profile___carsharing__disabled_container;
      ConstraintLayout profileCarsharingDisabledContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisabledContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disabled_container__enable_switcher;
      SwitchCompat profileCarsharingDisabledContainerEnableSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisabledContainerEnableSwitcher == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disabled_container__enable_switcher__container;
      LinearLayout profileCarsharingDisabledContainerEnableSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisabledContainerEnableSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disabled_container__enable_switcher__text;
      TextView profileCarsharingDisabledContainerEnableSwitcherText = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisabledContainerEnableSwitcherText == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__disabled_container__info_text;
      TextView profileCarsharingDisabledContainerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingDisabledContainerInfoText == null) {
        break missingId;
      }

      // The enabled group is a NestedScrollView while the disabled group above is a
      // ConstraintLayout, so code treating them alike must use View methods.
      id = R.id.profile___carsharing__enabled__container;
      NestedScrollView profileCarsharingEnabledContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingEnabledContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__history__container;
      LinearLayout profileCarsharingHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__logo;
      ImageView profileCarsharingLogo = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingLogo == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__offer__container;
      LinearLayout profileCarsharingOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingOfferContainer == null) {
        break missingId;
      }

      // The generic lookup result is checked as FrameLayout at this assignment, which is where a
      // type mismatch would surface.
      id = R.id.profile___carsharing__progress_bar;
      FrameLayout profileCarsharingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingProgressBar == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__support__container;
      LinearLayout profileCarsharingSupportContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingSupportContainer == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__toolbar;
      ConstraintLayout profileCarsharingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingToolbar == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__yandex_logout;
      Button profileCarsharingYandexLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingYandexLogout == null) {
        break missingId;
      }

      // Reached only when no break happened. The second cast of rootView cannot fail, since the
      // earlier cast of the same object already succeeded.
      return new ProfileCarsharingBinding((ConstraintLayout) rootView,
          profileCarsharingActiveSessionContainer, profileCarsharingActiveSessionRv,
          profileCarsharingBackArrow, profileCarsharingBackgroundContainer,
          profileCarsharingDisableContainer, profileCarsharingDisableSwitcher,
          profileCarsharingDisableText, profileCarsharingDisabledContainer,
          profileCarsharingDisabledContainerEnableSwitcher,
          profileCarsharingDisabledContainerEnableSwitcherContainer,
          profileCarsharingDisabledContainerEnableSwitcherText,
          profileCarsharingDisabledContainerInfoText, profileCarsharingEnabledContainer,
          profileCarsharingHistoryContainer, profileCarsharingLogo,
          profileCarsharingOfferContainer, profileCarsharingProgressBar,
          profileCarsharingSupportContainer, profileCarsharingToolbar,
          profileCarsharingYandexLogout);
    }
    // getResourceName returns the package:type/entry form. A missing logo, for example, yields a
    // name ending in id/profile___carsharing__logo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly filled binding. The
    // message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
