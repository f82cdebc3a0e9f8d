/*
 * Binds the fragment_auth_main layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each required child by id and stops at the first one that is absent. Otherwise it builds the
 * holder with all eleven children plus the root. Every public field is therefore non-null once an
 * instance exists, and the layout's top view must be a ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthMainBinding implements ViewBinding {
  /**
   * Kept private. bind casts the inflated root to ConstraintLayout, and callers get it back
   * through getRoot without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button authMainLoginButton;

  @NonNull
  public final LinearLayout authRedContainer;

  @NonNull
  public final LinearLayout contentContainer;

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
  public final TextView profileDescription;

  @NonNull
  public final TextView profileTitle;

  private FragmentAuthMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull Button authMainLoginButton, @NonNull LinearLayout authRedContainer,
      @NonNull LinearLayout contentContainer, @NonNull RadioGroup mainBottomNavigation,
      @NonNull RadioButton mainBottomNavigationMap, @NonNull RadioButton mainBottomNavigationProfile,
      @NonNull RadioButton mainBottomNavigationSocial, @NonNull RadioButton mainBottomNavigationTicket,
      @NonNull TextView profileDescription, @NonNull TextView profileTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.authMainLoginButton = authMainLoginButton;
    this.authRedContainer = authRedContainer;
    this.contentContainer = contentContainer;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomNavigationMap = mainBottomNavigationMap;
    this.mainBottomNavigationProfile = mainBottomNavigationProfile;
    this.mainBottomNavigationSocial = mainBottomNavigationSocial;
    this.mainBottomNavigationTicket = mainBottomNavigationTicket;
    this.profileDescription = profileDescription;
    this.profileTitle = profileTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods on it directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentAuthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's own root
    // rather than the parent. The parent still supplies matching layout params. If attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_auth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still names
    // the view that was not found. The lookups search below the root only. The element type comes
    // from the assigned variable, so a view of another class throws ClassCastException at the
    // assignment.
    missingId: {
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.authMainLoginButton;
      Button authMainLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (authMainLoginButton == null) {
        break missingId;
      }

      id = R.id.authRedContainer;
      LinearLayout authRedContainer = ViewBindings.findChildViewById(rootView, id);
      if (authRedContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.main___bottom_navigation;
      RadioGroup mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      // The order of these checks decides what is reported: if both the map and ticket buttons are
      // absent, only the map button's id appears in the message.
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

      id = R.id.main___bottom_navigation__ticket_;
      RadioButton mainBottomNavigationTicket = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationTicket == null) {
        break missingId;
      }

      id = R.id.profileDescription;
      TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a ConstraintLayout fails
      // this cast even then.
      return new FragmentAuthMainBinding((ConstraintLayout) rootView, appLogo, authMainLoginButton,
          authRedContainer, contentContainer, mainBottomNavigation, mainBottomNavigationMap,
          mainBottomNavigationProfile, mainBottomNavigationSocial, mainBottomNavigationTicket,
          profileDescription, profileTitle);
    }
    // Worked case: appLogo and authMainLoginButton are found but authRedContainer is absent. Here
    // id holds R.id.authRedContainer, and getResourceName turns it into a package:id/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException rather than a dedicated type, so code that handles a
    // missing view must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
