/*
 * Wraps the fragment__cppk layout in a holder with one public final field per required view, so
 * callers reach those views without their own findViewById calls. Either inflate method inflates
 * R.layout.fragment__cppk and passes the root to bind. Code that already has an inflated root can
 * call bind directly. bind looks up 54 child views by id, one at a time. If all of them are found,
 * it casts the root to NestedScrollView and passes everything to the private constructor, which
 * only stores the references. If any view is missing, no holder is built and the method throws
 * instead.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__tickets.R;

/**
 * Implements ViewBinding, so getRoot must return the top view of the inflated layout. Instances
 * are immutable, and the only way to get one is through bind, directly or via inflate. Every
 * public field is therefore set to a non-null view found under the same root. A holder built for
 * one inflated tree never refers to views of another tree.
 */
public final class FragmentCppkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is NestedScrollView because bind casts
   * the root it receives to that class before calling the constructor.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from R.id.tickets__cppk__main_container. It is the first id bind checks, so when this
   * view is absent the error names it, even if later ids are missing too.
   */
  @NonNull
  public final ConstraintLayout ticketsCppkMainContainer;

  @NonNull
  public final ConstraintLayout ticketsCppkRootContainer;

  @NonNull
  public final ConstraintLayout ticketsCppkShimmerContainer;

  /**
   * Bound from R.id.tickets__cppk__ticket__activated__barcode__banner. Like every ConstraintLayout
   * field here, the view under this id must be a ConstraintLayout or a subclass. Otherwise bind
   * fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout ticketsCppkTicketActivatedBarcodeBanner;

  @NonNull
  public final ImageView ticketsCppkTicketActivatedBarcodeBannerImage;

  /**
   * A second ImageView, bound from the id ending in __image__back_animation_side. It is looked up
   * separately from the banner image above, so the layout must define both ids.
   */
  @NonNull
  public final ImageView ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide;

  /**
   * Declared as LinearLayout, not ConstraintLayout. The layout element with this id must therefore
   * be a LinearLayout or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketActivatedContainer;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketActivatedContainerBody;

  /**
   * ShimmerFrameLayout here is the class from ru.garratra.core__android.shimmer, which this file
   * imports. The layout must use that exact class, or a subclass, under
   * R.id.tickets__cppk__ticket__activated__container__shimmer.
   */
  @NonNull
  public final ShimmerFrameLayout ticketsCppkTicketActivatedContainerShimmer;

  @NonNull
  public final MaterialTextView ticketsCppkTicketActivatedDetailsInfoTv;

  /**
   * Typed MaterialCardView. Callers get the card's Material API directly, without casting.
   */
  @NonNull
  public final MaterialCardView ticketsCppkTicketActivatedInfoCard;

  @NonNull
  public final MaterialTextView ticketsCppkTicketActivatedInfoCardTextTv;

  /**
   * One of only two MaterialButton fields. The other is
   * ticketsCppkTicketDetailsOpenScheduleButton. Several other fields have names ending in Btn or
   * Button but are typed MaterialTextView.
   */
  @NonNull
  public final MaterialButton ticketsCppkTicketActivatedReactivateBtn;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketActivationContainer;

  @NonNull
  public final MaterialTextView ticketsCppkTicketActivationStatusTv;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketDetailsActivationDateContainer;

  /**
   * Typed as plain View, so any view class under
   * R.id.tickets__cppk__ticket_details__activation_date__container__up_divider is accepted and the
   * lookup cannot fail on a type mismatch.
   */
  @NonNull
  public final View ticketsCppkTicketDetailsActivationDateContainerUpDivider;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsActivationDateHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsActivationDateTv;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketDetailsContainer;

  /**
   * Typed MaterialTextView despite the Button suffix. The layout element with this id must be a
   * MaterialTextView or a subclass, and any click handling set through this field works on that
   * type.
   */
  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsDownloadBillButton;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsDownloadPdfButton;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsExpiresAtHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsExpiresAtTv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsHeaderTv;

  /**
   * Bound from the id ending in __header_tv__shimmer. This id is separate from the one for
   * ticketsCppkTicketDetailsHeaderTv, so both text views must exist in the layout.
   */
  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsHeaderTvShimmer;

  @NonNull
  public final ImageView ticketsCppkTicketDetailsNeedHelpArrowBtn;

  /**
   * The field name and the id R.id.tickets__cppk__ticket_details__need_help__bunner are spelled
   * the same way. Renaming one without the other breaks the lookup in bind.
   */
  @NonNull
  public final ConstraintLayout ticketsCppkTicketDetailsNeedHelpBunner;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsNeedHelpHeaderTv;

  @NonNull
  public final ImageView ticketsCppkTicketDetailsNeedHelpImg;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsNeedHelpWriteBtn;

  @NonNull
  public final MaterialButton ticketsCppkTicketDetailsOpenScheduleButton;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsOrderNumberHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsOrderNumberTv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsPurchaseDateHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsPurchaseDateTv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsRouteDirectionHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsRouteDirectionTv;

  /**
   * The only RecyclerView field. This holder only stores the reference and sets nothing on it,
   * such as an adapter.
   */
  @NonNull
  public final RecyclerView ticketsCppkTicketDetailsScheduleTimesRv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTariffNameHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTariffNameTv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTicketTypeHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTicketTypeTv;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameHeader;

  @NonNull
  public final MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameTv;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketShimmerActivationContainer;

  /**
   * The first of two ShimmerFrameLayout fields whose ids differ only in the suffix _1 and _2. Each
   * is looked up on its own, so the layout needs both.
   */
  @NonNull
  public final ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer1;

  @NonNull
  public final ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer2;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketShimmerDetailsContainer;

  @NonNull
  public final MaterialTextView ticketsCppkTicketWaitActivationActivateBtn;

  @NonNull
  public final ConstraintLayout ticketsCppkTicketWaitActivationContainer;

  @NonNull
  public final MaterialTextView ticketsCppkTicketWaitActivationDescTv;

  /**
   * The last field, matching the last lookup in bind. Its id is reported only if all 53 earlier
   * lookups succeed and this one fails.
   */
  @NonNull
  public final MaterialTextView ticketsCppkTicketWaitActivationTutorialBtn;

  /**
   * The constructor is private and only bind calls it. Its parameters are in the same order as the
   * field declarations and as the lookups in bind. Adding or removing a view means changing all
   * three places and keeping them in step, because same-typed arguments in the wrong order would
   * compile but bind the wrong views.
   */
  private FragmentCppkBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout ticketsCppkMainContainer,
      @NonNull ConstraintLayout ticketsCppkRootContainer,
      @NonNull ConstraintLayout ticketsCppkShimmerContainer,
      @NonNull ConstraintLayout ticketsCppkTicketActivatedBarcodeBanner,
      @NonNull ImageView ticketsCppkTicketActivatedBarcodeBannerImage,
      @NonNull ImageView ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide,
      @NonNull LinearLayout ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer,
      @NonNull ConstraintLayout ticketsCppkTicketActivatedContainer,
      @NonNull ConstraintLayout ticketsCppkTicketActivatedContainerBody,
      @NonNull ShimmerFrameLayout ticketsCppkTicketActivatedContainerShimmer,
      @NonNull MaterialTextView ticketsCppkTicketActivatedDetailsInfoTv,
      @NonNull MaterialCardView ticketsCppkTicketActivatedInfoCard,
      @NonNull MaterialTextView ticketsCppkTicketActivatedInfoCardTextTv,
      @NonNull MaterialButton ticketsCppkTicketActivatedReactivateBtn,
      @NonNull ConstraintLayout ticketsCppkTicketActivationContainer,
      @NonNull MaterialTextView ticketsCppkTicketActivationStatusTv,
      @NonNull ConstraintLayout ticketsCppkTicketDetailsActivationDateContainer,
      @NonNull View ticketsCppkTicketDetailsActivationDateContainerUpDivider,
      @NonNull MaterialTextView ticketsCppkTicketDetailsActivationDateHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsActivationDateTv,
      @NonNull ConstraintLayout ticketsCppkTicketDetailsContainer,
      @NonNull MaterialTextView ticketsCppkTicketDetailsDownloadBillButton,
      @NonNull MaterialTextView ticketsCppkTicketDetailsDownloadPdfButton,
      @NonNull MaterialTextView ticketsCppkTicketDetailsExpiresAtHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsExpiresAtTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsHeaderTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsHeaderTvShimmer,
      @NonNull ImageView ticketsCppkTicketDetailsNeedHelpArrowBtn,
      @NonNull ConstraintLayout ticketsCppkTicketDetailsNeedHelpBunner,
      @NonNull MaterialTextView ticketsCppkTicketDetailsNeedHelpHeaderTv,
      @NonNull ImageView ticketsCppkTicketDetailsNeedHelpImg,
      @NonNull MaterialTextView ticketsCppkTicketDetailsNeedHelpWriteBtn,
      @NonNull MaterialButton ticketsCppkTicketDetailsOpenScheduleButton,
      @NonNull MaterialTextView ticketsCppkTicketDetailsOrderNumberHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsOrderNumberTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsPurchaseDateHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsPurchaseDateTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsRouteDirectionHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsRouteDirectionTv,
      @NonNull RecyclerView ticketsCppkTicketDetailsScheduleTimesRv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTariffNameHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTariffNameTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTicketTypeHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTicketTypeTv,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameHeader,
      @NonNull MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameTv,
      @NonNull ConstraintLayout ticketsCppkTicketShimmerActivationContainer,
      @NonNull ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer1,
      @NonNull ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer2,
      @NonNull ConstraintLayout ticketsCppkTicketShimmerDetailsContainer,
      @NonNull MaterialTextView ticketsCppkTicketWaitActivationActivateBtn,
      @NonNull ConstraintLayout ticketsCppkTicketWaitActivationContainer,
      @NonNull MaterialTextView ticketsCppkTicketWaitActivationDescTv,
      @NonNull MaterialTextView ticketsCppkTicketWaitActivationTutorialBtn) {
    // No null checks happen here. The non-null guarantee on every field rests on bind reaching
    // this call only after each of its lookups has returned a view.
    this.rootView = rootView;
    this.ticketsCppkMainContainer = ticketsCppkMainContainer;
    this.ticketsCppkRootContainer = ticketsCppkRootContainer;
    this.ticketsCppkShimmerContainer = ticketsCppkShimmerContainer;
    this.ticketsCppkTicketActivatedBarcodeBanner = ticketsCppkTicketActivatedBarcodeBanner;
    this.ticketsCppkTicketActivatedBarcodeBannerImage = ticketsCppkTicketActivatedBarcodeBannerImage;
    this.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide = ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide;
    this.ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer = ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer;
    this.ticketsCppkTicketActivatedContainer = ticketsCppkTicketActivatedContainer;
    this.ticketsCppkTicketActivatedContainerBody = ticketsCppkTicketActivatedContainerBody;
    this.ticketsCppkTicketActivatedContainerShimmer = ticketsCppkTicketActivatedContainerShimmer;
    this.ticketsCppkTicketActivatedDetailsInfoTv = ticketsCppkTicketActivatedDetailsInfoTv;
    this.ticketsCppkTicketActivatedInfoCard = ticketsCppkTicketActivatedInfoCard;
    this.ticketsCppkTicketActivatedInfoCardTextTv = ticketsCppkTicketActivatedInfoCardTextTv;
    this.ticketsCppkTicketActivatedReactivateBtn = ticketsCppkTicketActivatedReactivateBtn;
    this.ticketsCppkTicketActivationContainer = ticketsCppkTicketActivationContainer;
    this.ticketsCppkTicketActivationStatusTv = ticketsCppkTicketActivationStatusTv;
    this.ticketsCppkTicketDetailsActivationDateContainer = ticketsCppkTicketDetailsActivationDateContainer;
    this.ticketsCppkTicketDetailsActivationDateContainerUpDivider = ticketsCppkTicketDetailsActivationDateContainerUpDivider;
    this.ticketsCppkTicketDetailsActivationDateHeader = ticketsCppkTicketDetailsActivationDateHeader;
    this.ticketsCppkTicketDetailsActivationDateTv = ticketsCppkTicketDetailsActivationDateTv;
    this.ticketsCppkTicketDetailsContainer = ticketsCppkTicketDetailsContainer;
    this.ticketsCppkTicketDetailsDownloadBillButton = ticketsCppkTicketDetailsDownloadBillButton;
    this.ticketsCppkTicketDetailsDownloadPdfButton = ticketsCppkTicketDetailsDownloadPdfButton;
    this.ticketsCppkTicketDetailsExpiresAtHeader = ticketsCppkTicketDetailsExpiresAtHeader;
    this.ticketsCppkTicketDetailsExpiresAtTv = ticketsCppkTicketDetailsExpiresAtTv;
    this.ticketsCppkTicketDetailsHeaderTv = ticketsCppkTicketDetailsHeaderTv;
    this.ticketsCppkTicketDetailsHeaderTvShimmer = ticketsCppkTicketDetailsHeaderTvShimmer;
    this.ticketsCppkTicketDetailsNeedHelpArrowBtn = ticketsCppkTicketDetailsNeedHelpArrowBtn;
    this.ticketsCppkTicketDetailsNeedHelpBunner = ticketsCppkTicketDetailsNeedHelpBunner;
    this.ticketsCppkTicketDetailsNeedHelpHeaderTv = ticketsCppkTicketDetailsNeedHelpHeaderTv;
    this.ticketsCppkTicketDetailsNeedHelpImg = ticketsCppkTicketDetailsNeedHelpImg;
    this.ticketsCppkTicketDetailsNeedHelpWriteBtn = ticketsCppkTicketDetailsNeedHelpWriteBtn;
    this.ticketsCppkTicketDetailsOpenScheduleButton = ticketsCppkTicketDetailsOpenScheduleButton;
    this.ticketsCppkTicketDetailsOrderNumberHeader = ticketsCppkTicketDetailsOrderNumberHeader;
    this.ticketsCppkTicketDetailsOrderNumberTv = ticketsCppkTicketDetailsOrderNumberTv;
    this.ticketsCppkTicketDetailsPurchaseDateHeader = ticketsCppkTicketDetailsPurchaseDateHeader;
    this.ticketsCppkTicketDetailsPurchaseDateTv = ticketsCppkTicketDetailsPurchaseDateTv;
    this.ticketsCppkTicketDetailsRouteDirectionHeader = ticketsCppkTicketDetailsRouteDirectionHeader;
    this.ticketsCppkTicketDetailsRouteDirectionTv = ticketsCppkTicketDetailsRouteDirectionTv;
    this.ticketsCppkTicketDetailsScheduleTimesRv = ticketsCppkTicketDetailsScheduleTimesRv;
    this.ticketsCppkTicketDetailsTariffNameHeader = ticketsCppkTicketDetailsTariffNameHeader;
    this.ticketsCppkTicketDetailsTariffNameTv = ticketsCppkTicketDetailsTariffNameTv;
    this.ticketsCppkTicketDetailsTicketTypeHeader = ticketsCppkTicketDetailsTicketTypeHeader;
    this.ticketsCppkTicketDetailsTicketTypeTv = ticketsCppkTicketDetailsTicketTypeTv;
    this.ticketsCppkTicketDetailsTransferCompanyNameHeader = ticketsCppkTicketDetailsTransferCompanyNameHeader;
    this.ticketsCppkTicketDetailsTransferCompanyNameTv = ticketsCppkTicketDetailsTransferCompanyNameTv;
    this.ticketsCppkTicketShimmerActivationContainer = ticketsCppkTicketShimmerActivationContainer;
    this.ticketsCppkTicketShimmerActivationContainerShimmer1 = ticketsCppkTicketShimmerActivationContainerShimmer1;
    this.ticketsCppkTicketShimmerActivationContainerShimmer2 = ticketsCppkTicketShimmerActivationContainerShimmer2;
    this.ticketsCppkTicketShimmerDetailsContainer = ticketsCppkTicketShimmerDetailsContainer;
    this.ticketsCppkTicketWaitActivationActivateBtn = ticketsCppkTicketWaitActivationActivateBtn;
    this.ticketsCppkTicketWaitActivationContainer = ticketsCppkTicketWaitActivationContainer;
    this.ticketsCppkTicketWaitActivationDescTv = ticketsCppkTicketWaitActivationDescTv;
    this.ticketsCppkTicketWaitActivationTutorialBtn = ticketsCppkTicketWaitActivationTutorialBtn;
  }

  /**
   * Satisfies the ViewBinding contract by returning the root that bind received. It returns the
   * same instance on every call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Declared with the narrower NestedScrollView return type, so callers can use scroll-view
    // methods without casting.
    return rootView;
  }

  /**
   * Convenience form for inflating the layout with no parent. It delegates to the three-argument
   * form.
   */
  @NonNull
  public static FragmentCppkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params, so the
    // root's layout attributes from the XML are not turned into params. The caller sets params
    // when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds the root to parent, then binds. The holder is built from
   * the same root that is, or is not, attached, so getRoot on the result is that view.
   */
  @NonNull
  public static FragmentCppkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here. A non-null parent is passed only so the inflater
    // can create matching layout params for the root. Attaching is done separately below, which
    // keeps the returned view the layout's own root.
    View root = inflater.inflate(R.layout.fragment__cppk, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly in the
    // next line. When it is false, parent may be null and is only used for layout params.
    if (attachToParent) {
      // addView runs before bind. The view is therefore already attached if bind later throws for
      // a missing child.
      parent.addView(root);
    }
    // The lookups and the construction are left to bind, so inflated and pre-inflated roots share
    // one path.
    return bind(root);
  }

  /**
   * Accepts the root of an already-inflated fragment__cppk layout. It returns a holder on success
   * and throws NullPointerException if a required child is absent. Nothing is cached, so each call
   * performs all the lookups again and returns a new instance.
   */
  @NonNull
  public static FragmentCppkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup leave with one break. The return inside the block
    // is then the only way out on success, and the lines after the block run only when some lookup
    // came back null.
    missingId: {
      // id is assigned before each lookup rather than kept per view. After a break it still holds
      // the id that failed, which is all the error path needs. For example, if the main and root
      // containers are found but tickets__cppk__shimmer_container is not, id holds
      // R.id.tickets__cppk__shimmer_container when control reaches the error lines.
      id = R.id.tickets__cppk__main_container;
      // findChildViewById is generic in its return type. The assignment to a ConstraintLayout
      // local casts the found view, so a view of another class under this id throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout ticketsCppkMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkMainContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__root_container;
      ConstraintLayout ticketsCppkRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkRootContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__shimmer_container;
      ConstraintLayout ticketsCppkShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkShimmerContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__barcode__banner;
      ConstraintLayout ticketsCppkTicketActivatedBarcodeBanner = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedBarcodeBanner == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__barcode__banner__image;
      ImageView ticketsCppkTicketActivatedBarcodeBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedBarcodeBannerImage == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__barcode__banner__image__back_animation_side;
      ImageView ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide == null) {
        break missingId;
      }

      // This lookup assigns to a LinearLayout local, matching the field's type. The cast here is
      // what enforces that type on the layout.
      id = R.id.tickets__cppk__ticket__activated__barcode__banner__reactivate_suggestion__container;
      LinearLayout ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__container;
      ConstraintLayout ticketsCppkTicketActivatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__container__body;
      ConstraintLayout ticketsCppkTicketActivatedContainerBody = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedContainerBody == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__container__shimmer;
      ShimmerFrameLayout ticketsCppkTicketActivatedContainerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedContainerShimmer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__details_info__tv;
      MaterialTextView ticketsCppkTicketActivatedDetailsInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedDetailsInfoTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__info_card;
      MaterialCardView ticketsCppkTicketActivatedInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedInfoCard == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__info_card__text__tv;
      MaterialTextView ticketsCppkTicketActivatedInfoCardTextTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedInfoCardTextTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__activated__reactivate__btn;
      MaterialButton ticketsCppkTicketActivatedReactivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivatedReactivateBtn == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_activation_container;
      ConstraintLayout ticketsCppkTicketActivationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivationContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_activation_status__tv;
      MaterialTextView ticketsCppkTicketActivationStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketActivationStatusTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__activation_date__container;
      ConstraintLayout ticketsCppkTicketDetailsActivationDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsActivationDateContainer == null) {
        break missingId;
      }

      // The divider is assigned to a plain View local. For this id only presence is checked, never
      // the view's class.
      id = R.id.tickets__cppk__ticket_details__activation_date__container__up_divider;
      View ticketsCppkTicketDetailsActivationDateContainerUpDivider = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsActivationDateContainerUpDivider == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__activation_date__header;
      MaterialTextView ticketsCppkTicketDetailsActivationDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsActivationDateHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__activation_date__tv;
      MaterialTextView ticketsCppkTicketDetailsActivationDateTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsActivationDateTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details_container;
      ConstraintLayout ticketsCppkTicketDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsContainer == null) {
        break missingId;
      }

      // A MaterialTextView local, even though the id names a button. Changing the element in the
      // XML to a MaterialButton would still pass, since MaterialButton is not a MaterialTextView
      // subclass only if the hierarchy says so. Keep the XML element and this type in agreement.
      id = R.id.tickets__cppk__ticket_details__download_bill__button;
      MaterialTextView ticketsCppkTicketDetailsDownloadBillButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsDownloadBillButton == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__download_pdf__button;
      MaterialTextView ticketsCppkTicketDetailsDownloadPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsDownloadPdfButton == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__expires_at__header;
      MaterialTextView ticketsCppkTicketDetailsExpiresAtHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsExpiresAtHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__expires_at__tv;
      MaterialTextView ticketsCppkTicketDetailsExpiresAtTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsExpiresAtTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__header_tv;
      MaterialTextView ticketsCppkTicketDetailsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsHeaderTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__header_tv__shimmer;
      MaterialTextView ticketsCppkTicketDetailsHeaderTvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsHeaderTvShimmer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__need_help__arrow_btn;
      ImageView ticketsCppkTicketDetailsNeedHelpArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsNeedHelpArrowBtn == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__need_help__bunner;
      ConstraintLayout ticketsCppkTicketDetailsNeedHelpBunner = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsNeedHelpBunner == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__need_help__header_tv;
      MaterialTextView ticketsCppkTicketDetailsNeedHelpHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsNeedHelpHeaderTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__need_help__img;
      ImageView ticketsCppkTicketDetailsNeedHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsNeedHelpImg == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__need_help__write_btn;
      MaterialTextView ticketsCppkTicketDetailsNeedHelpWriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsNeedHelpWriteBtn == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__open_schedule__button;
      MaterialButton ticketsCppkTicketDetailsOpenScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsOpenScheduleButton == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__order_number__header;
      MaterialTextView ticketsCppkTicketDetailsOrderNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsOrderNumberHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__order_number__tv;
      MaterialTextView ticketsCppkTicketDetailsOrderNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsOrderNumberTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__purchase_date__header;
      MaterialTextView ticketsCppkTicketDetailsPurchaseDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsPurchaseDateHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__purchase_date__tv;
      MaterialTextView ticketsCppkTicketDetailsPurchaseDateTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsPurchaseDateTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__route_direction__header;
      MaterialTextView ticketsCppkTicketDetailsRouteDirectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsRouteDirectionHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__route_direction__tv;
      MaterialTextView ticketsCppkTicketDetailsRouteDirectionTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsRouteDirectionTv == null) {
        break missingId;
      }

      // If this RecyclerView is missing, id holds
      // R.id.tickets__cppk__ticket_details__schedule_times__rv at the break. The message then
      // names that id, even though the 40 lookups before it succeeded.
      id = R.id.tickets__cppk__ticket_details__schedule_times__rv;
      RecyclerView ticketsCppkTicketDetailsScheduleTimesRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsScheduleTimesRv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__tariff_name__header;
      MaterialTextView ticketsCppkTicketDetailsTariffNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTariffNameHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__tariff_name__tv;
      MaterialTextView ticketsCppkTicketDetailsTariffNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTariffNameTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__ticket_type__header;
      MaterialTextView ticketsCppkTicketDetailsTicketTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTicketTypeHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__ticket_type__tv;
      MaterialTextView ticketsCppkTicketDetailsTicketTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTicketTypeTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__transfer_company_name__header;
      MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTransferCompanyNameHeader == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket_details__transfer_company_name__tv;
      MaterialTextView ticketsCppkTicketDetailsTransferCompanyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketDetailsTransferCompanyNameTv == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__shimmer__activation_container;
      ConstraintLayout ticketsCppkTicketShimmerActivationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketShimmerActivationContainer == null) {
        break missingId;
      }

      // The two shimmer lookups here are independent. If only the _2 view is missing, the _1
      // lookup succeeds and the error names the id ending in shimmer_2.
      id = R.id.tickets__cppk__ticket__shimmer__activation_container__shimmer_1;
      ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketShimmerActivationContainerShimmer1 == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__shimmer__activation_container__shimmer_2;
      ShimmerFrameLayout ticketsCppkTicketShimmerActivationContainerShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketShimmerActivationContainerShimmer2 == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__shimmer__details_container;
      ConstraintLayout ticketsCppkTicketShimmerDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketShimmerDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__wait_activation__activate__btn;
      MaterialTextView ticketsCppkTicketWaitActivationActivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketWaitActivationActivateBtn == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__wait_activation__container;
      ConstraintLayout ticketsCppkTicketWaitActivationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketWaitActivationContainer == null) {
        break missingId;
      }

      id = R.id.tickets__cppk__ticket__wait_activation__desc__tv;
      MaterialTextView ticketsCppkTicketWaitActivationDescTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketWaitActivationDescTv == null) {
        break missingId;
      }

      // This is the final lookup. If it succeeds, control falls through to the constructor call
      // and the method returns without reaching the error lines.
      id = R.id.tickets__cppk__ticket__wait_activation__tutorial__btn;
      MaterialTextView ticketsCppkTicketWaitActivationTutorialBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCppkTicketWaitActivationTutorialBtn == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a NestedScrollView. A root of another
      // class passes all 54 lookups and then throws ClassCastException here. The arguments follow
      // the constructor's parameter order exactly.
      return new FragmentCppkBinding((NestedScrollView) rootView, ticketsCppkMainContainer,
          ticketsCppkRootContainer, ticketsCppkShimmerContainer,
          ticketsCppkTicketActivatedBarcodeBanner, ticketsCppkTicketActivatedBarcodeBannerImage,
          ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide,
          ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer,
          ticketsCppkTicketActivatedContainer, ticketsCppkTicketActivatedContainerBody,
          ticketsCppkTicketActivatedContainerShimmer, ticketsCppkTicketActivatedDetailsInfoTv,
          ticketsCppkTicketActivatedInfoCard, ticketsCppkTicketActivatedInfoCardTextTv,
          ticketsCppkTicketActivatedReactivateBtn, ticketsCppkTicketActivationContainer,
          ticketsCppkTicketActivationStatusTv, ticketsCppkTicketDetailsActivationDateContainer,
          ticketsCppkTicketDetailsActivationDateContainerUpDivider,
          ticketsCppkTicketDetailsActivationDateHeader, ticketsCppkTicketDetailsActivationDateTv,
          ticketsCppkTicketDetailsContainer, ticketsCppkTicketDetailsDownloadBillButton,
          ticketsCppkTicketDetailsDownloadPdfButton, ticketsCppkTicketDetailsExpiresAtHeader,
          ticketsCppkTicketDetailsExpiresAtTv, ticketsCppkTicketDetailsHeaderTv,
          ticketsCppkTicketDetailsHeaderTvShimmer, ticketsCppkTicketDetailsNeedHelpArrowBtn,
          ticketsCppkTicketDetailsNeedHelpBunner, ticketsCppkTicketDetailsNeedHelpHeaderTv,
          ticketsCppkTicketDetailsNeedHelpImg, ticketsCppkTicketDetailsNeedHelpWriteBtn,
          ticketsCppkTicketDetailsOpenScheduleButton,
          ticketsCppkTicketDetailsOrderNumberHeader, ticketsCppkTicketDetailsOrderNumberTv,
          ticketsCppkTicketDetailsPurchaseDateHeader, ticketsCppkTicketDetailsPurchaseDateTv,
          ticketsCppkTicketDetailsRouteDirectionHeader, ticketsCppkTicketDetailsRouteDirectionTv,
          ticketsCppkTicketDetailsScheduleTimesRv, ticketsCppkTicketDetailsTariffNameHeader,
          ticketsCppkTicketDetailsTariffNameTv, ticketsCppkTicketDetailsTicketTypeHeader,
          ticketsCppkTicketDetailsTicketTypeTv, ticketsCppkTicketDetailsTransferCompanyNameHeader,
          ticketsCppkTicketDetailsTransferCompanyNameTv,
          ticketsCppkTicketShimmerActivationContainer,
          ticketsCppkTicketShimmerActivationContainerShimmer1,
          ticketsCppkTicketShimmerActivationContainerShimmer2,
          ticketsCppkTicketShimmerDetailsContainer, ticketsCppkTicketWaitActivationActivateBtn,
          ticketsCppkTicketWaitActivationContainer, ticketsCppkTicketWaitActivationDescTv,
          ticketsCppkTicketWaitActivationTutorialBtn);
    }
    // Reached only through a break, so id is the first id in lookup order that was not found.
    // getResourceName returns the full name in package:type/entry form, such as one ending in
    // :id/tickets__cppk__main_container. That form is clearer in a crash report than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended. Callers
    // that catch this see only the first missing id, because bind stops at the first failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
