/*
 * Binds the views of the R.layout.activity__universal_scooter__profile layout into one object that
 * holds a typed, non-null field for each required view. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required view under that root by id, in a fixed
 * order, and stops with a NullPointerException naming the first id it cannot find. When every
 * lookup succeeds, bind hands all the views to the private constructor, and it is the only member
 * that calls it. Two fields are not plain child views: the main container is the root itself, and
 * the need-help banner is wrapped in its own nested binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.base.ui.compose.payment.PaymentMethodsView;
import ru.garratra.core__android.spacer.StatusBarSpacer;
import ru.garratra.feature__main.custom.SwitchExactWidthView;

/**
 * Every public field is final and set once in the constructor, so a binding points at the same
 * view objects for its whole life. A freshly inflated tree needs a new binding from inflate or
 * bind.
 */
public final class ActivityUniversalScooterProfileBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, kept private and exposed only through getRoot. bind casts
   * the given root to ConstraintLayout, so a tree with another type at the top fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout debtContainer;

  @NonNull
  public final TextView debtDescription;

  @NonNull
  public final Button debtPay;

  @NonNull
  public final TextView debtSum;

  @NonNull
  public final TextView debtTitle;

  @NonNull
  public final LinearLayout mainProfileContainer;

  @NonNull
  public final ConstraintLayout sessionContainer;

  @NonNull
  public final ImageView sessionIcon;

  @NonNull
  public final TextView sessionScooterInfo;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final ImageView universalScooterProfileBackArrow;

  @NonNull
  public final PaymentMethodsView universalScooterProfileCard;

  @NonNull
  public final ConstraintLayout universalScooterProfileContainer;

  @NonNull
  public final LinearLayout universalScooterProfileHelpContainer;

  @NonNull
  public final MaterialTextView universalScooterProfileHelpTitle;

  @NonNull
  public final MaterialTextView universalScooterProfileHistory;

  @NonNull
  public final ImageView universalScooterProfileHistoryBtn;

  @NonNull
  public final ConstraintLayout universalScooterProfileHistoryContainer;

  @NonNull
  public final ImageView universalScooterProfileLogo;

  /**
   * This field is set from the root itself rather than from a child lookup, so it and getRoot()
   * return the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout universalScooterProfileMainContainer;

  @NonNull
  public final Button universalScooterProfileNearby;

  /**
   * This field holds the nested binding built over the banner view, not the banner view itself.
   * The banner's own children are reached through this object.
   */
  @NonNull
  public final ViewUniversalScooterHelpBannerBinding universalScooterProfileNeedHelpBanner;

  @NonNull
  public final MaterialTextView universalScooterProfileOffer;

  @NonNull
  public final ImageView universalScooterProfileOfferBtn;

  @NonNull
  public final ConstraintLayout universalScooterProfileOfferContainer;

  @NonNull
  public final MaterialTextView universalScooterProfilePaymentTitle;

  @NonNull
  public final MaterialTextView universalScooterProfileRegister;

  @NonNull
  public final SwitchExactWidthView universalScooterProfileRegisterSwitch;

  @NonNull
  public final StatusBarSpacer universalScooterProfileStatusBarSpacer;

  @NonNull
  public final MaterialTextView universalScooterProfileTitle;

  @NonNull
  public final MaterialTextView universalScooterProfileTutorial;

  @NonNull
  public final ImageView universalScooterProfileTutorialBtn;

  @NonNull
  public final ConstraintLayout universalScooterProfileTutorialContainer;

  @NonNull
  public final ConstraintLayout universalScooterProfileUnregister;

  @NonNull
  public final MaterialTextView universalScooterProfileUnregisterDescription;

  @NonNull
  public final ImageView universalScooterProfileUnregisterImg;

  @NonNull
  public final MaterialTextView universalScooterProfileUnregisterTitle;

  /**
   * The constructor only assigns. Its argument order must match the call at the end of bind: many
   * parameters share a type (MaterialTextView, ConstraintLayout, ImageView), so a swapped pair
   * would still compile but bind the wrong views to the fields.
   */
  private ActivityUniversalScooterProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout debtContainer,
      @NonNull TextView debtDescription, @NonNull Button debtPay, @NonNull TextView debtSum,
      @NonNull TextView debtTitle, @NonNull LinearLayout mainProfileContainer,
      @NonNull ConstraintLayout sessionContainer, @NonNull ImageView sessionIcon,
      @NonNull TextView sessionScooterInfo, @NonNull TextView sessionTime,
      @NonNull TextView sessionTitle, @NonNull ImageView universalScooterProfileBackArrow,
      @NonNull PaymentMethodsView universalScooterProfileCard,
      @NonNull ConstraintLayout universalScooterProfileContainer,
      @NonNull LinearLayout universalScooterProfileHelpContainer,
      @NonNull MaterialTextView universalScooterProfileHelpTitle,
      @NonNull MaterialTextView universalScooterProfileHistory,
      @NonNull ImageView universalScooterProfileHistoryBtn,
      @NonNull ConstraintLayout universalScooterProfileHistoryContainer,
      @NonNull ImageView universalScooterProfileLogo,
      @NonNull ConstraintLayout universalScooterProfileMainContainer,
      @NonNull Button universalScooterProfileNearby,
      @NonNull ViewUniversalScooterHelpBannerBinding universalScooterProfileNeedHelpBanner,
      @NonNull MaterialTextView universalScooterProfileOffer,
      @NonNull ImageView universalScooterProfileOfferBtn,
      @NonNull ConstraintLayout universalScooterProfileOfferContainer,
      @NonNull MaterialTextView universalScooterProfilePaymentTitle,
      @NonNull MaterialTextView universalScooterProfileRegister,
      @NonNull SwitchExactWidthView universalScooterProfileRegisterSwitch,
      @NonNull StatusBarSpacer universalScooterProfileStatusBarSpacer,
      @NonNull MaterialTextView universalScooterProfileTitle,
      @NonNull MaterialTextView universalScooterProfileTutorial,
      @NonNull ImageView universalScooterProfileTutorialBtn,
      @NonNull ConstraintLayout universalScooterProfileTutorialContainer,
      @NonNull ConstraintLayout universalScooterProfileUnregister,
      @NonNull MaterialTextView universalScooterProfileUnregisterDescription,
      @NonNull ImageView universalScooterProfileUnregisterImg,
      @NonNull MaterialTextView universalScooterProfileUnregisterTitle) {
    this.rootView = rootView;
    this.container = container;
    this.debtContainer = debtContainer;
    this.debtDescription = debtDescription;
    this.debtPay = debtPay;
    this.debtSum = debtSum;
    this.debtTitle = debtTitle;
    this.mainProfileContainer = mainProfileContainer;
    this.sessionContainer = sessionContainer;
    this.sessionIcon = sessionIcon;
    this.sessionScooterInfo = sessionScooterInfo;
    this.sessionTime = sessionTime;
    this.sessionTitle = sessionTitle;
    this.universalScooterProfileBackArrow = universalScooterProfileBackArrow;
    this.universalScooterProfileCard = universalScooterProfileCard;
    this.universalScooterProfileContainer = universalScooterProfileContainer;
    this.universalScooterProfileHelpContainer = universalScooterProfileHelpContainer;
    this.universalScooterProfileHelpTitle = universalScooterProfileHelpTitle;
    this.universalScooterProfileHistory = universalScooterProfileHistory;
    this.universalScooterProfileHistoryBtn = universalScooterProfileHistoryBtn;
    this.universalScooterProfileHistoryContainer = universalScooterProfileHistoryContainer;
    this.universalScooterProfileLogo = universalScooterProfileLogo;
    this.universalScooterProfileMainContainer = universalScooterProfileMainContainer;
    this.universalScooterProfileNearby = universalScooterProfileNearby;
    this.universalScooterProfileNeedHelpBanner = universalScooterProfileNeedHelpBanner;
    this.universalScooterProfileOffer = universalScooterProfileOffer;
    this.universalScooterProfileOfferBtn = universalScooterProfileOfferBtn;
    this.universalScooterProfileOfferContainer = universalScooterProfileOfferContainer;
    this.universalScooterProfilePaymentTitle = universalScooterProfilePaymentTitle;
    this.universalScooterProfileRegister = universalScooterProfileRegister;
    this.universalScooterProfileRegisterSwitch = universalScooterProfileRegisterSwitch;
    this.universalScooterProfileStatusBarSpacer = universalScooterProfileStatusBarSpacer;
    this.universalScooterProfileTitle = universalScooterProfileTitle;
    this.universalScooterProfileTutorial = universalScooterProfileTutorial;
    this.universalScooterProfileTutorialBtn = universalScooterProfileTutorialBtn;
    this.universalScooterProfileTutorialContainer = universalScooterProfileTutorialContainer;
    this.universalScooterProfileUnregister = universalScooterProfileUnregister;
    this.universalScooterProfileUnregisterDescription = universalScooterProfileUnregisterDescription;
    this.universalScooterProfileUnregisterImg = universalScooterProfileUnregisterImg;
    this.universalScooterProfileUnregisterTitle = universalScooterProfileUnregisterTitle;
  }

  /**
   * This returns exactly the view that was passed to bind, whether bind was reached through
   * inflate or called directly on an existing tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and without attaching. Under LayoutInflater's rules, the
   * root's layout_ attributes then have no parent to resolve against, so layout params come from
   * wherever the root is later added.
   */
  @NonNull
  public static ActivityUniversalScooterProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true the root is
   * added to parent, so a null parent there ends in a NullPointerException.
   */
  @NonNull
  public static ActivityUniversalScooterProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching. parent only supplies layout params for the root,
    // and doing the attach by hand below keeps inflate returning the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.activity__universal_scooter__profile, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs. bind only searches under root, so attaching
      // first does not change which views it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up under rootView with ViewBindings.findChildViewById, which
   * returns null when no descendant carries that id. rootView may come from anywhere, as long as
   * it is a ConstraintLayout whose tree holds every id checked below.
   */
  @NonNull
  public static ActivityUniversalScooterProfileBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still names the lookup
    // that failed, for use in the message at the end.
    int id;
    // The labeled block ends in a return, so the only way out of it is a break from a failed
    // lookup, which jumps straight to the throw below.
    missingId: {
      // Each step assigns id before its lookup. If debt_container were absent, the break would
      // leave id equal to R.id.debt_container rather than R.id.container from the previous,
      // successful step.
      id = R.id.container;
      // The generic result is cast to the local's type. A view that has this id but belongs to
      // another class therefore fails with a ClassCastException here, not with a break.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      // A null means the tree has no view with this id under rootView. All remaining lookups are
      // skipped and the method goes to the throw.
      if (container == null) {
        break missingId;
      }

      id = R.id.debt_container;
      ConstraintLayout debtContainer = ViewBindings.findChildViewById(rootView, id);
      if (debtContainer == null) {
        break missingId;
      }

      id = R.id.debt_description;
      TextView debtDescription = ViewBindings.findChildViewById(rootView, id);
      if (debtDescription == null) {
        break missingId;
      }

      id = R.id.debt_pay;
      Button debtPay = ViewBindings.findChildViewById(rootView, id);
      if (debtPay == null) {
        break missingId;
      }

      id = R.id.debt_sum;
      TextView debtSum = ViewBindings.findChildViewById(rootView, id);
      if (debtSum == null) {
        break missingId;
      }

      id = R.id.debt_title;
      TextView debtTitle = ViewBindings.findChildViewById(rootView, id);
      if (debtTitle == null) {
        break missingId;
      }

      id = R.id.mainProfileContainer;
      LinearLayout mainProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileContainer == null) {
        break missingId;
      }

      id = R.id.session_container;
      ConstraintLayout sessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionContainer == null) {
        break missingId;
      }

      id = R.id.sessionIcon;
      ImageView sessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionIcon == null) {
        break missingId;
      }

      id = R.id.sessionScooterInfo;
      TextView sessionScooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (sessionScooterInfo == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
        break missingId;
      }

      // Field names follow the ids with the underscores dropped and the next letter capitalised.
      // For example, universal__scooter__profile__back_arrow becomes
      // universalScooterProfileBackArrow.
      id = R.id.universal__scooter__profile__back_arrow;
      ImageView universalScooterProfileBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileBackArrow == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__card;
      PaymentMethodsView universalScooterProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileCard == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__container;
      ConstraintLayout universalScooterProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileContainer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__help__container;
      LinearLayout universalScooterProfileHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileHelpContainer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__help_title;
      MaterialTextView universalScooterProfileHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileHelpTitle == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__history;
      MaterialTextView universalScooterProfileHistory = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileHistory == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__history_btn;
      ImageView universalScooterProfileHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileHistoryBtn == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__history_container;
      ConstraintLayout universalScooterProfileHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileHistoryContainer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__logo;
      ImageView universalScooterProfileLogo = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileLogo == null) {
        break missingId;
      }

      // This step has no lookup and no null check, because the main container is the root itself.
      // The cast needs rootView to be a ConstraintLayout and throws ClassCastException otherwise,
      // before the remaining ids are checked.
      ConstraintLayout universalScooterProfileMainContainer = (ConstraintLayout) rootView;

      id = R.id.universal_scooter_profile_nearby;
      Button universalScooterProfileNearby = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileNearby == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__need_help__banner;
      // The banner is fetched as a plain View because only the binding built over it is stored, so
      // its concrete class is not checked here.
      View universalScooterProfileNeedHelpBanner = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileNeedHelpBanner == null) {
        break missingId;
      }
      // The found banner view becomes the root of a ViewUniversalScooterHelpBannerBinding, and the
      // constructor receives that binding in place of the view.
      ViewUniversalScooterHelpBannerBinding binding_universalScooterProfileNeedHelpBanner = ViewUniversalScooterHelpBannerBinding.bind(universalScooterProfileNeedHelpBanner);

      id = R.id.universal__scooter__profile__offer;
      MaterialTextView universalScooterProfileOffer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileOffer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__offer_btn;
      ImageView universalScooterProfileOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileOfferBtn == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__offer_container;
      ConstraintLayout universalScooterProfileOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileOfferContainer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__payment_title;
      MaterialTextView universalScooterProfilePaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfilePaymentTitle == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__register;
      MaterialTextView universalScooterProfileRegister = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileRegister == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__register_switch;
      SwitchExactWidthView universalScooterProfileRegisterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileRegisterSwitch == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile___status_bar_spacer;
      StatusBarSpacer universalScooterProfileStatusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileStatusBarSpacer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__title;
      MaterialTextView universalScooterProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileTitle == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__tutorial;
      MaterialTextView universalScooterProfileTutorial = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileTutorial == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__tutorial_btn;
      ImageView universalScooterProfileTutorialBtn = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileTutorialBtn == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__tutorial_container;
      ConstraintLayout universalScooterProfileTutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileTutorialContainer == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__unregister;
      ConstraintLayout universalScooterProfileUnregister = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileUnregister == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__unregister_description;
      MaterialTextView universalScooterProfileUnregisterDescription = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileUnregisterDescription == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__unregister_img;
      ImageView universalScooterProfileUnregisterImg = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileUnregisterImg == null) {
        break missingId;
      }

      id = R.id.universal__scooter__profile__unregister_title;
      MaterialTextView universalScooterProfileUnregisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (universalScooterProfileUnregisterTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup found its view. The root is cast again and reaches
      // the binding twice: as rootView and, through universalScooterProfileMainContainer, as the
      // main container.
      return new ActivityUniversalScooterProfileBinding((ConstraintLayout) rootView, container,
          debtContainer, debtDescription, debtPay, debtSum, debtTitle, mainProfileContainer,
          sessionContainer, sessionIcon, sessionScooterInfo, sessionTime, sessionTitle,
          universalScooterProfileBackArrow, universalScooterProfileCard,
          universalScooterProfileContainer, universalScooterProfileHelpContainer,
          universalScooterProfileHelpTitle, universalScooterProfileHistory,
          universalScooterProfileHistoryBtn, universalScooterProfileHistoryContainer,
          universalScooterProfileLogo, universalScooterProfileMainContainer,
          universalScooterProfileNearby, binding_universalScooterProfileNeedHelpBanner,
          universalScooterProfileOffer, universalScooterProfileOfferBtn,
          universalScooterProfileOfferContainer, universalScooterProfilePaymentTitle,
          universalScooterProfileRegister, universalScooterProfileRegisterSwitch,
          universalScooterProfileStatusBarSpacer, universalScooterProfileTitle,
          universalScooterProfileTutorial, universalScooterProfileTutorialBtn,
          universalScooterProfileTutorialContainer, universalScooterProfileUnregister,
          universalScooterProfileUnregisterDescription, universalScooterProfileUnregisterImg,
          universalScooterProfileUnregisterTitle);
    }
    // The numeric id is turned into its resource name so the message is readable, for example
    // "ru.garratra:id/debt_pay" when the debt pay button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break. A missing required view therefore surfaces as a
    // NullPointerException whose message ends with the name of the first id, in lookup order, that
    // the tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
