/*
 * Provides typed references into the taxi__profile__main layout: a ConstraintLayout root and
 * thirteen child views, among them a SwitchCompat, a PaymentView, several LinearLayout and
 * ConstraintLayout containers, text views and an ImageView. Inflation goes through the
 * three-argument inflate, which creates the tree, attaches it if asked and hands the root to bind.
 * bind looks up the children in the alphabetical order of their field names and stops at the first
 * absent one, so a partly populated binding is never built.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.new_profile.PaymentView;

public final class TaxiProfileMainBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot can return that type; bind casts the incoming view to
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accessSwitcherTaxiAction;

  @NonNull
  public final SwitchCompat accessTaxiSwitcher;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout offerTaxiContainer;

  @NonNull
  public final ConstraintLayout profileBiteTitleContainer;

  @NonNull
  public final LinearLayout profileOffEnable;

  @NonNull
  public final LinearLayout profileOnEnable;

  @NonNull
  public final PaymentView profilePaymentCard;

  @NonNull
  public final FrameLayout progressProfile;

  @NonNull
  public final LinearLayout rideHistoryTaxiContainer;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toolbarBackArrow;

  /**
   * Private, so bind is its sole caller, and bind reaches it only after all thirteen lookups have
   * succeeded.
   */
  private TaxiProfileMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accessSwitcherTaxiAction, @NonNull SwitchCompat accessTaxiSwitcher,
      @NonNull ConstraintLayout container, @NonNull LinearLayout offerTaxiContainer,
      @NonNull ConstraintLayout profileBiteTitleContainer, @NonNull LinearLayout profileOffEnable,
      @NonNull LinearLayout profileOnEnable, @NonNull PaymentView profilePaymentCard,
      @NonNull FrameLayout progressProfile, @NonNull LinearLayout rideHistoryTaxiContainer,
      @NonNull TextView textView17, @NonNull TextView title, @NonNull ImageView toolbarBackArrow) {
    this.rootView = rootView;
    this.accessSwitcherTaxiAction = accessSwitcherTaxiAction;
    this.accessTaxiSwitcher = accessTaxiSwitcher;
    this.container = container;
    this.offerTaxiContainer = offerTaxiContainer;
    this.profileBiteTitleContainer = profileBiteTitleContainer;
    this.profileOffEnable = profileOffEnable;
    this.profileOnEnable = profileOnEnable;
    this.profilePaymentCard = profilePaymentCard;
    this.progressProfile = progressProfile;
    this.rideHistoryTaxiContainer = rideHistoryTaxiContainer;
    this.textView17 = textView17;
    this.title = title;
    this.toolbarBackArrow = toolbarBackArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns this layout's root
    // rather than the parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.taxi__profile__main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiProfileMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.accessSwitcherTaxiAction;
      LinearLayout accessSwitcherTaxiAction = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitcherTaxiAction == null) {
        break missingId;
      }

      id = R.id.accessTaxiSwitcher;
      // The generic lookup casts to SwitchCompat at this assignment, so a view with this id but of
      // another class throws ClassCastException instead of being reported as missing.
      SwitchCompat accessTaxiSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (accessTaxiSwitcher == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.offerTaxiContainer;
      LinearLayout offerTaxiContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerTaxiContainer == null) {
        break missingId;
      }

      id = R.id.profileBiteTitleContainer;
      ConstraintLayout profileBiteTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBiteTitleContainer == null) {
        break missingId;
      }

      id = R.id.profileOffEnable;
      LinearLayout profileOffEnable = ViewBindings.findChildViewById(rootView, id);
      if (profileOffEnable == null) {
        break missingId;
      }

      id = R.id.profileOnEnable;
      LinearLayout profileOnEnable = ViewBindings.findChildViewById(rootView, id);
      if (profileOnEnable == null) {
        break missingId;
      }

      id = R.id.profilePaymentCard;
      // The view with this id must be a PaymentView, or the assignment's cast fails with
      // ClassCastException.
      PaymentView profilePaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (profilePaymentCard == null) {
        break missingId;
      }

      id = R.id.progressProfile;
      FrameLayout progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.rideHistoryTaxiContainer;
      LinearLayout rideHistoryTaxiContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryTaxiContainer == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarBackArrow;
      ImageView toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two containers of the
      // same type, such as profileOffEnable and profileOnEnable, still compiles but stores each
      // view in the wrong field.
      return new TaxiProfileMainBinding((ConstraintLayout) rootView, accessSwitcherTaxiAction,
          accessTaxiSwitcher, container, offerTaxiContainer, profileBiteTitleContainer,
          profileOffEnable, profileOnEnable, profilePaymentCard, progressProfile,
          rideHistoryTaxiContainer, textView17, title, toolbarBackArrow);
    }
    // Example: a layout that lacks both title and toolbarBackArrow gives a message naming title
    // only, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
