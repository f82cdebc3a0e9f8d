/*
 * Binds the dashboard buttons layout: a FrameLayout root containing a RadioGroup and four
 * RadioButtons labelled map, profile, social and ticket. inflate builds the layout, optionally
 * attaches it, and passes the root to bind. bind resolves the group and then each button by its
 * own ID, searching from the root, and returns an immutable holder only when all five are found.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a layout that drops
 * any button fails at bind time rather than at first use.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainDashboardButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Stored alongside the four buttons. Each button is looked up from the root by its own ID, not
   * through this group, so the fields do not depend on how the buttons are nested.
   */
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

  private MainDashboardButtonsBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup mainBottomNavigation, @NonNull RadioButton mainBottomNavigationMap,
      @NonNull RadioButton mainBottomNavigationProfile,
      @NonNull RadioButton mainBottomNavigationSocial,
      @NonNull RadioButton mainBottomNavigationTicket) {
    this.rootView = rootView;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomNavigationMap = mainBottomNavigationMap;
    this.mainBottomNavigationProfile = mainBottomNavigationProfile;
    this.mainBottomNavigationSocial = mainBottomNavigationSocial;
    this.mainBottomNavigationTicket = mainBottomNavigationTicket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDashboardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDashboardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does that, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main__dashboard___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDashboardButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: group, map, profile, social, ticket. For example, if the
    // social button is absent, the first three lookups succeed, id is left as the social ID, and
    // the break sends control to the exception below with that name.
    missingId: {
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

      // The cast requires a FrameLayout root, otherwise ClassCastException. Arguments follow the
      // constructor order exactly.
      return new MainDashboardButtonsBinding((FrameLayout) rootView, mainBottomNavigation,
          mainBottomNavigationMap, mainBottomNavigationProfile, mainBottomNavigationSocial,
          mainBottomNavigationTicket);
    }
    // getResourceName gives the full resource name of the ID left by the break, which makes the
    // message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
