/*
 * Holds typed references to the views of the card_ssp_commercial_object layout, whose root is a
 * CommercialObjectCard, so callers reach each child as a field instead of searching the tree
 * themselves. Both inflate overloads end in the three-argument one, which inflates the layout,
 * optionally adds it to the parent and passes the root to bind. bind resolves every id in a fixed
 * order and throws at the first one that is absent. Only when all ids are found does it call the
 * private constructor. The resulting object keeps no other state, and its fields are final, so
 * they never change after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.search.CommercialObjectCard;

/**
 * Instances come only from bind, since the constructor is private, so every field of a live
 * instance refers to a view that was present under the root when bind ran.
 */
public final class CardSspCommercialObjectBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as the card class so callers get its own methods without a cast.
   */
  @NonNull
  private final CommercialObjectCard rootView;

  /**
   * Each public field holds the view bind found under the id of the matching name; the declared
   * type is what the lookup result is cast to, so a layout view of an incompatible class fails in
   * bind with ClassCastException.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * Divider fields such as this one are typed View, so any view class under that id satisfies
   * bind; only the presence of the id matters.
   */
  @NonNull
  public final View checkDescriptionDivider;

  @NonNull
  public final LinearLayout commercialCardButtons;

  @NonNull
  public final TextView commercialObjectAddress;

  @NonNull
  public final ImageView commercialObjectBanner;

  @NonNull
  public final ConstraintLayout commercialObjectCardDescription;

  @NonNull
  public final TextView commercialObjectCardDescriptionText;

  @NonNull
  public final LinearLayout commercialObjectCardSocialsLayout;

  @NonNull
  public final ConstraintLayout commercialObjectCardWorkTimeLayout;

  @NonNull
  public final TextView commercialObjectCheckDescription;

  /**
   * Only the RecyclerView itself is bound; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView commercialObjectCommentsRecyclerView;

  @NonNull
  public final TextView commercialObjectDescription;

  @NonNull
  public final TextView commercialObjectDisInfection;

  @NonNull
  public final TextView commercialObjectDistance;

  @NonNull
  public final TextView commercialObjectEmail;

  @NonNull
  public final ImageView commercialObjectImageView;

  @NonNull
  public final LinearLayout commercialObjectInfoLayout;

  @NonNull
  public final TextView commercialObjectName;

  @NonNull
  public final Button commercialObjectOrderOnlineButton;

  @NonNull
  public final TextView commercialObjectPhone;

  @NonNull
  public final ProgressBar commercialObjectProgressbar;

  @NonNull
  public final TextView commercialObjectType;

  @NonNull
  public final TextView commercialObjectWebSite;

  @NonNull
  public final TextView commercialTimePayType;

  @NonNull
  public final TextView commercialTodayWorkTime;

  @NonNull
  public final FrameLayout descAndBannerHolder;

  @NonNull
  public final ImageView disclosureView;

  @NonNull
  public final ImageView disclosureViewDescription;

  @NonNull
  public final View disinfectionDivider;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final View payTypeDivider;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final TextView route;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView share;

  /**
   * Unlike the dashboard binding, which reads the shortView id as a plain View, this field
   * requires a ConstraintLayout at that id.
   */
  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final View socialsDivider;

  @NonNull
  public final TextView timesHintTextView;

  @NonNull
  public final TextView timesTextView;

  /**
   * Bound from the id view_routes_list_item__first_divider rather than an id spelled like the
   * field, so search the layout by that name when renaming either side.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  @NonNull
  public final View webDivider;

  private CardSspCommercialObjectBinding(@NonNull CommercialObjectCard rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull View checkDescriptionDivider,
      @NonNull LinearLayout commercialCardButtons, @NonNull TextView commercialObjectAddress,
      @NonNull ImageView commercialObjectBanner,
      @NonNull ConstraintLayout commercialObjectCardDescription,
      @NonNull TextView commercialObjectCardDescriptionText,
      @NonNull LinearLayout commercialObjectCardSocialsLayout,
      @NonNull ConstraintLayout commercialObjectCardWorkTimeLayout,
      @NonNull TextView commercialObjectCheckDescription,
      @NonNull RecyclerView commercialObjectCommentsRecyclerView,
      @NonNull TextView commercialObjectDescription, @NonNull TextView commercialObjectDisInfection,
      @NonNull TextView commercialObjectDistance, @NonNull TextView commercialObjectEmail,
      @NonNull ImageView commercialObjectImageView,
      @NonNull LinearLayout commercialObjectInfoLayout, @NonNull TextView commercialObjectName,
      @NonNull Button commercialObjectOrderOnlineButton, @NonNull TextView commercialObjectPhone,
      @NonNull ProgressBar commercialObjectProgressbar, @NonNull TextView commercialObjectType,
      @NonNull TextView commercialObjectWebSite, @NonNull TextView commercialTimePayType,
      @NonNull TextView commercialTodayWorkTime, @NonNull FrameLayout descAndBannerHolder,
      @NonNull ImageView disclosureView, @NonNull ImageView disclosureViewDescription,
      @NonNull View disinfectionDivider, @NonNull View emailDivider, @NonNull ImageView infoImageView,
      @NonNull View payTypeDivider, @NonNull View phoneDivider, @NonNull TextView route,
      @NonNull View secondDivider, @NonNull TextView share,
      @NonNull ConstraintLayout shortView, @NonNull View socialsDivider,
      @NonNull TextView timesHintTextView, @NonNull TextView timesTextView,
      @NonNull View viewRoutesListItemFirstDivider, @NonNull View webDivider) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.checkDescriptionDivider = checkDescriptionDivider;
    this.commercialCardButtons = commercialCardButtons;
    this.commercialObjectAddress = commercialObjectAddress;
    this.commercialObjectBanner = commercialObjectBanner;
    this.commercialObjectCardDescription = commercialObjectCardDescription;
    this.commercialObjectCardDescriptionText = commercialObjectCardDescriptionText;
    this.commercialObjectCardSocialsLayout = commercialObjectCardSocialsLayout;
    this.commercialObjectCardWorkTimeLayout = commercialObjectCardWorkTimeLayout;
    this.commercialObjectCheckDescription = commercialObjectCheckDescription;
    this.commercialObjectCommentsRecyclerView = commercialObjectCommentsRecyclerView;
    this.commercialObjectDescription = commercialObjectDescription;
    this.commercialObjectDisInfection = commercialObjectDisInfection;
    this.commercialObjectDistance = commercialObjectDistance;
    this.commercialObjectEmail = commercialObjectEmail;
    this.commercialObjectImageView = commercialObjectImageView;
    this.commercialObjectInfoLayout = commercialObjectInfoLayout;
    this.commercialObjectName = commercialObjectName;
    this.commercialObjectOrderOnlineButton = commercialObjectOrderOnlineButton;
    this.commercialObjectPhone = commercialObjectPhone;
    this.commercialObjectProgressbar = commercialObjectProgressbar;
    this.commercialObjectType = commercialObjectType;
    this.commercialObjectWebSite = commercialObjectWebSite;
    this.commercialTimePayType = commercialTimePayType;
    this.commercialTodayWorkTime = commercialTodayWorkTime;
    this.descAndBannerHolder = descAndBannerHolder;
    this.disclosureView = disclosureView;
    this.disclosureViewDescription = disclosureViewDescription;
    this.disinfectionDivider = disinfectionDivider;
    this.emailDivider = emailDivider;
    this.infoImageView = infoImageView;
    this.payTypeDivider = payTypeDivider;
    this.phoneDivider = phoneDivider;
    this.route = route;
    this.secondDivider = secondDivider;
    this.share = share;
    this.shortView = shortView;
    this.socialsDivider = socialsDivider;
    this.timesHintTextView = timesHintTextView;
    this.timesTextView = timesTextView;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    this.webDivider = webDivider;
  }

  /**
   * Narrows the ViewBinding return type to the card class, so callers need no cast to reach the
   * card's own methods.
   */
  @Override
  @NonNull
  public CommercialObjectCard getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not turned into layout
   * params and the view is not attached; the caller must add it to a container.
   */
  @NonNull
  public static CardSspCommercialObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false, so the attach branch is never
    // taken on this path.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static CardSspCommercialObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment, so it
    // returns the layout root rather than the parent; bind needs that root, and the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.card_ssp_commercial_object, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child before bind runs, so if an id is missing the root
      // stays attached when bind throws.
      parent.addView(root);
    }
    // Delegating here means freshly inflated views and views bound later through bind go through
    // the same checks.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only roots made by inflate; lookups search
   * only the descendants of rootView, so a root that is not a ViewGroup finds nothing and the
   * first id, cardViewContainer, is reported.
   */
  @NonNull
  public static CardSspCommercialObjectBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break skips the constructor call and falls through to the throw; the return inside the
    // block is the only way to leave without an exception.
    missingId: {
      // Ids are tried in field order; if several are missing only the first is reported, so with
      // share and webDivider both absent the message names share.
      id = R.id.cardViewContainer;
      // If an id occurs more than once, the match comes from the earliest direct child of the root
      // whose subtree holds it, so the bound view may not be the one expected.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.checkDescriptionDivider;
      View checkDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.commercialCardButtons;
      LinearLayout commercialCardButtons = ViewBindings.findChildViewById(rootView, id);
      if (commercialCardButtons == null) {
        break missingId;
      }

      id = R.id.commercialObjectAddress;
      TextView commercialObjectAddress = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectAddress == null) {
        break missingId;
      }

      id = R.id.commercialObjectBanner;
      ImageView commercialObjectBanner = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectBanner == null) {
        break missingId;
      }

      id = R.id.commercialObjectCardDescription;
      ConstraintLayout commercialObjectCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCardDescription == null) {
        break missingId;
      }

      id = R.id.commercialObjectCardDescriptionText;
      TextView commercialObjectCardDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCardDescriptionText == null) {
        break missingId;
      }

      id = R.id.commercialObjectCardSocialsLayout;
      LinearLayout commercialObjectCardSocialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCardSocialsLayout == null) {
        break missingId;
      }

      id = R.id.commercialObjectCardWorkTimeLayout;
      ConstraintLayout commercialObjectCardWorkTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCardWorkTimeLayout == null) {
        break missingId;
      }

      id = R.id.commercialObjectCheckDescription;
      TextView commercialObjectCheckDescription = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCheckDescription == null) {
        break missingId;
      }

      id = R.id.commercialObjectCommentsRecyclerView;
      RecyclerView commercialObjectCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectCommentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.commercialObjectDescription;
      TextView commercialObjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectDescription == null) {
        break missingId;
      }

      id = R.id.commercialObjectDisInfection;
      TextView commercialObjectDisInfection = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectDisInfection == null) {
        break missingId;
      }

      id = R.id.commercialObjectDistance;
      TextView commercialObjectDistance = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectDistance == null) {
        break missingId;
      }

      id = R.id.commercialObjectEmail;
      TextView commercialObjectEmail = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectEmail == null) {
        break missingId;
      }

      id = R.id.commercialObjectImageView;
      ImageView commercialObjectImageView = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectImageView == null) {
        break missingId;
      }

      id = R.id.commercialObjectInfoLayout;
      LinearLayout commercialObjectInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectInfoLayout == null) {
        break missingId;
      }

      id = R.id.commercialObjectName;
      TextView commercialObjectName = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectName == null) {
        break missingId;
      }

      id = R.id.commercialObjectOrderOnlineButton;
      // The result is cast to Button on assignment; a view of another class under this id throws
      // ClassCastException here, before any later id is checked.
      Button commercialObjectOrderOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectOrderOnlineButton == null) {
        break missingId;
      }

      id = R.id.commercialObjectPhone;
      TextView commercialObjectPhone = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectPhone == null) {
        break missingId;
      }

      id = R.id.commercialObjectProgressbar;
      ProgressBar commercialObjectProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectProgressbar == null) {
        break missingId;
      }

      id = R.id.commercialObjectType;
      TextView commercialObjectType = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectType == null) {
        break missingId;
      }

      id = R.id.commercialObjectWebSite;
      TextView commercialObjectWebSite = ViewBindings.findChildViewById(rootView, id);
      if (commercialObjectWebSite == null) {
        break missingId;
      }

      id = R.id.commercialTimePayType;
      TextView commercialTimePayType = ViewBindings.findChildViewById(rootView, id);
      if (commercialTimePayType == null) {
        break missingId;
      }

      id = R.id.commercialTodayWorkTime;
      TextView commercialTodayWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (commercialTodayWorkTime == null) {
        break missingId;
      }

      id = R.id.descAndBannerHolder;
      FrameLayout descAndBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (descAndBannerHolder == null) {
        break missingId;
      }

      id = R.id.disclosureView;
      ImageView disclosureView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureView == null) {
        break missingId;
      }

      id = R.id.disclosureViewDescription;
      ImageView disclosureViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (disclosureViewDescription == null) {
        break missingId;
      }

      id = R.id.disinfectionDivider;
      // Divider lookups accept any View subclass, so for these only absence can stop bind.
      View disinfectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (disinfectionDivider == null) {
        break missingId;
      }

      id = R.id.emailDivider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.payTypeDivider;
      View payTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (payTypeDivider == null) {
        break missingId;
      }

      id = R.id.phoneDivider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shortView;
      // A view under shortView that is not a ConstraintLayout fails the cast at this assignment.
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.socialsDivider;
      View socialsDivider = ViewBindings.findChildViewById(rootView, id);
      if (socialsDivider == null) {
        break missingId;
      }

      id = R.id.timesHintTextView;
      TextView timesHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesHintTextView == null) {
        break missingId;
      }

      id = R.id.timesTextView;
      TextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      // The one id in this sequence that does not follow its field name; it is in snake case with
      // a double underscore.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // Last lookup; passing it means every view is present and construction can proceed.
      id = R.id.webDivider;
      View webDivider = ViewBindings.findChildViewById(rootView, id);
      if (webDivider == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of another class with every
      // child present throws ClassCastException here, while one with a child missing throws the
      // NullPointerException below first.
      return new CardSspCommercialObjectBinding((CommercialObjectCard) rootView, cardViewContainer,
          checkDescriptionDivider, commercialCardButtons, commercialObjectAddress,
          commercialObjectBanner, commercialObjectCardDescription,
          commercialObjectCardDescriptionText, commercialObjectCardSocialsLayout,
          commercialObjectCardWorkTimeLayout, commercialObjectCheckDescription,
          commercialObjectCommentsRecyclerView, commercialObjectDescription,
          commercialObjectDisInfection, commercialObjectDistance, commercialObjectEmail,
          commercialObjectImageView, commercialObjectInfoLayout, commercialObjectName,
          commercialObjectOrderOnlineButton, commercialObjectPhone, commercialObjectProgressbar,
          commercialObjectType, commercialObjectWebSite, commercialTimePayType,
          commercialTodayWorkTime, descAndBannerHolder, disclosureView, disclosureViewDescription,
          disinfectionDivider, emailDivider, infoImageView, payTypeDivider, phoneDivider, route,
          secondDivider, share, shortView, socialsDivider, timesHintTextView, timesTextView,
          viewRoutesListItemFirstDivider, webDivider);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a binding
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
