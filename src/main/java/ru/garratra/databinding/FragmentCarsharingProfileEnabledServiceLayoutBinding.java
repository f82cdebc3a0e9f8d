/*
 * Gives typed references to the child views of one scrolling profile layout, so callers can reach
 * each view without repeated lookups. Callers get an instance from an inflate overload or from
 * bind. Each inflate overload builds the view tree and hands its root to bind. bind looks up every
 * required child by id in a fixed order, then either builds an instance holding them all or
 * throws, naming the first id it could not find. Every field is final and set once by the private
 * constructor, so a built instance never changes which views it refers to.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.base.ui.compose.payment.PaymentMethodsView;

public final class FragmentCarsharingProfileEnabledServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fragmentCarsharingProfileEnabledServiceAccessToService;

  @NonNull
  public final SwitchCompat fragmentCarsharingProfileEnabledServiceAccessibilitySwitch;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServiceAccessibilityTitle;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileEnabledServiceContainer;

  @NonNull
  public final MaterialCardView fragmentCarsharingProfileEnabledServiceDebtContainer;

  @NonNull
  public final MaterialButton fragmentCarsharingProfileEnabledServiceDeptPayButton;

  @NonNull
  public final Guideline fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServiceDeptPrice;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServiceDeptTitle;

  @NonNull
  public final View fragmentCarsharingProfileEnabledServiceDivider1;

  @NonNull
  public final View fragmentCarsharingProfileEnabledServiceDivider2;

  @NonNull
  public final View fragmentCarsharingProfileEnabledServiceDivider3;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServiceExtraInfoTitle;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileEnabledServiceNeedHelpBanner;

  @NonNull
  public final FrameLayout fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServicePaymentCardsTitle;

  /**
   * Typed as the project's PaymentMethodsView, so callers can use that class's own methods on it
   * without casting.
   */
  @NonNull
  public final PaymentMethodsView fragmentCarsharingProfileEnabledServicePaymentView;

  @NonNull
  public final ImageView fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileEnabledServiceRideHistoryTitle;

  /**
   * Refers to the same view as rootView, because bind assigns the root itself here instead of
   * searching for it.
   */
  @NonNull
  public final NestedScrollView fragmentCarsharingProfileEnabledServiceRoot;

  @NonNull
  public final LinearLayout fragmentCarsharingProfileEnabledServiceServiceGuide;

  @NonNull
  public final LinearLayout fragmentCarsharingProfileEnabledServiceUserDocContainer;

  @NonNull
  public final MaterialButton fragmentCarsharingProfileEnabledServiceYandexLogout;

  /**
   * This field and the three below use ids with double underscores, such as need_help__arrow_btn.
   * The field names are the camel-case form of those ids, without the underscores.
   */
  @NonNull
  public final ImageView needHelpArrowBtn;

  @NonNull
  public final MaterialTextView needHelpHeaderTv;

  @NonNull
  public final ImageView needHelpImg;

  @NonNull
  public final MaterialTextView needHelpWriteBtn;

  /**
   * Private, so an instance can only come from bind, after every reference has been checked for
   * null; the arguments arrive in the same order as the field declarations.
   */
  private FragmentCarsharingProfileEnabledServiceLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fragmentCarsharingProfileEnabledServiceAccessToService,
      @NonNull SwitchCompat fragmentCarsharingProfileEnabledServiceAccessibilitySwitch,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServiceAccessibilityTitle,
      @NonNull ConstraintLayout fragmentCarsharingProfileEnabledServiceContainer,
      @NonNull MaterialCardView fragmentCarsharingProfileEnabledServiceDebtContainer,
      @NonNull MaterialButton fragmentCarsharingProfileEnabledServiceDeptPayButton,
      @NonNull Guideline fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServiceDeptPrice,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServiceDeptTitle,
      @NonNull View fragmentCarsharingProfileEnabledServiceDivider1,
      @NonNull View fragmentCarsharingProfileEnabledServiceDivider2,
      @NonNull View fragmentCarsharingProfileEnabledServiceDivider3,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServiceExtraInfoTitle,
      @NonNull ConstraintLayout fragmentCarsharingProfileEnabledServiceNeedHelpBanner,
      @NonNull FrameLayout fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServicePaymentCardsTitle,
      @NonNull PaymentMethodsView fragmentCarsharingProfileEnabledServicePaymentView,
      @NonNull ImageView fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon,
      @NonNull MaterialTextView fragmentCarsharingProfileEnabledServiceRideHistoryTitle,
      @NonNull NestedScrollView fragmentCarsharingProfileEnabledServiceRoot,
      @NonNull LinearLayout fragmentCarsharingProfileEnabledServiceServiceGuide,
      @NonNull LinearLayout fragmentCarsharingProfileEnabledServiceUserDocContainer,
      @NonNull MaterialButton fragmentCarsharingProfileEnabledServiceYandexLogout,
      @NonNull ImageView needHelpArrowBtn, @NonNull MaterialTextView needHelpHeaderTv,
      @NonNull ImageView needHelpImg, @NonNull MaterialTextView needHelpWriteBtn) {
    // Each assignment stores its argument unchanged; the constructor does no checking of its own
    // and relies on bind having done it.
    this.rootView = rootView;
    this.fragmentCarsharingProfileEnabledServiceAccessToService = fragmentCarsharingProfileEnabledServiceAccessToService;
    this.fragmentCarsharingProfileEnabledServiceAccessibilitySwitch = fragmentCarsharingProfileEnabledServiceAccessibilitySwitch;
    this.fragmentCarsharingProfileEnabledServiceAccessibilityTitle = fragmentCarsharingProfileEnabledServiceAccessibilityTitle;
    this.fragmentCarsharingProfileEnabledServiceContainer = fragmentCarsharingProfileEnabledServiceContainer;
    this.fragmentCarsharingProfileEnabledServiceDebtContainer = fragmentCarsharingProfileEnabledServiceDebtContainer;
    this.fragmentCarsharingProfileEnabledServiceDeptPayButton = fragmentCarsharingProfileEnabledServiceDeptPayButton;
    this.fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline = fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline;
    this.fragmentCarsharingProfileEnabledServiceDeptPrice = fragmentCarsharingProfileEnabledServiceDeptPrice;
    this.fragmentCarsharingProfileEnabledServiceDeptTitle = fragmentCarsharingProfileEnabledServiceDeptTitle;
    this.fragmentCarsharingProfileEnabledServiceDivider1 = fragmentCarsharingProfileEnabledServiceDivider1;
    this.fragmentCarsharingProfileEnabledServiceDivider2 = fragmentCarsharingProfileEnabledServiceDivider2;
    this.fragmentCarsharingProfileEnabledServiceDivider3 = fragmentCarsharingProfileEnabledServiceDivider3;
    this.fragmentCarsharingProfileEnabledServiceExtraInfoTitle = fragmentCarsharingProfileEnabledServiceExtraInfoTitle;
    this.fragmentCarsharingProfileEnabledServiceNeedHelpBanner = fragmentCarsharingProfileEnabledServiceNeedHelpBanner;
    this.fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer = fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer;
    this.fragmentCarsharingProfileEnabledServicePaymentCardsTitle = fragmentCarsharingProfileEnabledServicePaymentCardsTitle;
    this.fragmentCarsharingProfileEnabledServicePaymentView = fragmentCarsharingProfileEnabledServicePaymentView;
    this.fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon = fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon;
    this.fragmentCarsharingProfileEnabledServiceRideHistoryTitle = fragmentCarsharingProfileEnabledServiceRideHistoryTitle;
    this.fragmentCarsharingProfileEnabledServiceRoot = fragmentCarsharingProfileEnabledServiceRoot;
    this.fragmentCarsharingProfileEnabledServiceServiceGuide = fragmentCarsharingProfileEnabledServiceServiceGuide;
    this.fragmentCarsharingProfileEnabledServiceUserDocContainer = fragmentCarsharingProfileEnabledServiceUserDocContainer;
    this.fragmentCarsharingProfileEnabledServiceYandexLogout = fragmentCarsharingProfileEnabledServiceYandexLogout;
    this.needHelpArrowBtn = needHelpArrowBtn;
    this.needHelpHeaderTv = needHelpHeaderTv;
    this.needHelpImg = needHelpImg;
    this.needHelpWriteBtn = needHelpWriteBtn;
  }

  /**
   * Returns the top of the bound view tree, typed as NestedScrollView rather than plain View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. It passes a null parent and false, so the root gets no layout params
   * from a parent and is not added to any view group.
   */
  @NonNull
  public static FragmentCarsharingProfileEnabledServiceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from the layout resource, then binds it. When attachToParent is true,
   * parent must be non-null because addView is called on it; a null parent with true ends in a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentCarsharingProfileEnabledServiceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so LayoutInflater returns the
    // layout's own root rather than the parent. A non-null parent is still used to create layout
    // params that fit the parent's type.
    View root = inflater.inflate(R.layout.fragment__carsharing_profile__enabled_service__layout, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's top view, which bind
    // needs to be the NestedScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw if the layout lacks a required id. When attaching, the root has already been
    // added to the parent by the time that happens.
    return bind(root);
  }

  /**
   * Turns an inflated root into a binding. rootView must be a NestedScrollView, or the casts at
   * the root assignment and at the constructor call throw ClassCastException. Each child is found
   * with ViewBindings.findChildViewById, which searches below rootView and never matches rootView
   * itself. A view found with the right id but the wrong class fails with ClassCastException at
   * its typed local, not through the missing-view report.
   */
  @NonNull
  public static FragmentCarsharingProfileEnabledServiceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block sends every failed lookup past the return, straight to the error report.
    // The success path builds the binding inside the block, and only the failure path reaches the
    // code after it.
    missingId: {
      id = R.id.fragmentCarsharingProfileEnabledServiceAccessToService;
      // Lookups run in the order of the constructor's parameters. That order decides which id is
      // reported when several views are absent.
      LinearLayout fragmentCarsharingProfileEnabledServiceAccessToService = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceAccessToService == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceAccessibilitySwitch;
      SwitchCompat fragmentCarsharingProfileEnabledServiceAccessibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceAccessibilitySwitch == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceAccessibilityTitle;
      MaterialTextView fragmentCarsharingProfileEnabledServiceAccessibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceAccessibilityTitle == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceContainer;
      ConstraintLayout fragmentCarsharingProfileEnabledServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDebtContainer;
      MaterialCardView fragmentCarsharingProfileEnabledServiceDebtContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDebtContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDeptPayButton;
      MaterialButton fragmentCarsharingProfileEnabledServiceDeptPayButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDeptPayButton == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper rather than a visible widget, yet it is still
      // required here. A layout without it fails binding like any other missing view.
      id = R.id.fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline;
      Guideline fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDeptPrice;
      MaterialTextView fragmentCarsharingProfileEnabledServiceDeptPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDeptPrice == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDeptTitle;
      MaterialTextView fragmentCarsharingProfileEnabledServiceDeptTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDeptTitle == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDivider1;
      View fragmentCarsharingProfileEnabledServiceDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDivider1 == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDivider2;
      View fragmentCarsharingProfileEnabledServiceDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDivider2 == null) {
        // Worked case: if both Divider2 and Divider3 are absent, the lookups up to Divider1
        // succeed, id is set to the Divider2 id, and this test breaks out. Divider3 is never
        // tried, so only Divider2 appears in the message.
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceDivider3;
      View fragmentCarsharingProfileEnabledServiceDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceDivider3 == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceExtraInfoTitle;
      MaterialTextView fragmentCarsharingProfileEnabledServiceExtraInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceExtraInfoTitle == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceNeedHelpBanner;
      ConstraintLayout fragmentCarsharingProfileEnabledServiceNeedHelpBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceNeedHelpBanner == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer;
      FrameLayout fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServicePaymentCardsTitle;
      MaterialTextView fragmentCarsharingProfileEnabledServicePaymentCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServicePaymentCardsTitle == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServicePaymentView;
      // The view under this id must be a PaymentMethodsView or a subclass of it, or the typed
      // assignment fails.
      PaymentMethodsView fragmentCarsharingProfileEnabledServicePaymentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServicePaymentView == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon;
      ImageView fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceRideHistoryTitle;
      MaterialTextView fragmentCarsharingProfileEnabledServiceRideHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceRideHistoryTitle == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only descendants and would
      // never match the root's own id. This cast does no null check and leaves id unchanged, so a
      // failure here is not reported through the missing-view message.
      NestedScrollView fragmentCarsharingProfileEnabledServiceRoot = (NestedScrollView) rootView;

      // Lookups resume after the root assignment; from here on, id again tracks each attempt.
      id = R.id.fragmentCarsharingProfileEnabledServiceServiceGuide;
      LinearLayout fragmentCarsharingProfileEnabledServiceServiceGuide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceServiceGuide == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceUserDocContainer;
      LinearLayout fragmentCarsharingProfileEnabledServiceUserDocContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceUserDocContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileEnabledServiceYandexLogout;
      MaterialButton fragmentCarsharingProfileEnabledServiceYandexLogout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileEnabledServiceYandexLogout == null) {
        break missingId;
      }

      // These last four ids follow a different naming pattern but are searched the same way, from
      // rootView downward, so their depth in the tree does not affect whether they are found.
      id = R.id.need_help__arrow_btn;
      ImageView needHelpArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpArrowBtn == null) {
        break missingId;
      }

      id = R.id.need_help__header_tv;
      MaterialTextView needHelpHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (needHelpHeaderTv == null) {
        break missingId;
      }

      id = R.id.need_help__img;
      ImageView needHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (needHelpImg == null) {
        break missingId;
      }

      id = R.id.need_help__write_btn;
      MaterialTextView needHelpWriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpWriteBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is passed twice, once as
      // rootView and once for the Root field, so both fields hold the same object.
      return new FragmentCarsharingProfileEnabledServiceLayoutBinding((NestedScrollView) rootView,
          fragmentCarsharingProfileEnabledServiceAccessToService,
          fragmentCarsharingProfileEnabledServiceAccessibilitySwitch,
          fragmentCarsharingProfileEnabledServiceAccessibilityTitle,
          fragmentCarsharingProfileEnabledServiceContainer,
          fragmentCarsharingProfileEnabledServiceDebtContainer,
          fragmentCarsharingProfileEnabledServiceDeptPayButton,
          fragmentCarsharingProfileEnabledServiceDeptPayButtonGuideline,
          fragmentCarsharingProfileEnabledServiceDeptPrice,
          fragmentCarsharingProfileEnabledServiceDeptTitle,
          fragmentCarsharingProfileEnabledServiceDivider1,
          fragmentCarsharingProfileEnabledServiceDivider2,
          fragmentCarsharingProfileEnabledServiceDivider3,
          fragmentCarsharingProfileEnabledServiceExtraInfoTitle,
          fragmentCarsharingProfileEnabledServiceNeedHelpBanner,
          fragmentCarsharingProfileEnabledServicePaymentCardsRvContainer,
          fragmentCarsharingProfileEnabledServicePaymentCardsTitle,
          fragmentCarsharingProfileEnabledServicePaymentView,
          fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon,
          fragmentCarsharingProfileEnabledServiceRideHistoryTitle,
          fragmentCarsharingProfileEnabledServiceRoot,
          fragmentCarsharingProfileEnabledServiceServiceGuide,
          fragmentCarsharingProfileEnabledServiceUserDocContainer,
          fragmentCarsharingProfileEnabledServiceYandexLogout, needHelpArrowBtn, needHelpHeaderTv,
          needHelpImg, needHelpWriteBtn);
    }
    // id always holds the last id tried, so this names the first missing view in lookup order.
    // getResourceName returns the full "package:type/entry" form, for example
    // "ru.garratra:id/need_help__img".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the resource name rather than the raw
    // integer id, so the message names the view as the layout resource does.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
