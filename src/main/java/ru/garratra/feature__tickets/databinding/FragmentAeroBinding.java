/*
 * Binds the fragment_aero layout to typed, final references to its root NestedScrollView and
 * thirty-six child views, so callers reach each view through a field instead of repeated id
 * lookups. A caller either inflates the layout through one of the two inflate overloads, both of
 * which end in bind, or passes an already inflated root straight to bind. bind looks up every
 * required id in a fixed order and builds the object only when all of them are found; otherwise it
 * throws, naming the first id it could not find. The constructor is private and only stores what
 * bind passes in, so every instance comes from bind and holds no null view.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__tickets.R;

public final class FragmentAeroBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; bind
   * casts the view it was given to NestedScrollView, so the layout's top element must be that
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The two shimmer guidelines and the two activation-container guidelines are ConstraintLayout
   * Guideline helpers; they are bound like any other view, and a missing one makes bind fail just
   * as a missing text view would.
   */
  @NonNull
  public final Guideline shimmerGuideline20;

  @NonNull
  public final Guideline shimmerGuideline80;

  /**
   * The main, root and shimmer containers are separate ConstraintLayouts. This class only hands
   * out references to them and never sets their visibility; any switching between them is left to
   * the caller.
   */
  @NonNull
  public final ConstraintLayout ticketsAeroMainContainer;

  @NonNull
  public final ConstraintLayout ticketsAeroRootContainer;

  @NonNull
  public final ConstraintLayout ticketsAeroShimmerContainer;

  /**
   * The activated-status container and the activation container sit beside the status name text
   * view bound last; this class only exposes them.
   */
  @NonNull
  public final ConstraintLayout ticketsAeroTicketActivatedStatusContainer;

  @NonNull
  public final ConstraintLayout ticketsAeroTicketActivationContainer;

  @NonNull
  public final Guideline ticketsAeroTicketActivationContainerGuideline23;

  @NonNull
  public final Guideline ticketsAeroTicketActivationContainerGuideline77;

  /**
   * Parent container for the detail header/value text view pairs below: departure time, payment
   * card pan, price, purchase date and tariff name.
   */
  @NonNull
  public final ConstraintLayout ticketsAeroTicketDetailsContainer;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsDepartureAtHeader;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsDepartureAtTv;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsHeaderTv;

  /**
   * A separate text view from the plain header text view above, with its own id, so both must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsHeaderTvShimmer;

  @NonNull
  public final ImageView ticketsAeroTicketDetailsNeedHelpArrowBtn;

  /**
   * The need-help banner group: a container, an image, a header text, an arrow image and a write
   * text view; this class attaches no click listeners to the arrow or write views, so callers must
   * add any they need.
   */
  @NonNull
  public final ConstraintLayout ticketsAeroTicketDetailsNeedHelpBanner;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsNeedHelpHeaderTv;

  @NonNull
  public final ImageView ticketsAeroTicketDetailsNeedHelpImg;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsNeedHelpWriteBtn;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPaymentCardPanHeader;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPaymentCardPanTv;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPriceHeader;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPriceTv;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPurchaseDateHeader;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsPurchaseDateTv;

  /**
   * Bound as a bare RecyclerView; no adapter or layout manager is set here, so the caller must
   * supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView ticketsAeroTicketDetailsScheduleTimesRv;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsTariffNameHeader;

  @NonNull
  public final MaterialTextView ticketsAeroTicketDetailsTariffNameTv;

  /**
   * The QR group is three views: a FrameLayout container, a ShimmerFrameLayout with its own id,
   * and the ImageView; bind requires all three.
   */
  @NonNull
  public final FrameLayout ticketsAeroTicketQrContainer;

  @NonNull
  public final ShimmerFrameLayout ticketsAeroTicketQrContainerShimmer;

  @NonNull
  public final ImageView ticketsAeroTicketQrImage;

  /**
   * The shimmer activation container and its two ShimmerFrameLayout children are each looked up by
   * their own id, so renaming any one of them in the layout breaks bind.
   */
  @NonNull
  public final ConstraintLayout ticketsAeroTicketShimmerActivationContainer;

  @NonNull
  public final ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer1;

  @NonNull
  public final ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer2;

  @NonNull
  public final ConstraintLayout ticketsAeroTicketShimmerDetailsContainer;

  /**
   * Last view looked up by bind, so a layout missing only this view still runs all thirty-five
   * earlier lookups before failing.
   */
  @NonNull
  public final MaterialTextView ticketsAeroTicketStatusName;

  /**
   * Private so that instances are built only by bind, after every lookup has returned non-null;
   * the argument order must match the field order bind passes, since several neighbouring
   * parameters share a type and a swap would still compile.
   */
  private FragmentAeroBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline shimmerGuideline20, @NonNull Guideline shimmerGuideline80,
      @NonNull ConstraintLayout ticketsAeroMainContainer,
      @NonNull ConstraintLayout ticketsAeroRootContainer,
      @NonNull ConstraintLayout ticketsAeroShimmerContainer,
      @NonNull ConstraintLayout ticketsAeroTicketActivatedStatusContainer,
      @NonNull ConstraintLayout ticketsAeroTicketActivationContainer,
      @NonNull Guideline ticketsAeroTicketActivationContainerGuideline23,
      @NonNull Guideline ticketsAeroTicketActivationContainerGuideline77,
      @NonNull ConstraintLayout ticketsAeroTicketDetailsContainer,
      @NonNull MaterialTextView ticketsAeroTicketDetailsDepartureAtHeader,
      @NonNull MaterialTextView ticketsAeroTicketDetailsDepartureAtTv,
      @NonNull MaterialTextView ticketsAeroTicketDetailsHeaderTv,
      @NonNull MaterialTextView ticketsAeroTicketDetailsHeaderTvShimmer,
      @NonNull ImageView ticketsAeroTicketDetailsNeedHelpArrowBtn,
      @NonNull ConstraintLayout ticketsAeroTicketDetailsNeedHelpBanner,
      @NonNull MaterialTextView ticketsAeroTicketDetailsNeedHelpHeaderTv,
      @NonNull ImageView ticketsAeroTicketDetailsNeedHelpImg,
      @NonNull MaterialTextView ticketsAeroTicketDetailsNeedHelpWriteBtn,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPaymentCardPanHeader,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPaymentCardPanTv,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPriceHeader,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPriceTv,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPurchaseDateHeader,
      @NonNull MaterialTextView ticketsAeroTicketDetailsPurchaseDateTv,
      @NonNull RecyclerView ticketsAeroTicketDetailsScheduleTimesRv,
      @NonNull MaterialTextView ticketsAeroTicketDetailsTariffNameHeader,
      @NonNull MaterialTextView ticketsAeroTicketDetailsTariffNameTv,
      @NonNull FrameLayout ticketsAeroTicketQrContainer,
      @NonNull ShimmerFrameLayout ticketsAeroTicketQrContainerShimmer,
      @NonNull ImageView ticketsAeroTicketQrImage,
      @NonNull ConstraintLayout ticketsAeroTicketShimmerActivationContainer,
      @NonNull ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer1,
      @NonNull ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer2,
      @NonNull ConstraintLayout ticketsAeroTicketShimmerDetailsContainer,
      @NonNull MaterialTextView ticketsAeroTicketStatusName) {
    // Plain stores with no checks; the non-null guarantee of each field rests entirely on bind
    // having broken out of its block on any null before calling this constructor.
    this.rootView = rootView;
    this.shimmerGuideline20 = shimmerGuideline20;
    this.shimmerGuideline80 = shimmerGuideline80;
    this.ticketsAeroMainContainer = ticketsAeroMainContainer;
    this.ticketsAeroRootContainer = ticketsAeroRootContainer;
    this.ticketsAeroShimmerContainer = ticketsAeroShimmerContainer;
    this.ticketsAeroTicketActivatedStatusContainer = ticketsAeroTicketActivatedStatusContainer;
    this.ticketsAeroTicketActivationContainer = ticketsAeroTicketActivationContainer;
    this.ticketsAeroTicketActivationContainerGuideline23 = ticketsAeroTicketActivationContainerGuideline23;
    this.ticketsAeroTicketActivationContainerGuideline77 = ticketsAeroTicketActivationContainerGuideline77;
    this.ticketsAeroTicketDetailsContainer = ticketsAeroTicketDetailsContainer;
    this.ticketsAeroTicketDetailsDepartureAtHeader = ticketsAeroTicketDetailsDepartureAtHeader;
    this.ticketsAeroTicketDetailsDepartureAtTv = ticketsAeroTicketDetailsDepartureAtTv;
    this.ticketsAeroTicketDetailsHeaderTv = ticketsAeroTicketDetailsHeaderTv;
    this.ticketsAeroTicketDetailsHeaderTvShimmer = ticketsAeroTicketDetailsHeaderTvShimmer;
    this.ticketsAeroTicketDetailsNeedHelpArrowBtn = ticketsAeroTicketDetailsNeedHelpArrowBtn;
    this.ticketsAeroTicketDetailsNeedHelpBanner = ticketsAeroTicketDetailsNeedHelpBanner;
    this.ticketsAeroTicketDetailsNeedHelpHeaderTv = ticketsAeroTicketDetailsNeedHelpHeaderTv;
    this.ticketsAeroTicketDetailsNeedHelpImg = ticketsAeroTicketDetailsNeedHelpImg;
    this.ticketsAeroTicketDetailsNeedHelpWriteBtn = ticketsAeroTicketDetailsNeedHelpWriteBtn;
    this.ticketsAeroTicketDetailsPaymentCardPanHeader = ticketsAeroTicketDetailsPaymentCardPanHeader;
    this.ticketsAeroTicketDetailsPaymentCardPanTv = ticketsAeroTicketDetailsPaymentCardPanTv;
    this.ticketsAeroTicketDetailsPriceHeader = ticketsAeroTicketDetailsPriceHeader;
    this.ticketsAeroTicketDetailsPriceTv = ticketsAeroTicketDetailsPriceTv;
    this.ticketsAeroTicketDetailsPurchaseDateHeader = ticketsAeroTicketDetailsPurchaseDateHeader;
    this.ticketsAeroTicketDetailsPurchaseDateTv = ticketsAeroTicketDetailsPurchaseDateTv;
    this.ticketsAeroTicketDetailsScheduleTimesRv = ticketsAeroTicketDetailsScheduleTimesRv;
    this.ticketsAeroTicketDetailsTariffNameHeader = ticketsAeroTicketDetailsTariffNameHeader;
    this.ticketsAeroTicketDetailsTariffNameTv = ticketsAeroTicketDetailsTariffNameTv;
    this.ticketsAeroTicketQrContainer = ticketsAeroTicketQrContainer;
    this.ticketsAeroTicketQrContainerShimmer = ticketsAeroTicketQrContainerShimmer;
    this.ticketsAeroTicketQrImage = ticketsAeroTicketQrImage;
    this.ticketsAeroTicketShimmerActivationContainer = ticketsAeroTicketShimmerActivationContainer;
    this.ticketsAeroTicketShimmerActivationContainerShimmer1 = ticketsAeroTicketShimmerActivationContainerShimmer1;
    this.ticketsAeroTicketShimmerActivationContainerShimmer2 = ticketsAeroTicketShimmerActivationContainerShimmer2;
    this.ticketsAeroTicketShimmerDetailsContainer = ticketsAeroTicketShimmerDetailsContainer;
    this.ticketsAeroTicketStatusName = ticketsAeroTicketStatusName;
  }

  /**
   * Returns the same NestedScrollView on every call; it is the view a fragment would hand back as
   * its content view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: passing null means the inflated root gets no layout params
   * derived from a parent, and nothing is attached anywhere.
   */
  @NonNull
  public static FragmentAeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it with
   * addView.
   */
  @NonNull
  public static FragmentAeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach.
    // LayoutInflater.inflate returns the parent rather than the new view when it attaches, so
    // inflating unattached keeps root pointing at the layout's own top view, while the parent, if
    // given, still supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_aero, parent, false);
    // Runs only after inflation so that parent.addView receives the layout's top view; bind then
    // receives that same view, which is the one it casts to NestedScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces here as the NullPointerException thrown by bind, after the view may
    // already have been added to the parent.
    return bind(root);
  }

  /**
   * Works on a view tree that is already inflated, as inflate passes in, or one a fragment already
   * holds. Each lookup is checked in turn, and the first null leaves the labelled block early, so
   * later ids are never searched.
   */
  @NonNull
  public static FragmentAeroBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search so that, after a
    // break, it still names the view that was not found, which the error message then reports.
    int id;
    // A labelled block used as a single exit for failure: every break missingId skips the
    // constructor call and falls through to the throw below, avoiding a separate throw for each of
    // the thirty-six views.
    missingId: {
      id = R.id.shimmer_guideline_20;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null when
      // it is absent; the generic return type is inferred from the local variable, so a view of
      // another class under this id would fail with a ClassCastException here rather than a null.
      Guideline shimmerGuideline20 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGuideline20 == null) {
        break missingId;
      }

      id = R.id.shimmer_guideline_80;
      Guideline shimmerGuideline80 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGuideline80 == null) {
        break missingId;
      }

      id = R.id.tickets__aero__main_container;
      // Each block repeats one pattern: set id, look up, break on null. Adding a view means adding
      // a block here, a constructor parameter and a field in matching positions.
      ConstraintLayout ticketsAeroMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroMainContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__root_container;
      ConstraintLayout ticketsAeroRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroRootContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__shimmer_container;
      ConstraintLayout ticketsAeroShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroShimmerContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_activated_status_container;
      ConstraintLayout ticketsAeroTicketActivatedStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketActivatedStatusContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_activation_container;
      ConstraintLayout ticketsAeroTicketActivationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketActivationContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_activation_container__guideline_23;
      Guideline ticketsAeroTicketActivationContainerGuideline23 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketActivationContainerGuideline23 == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_activation_container__guideline_77;
      Guideline ticketsAeroTicketActivationContainerGuideline77 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketActivationContainerGuideline77 == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details_container;
      ConstraintLayout ticketsAeroTicketDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__departure_at__header;
      MaterialTextView ticketsAeroTicketDetailsDepartureAtHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsDepartureAtHeader == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__departure_at__tv;
      MaterialTextView ticketsAeroTicketDetailsDepartureAtTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsDepartureAtTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__header_tv;
      MaterialTextView ticketsAeroTicketDetailsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsHeaderTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__header_tv__shimmer;
      // Looked up under its own id, separate from the plain header text view searched just before
      // it.
      MaterialTextView ticketsAeroTicketDetailsHeaderTvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsHeaderTvShimmer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__need_help__arrow_btn;
      ImageView ticketsAeroTicketDetailsNeedHelpArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsNeedHelpArrowBtn == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__need_help__banner;
      ConstraintLayout ticketsAeroTicketDetailsNeedHelpBanner = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsNeedHelpBanner == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__need_help__header_tv;
      MaterialTextView ticketsAeroTicketDetailsNeedHelpHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsNeedHelpHeaderTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__need_help__img;
      ImageView ticketsAeroTicketDetailsNeedHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsNeedHelpImg == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__need_help__write_btn;
      MaterialTextView ticketsAeroTicketDetailsNeedHelpWriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsNeedHelpWriteBtn == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__payment_card_pan__header;
      MaterialTextView ticketsAeroTicketDetailsPaymentCardPanHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPaymentCardPanHeader == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__payment_card_pan__tv;
      MaterialTextView ticketsAeroTicketDetailsPaymentCardPanTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPaymentCardPanTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__price__header;
      MaterialTextView ticketsAeroTicketDetailsPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPriceHeader == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__price__tv;
      MaterialTextView ticketsAeroTicketDetailsPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPriceTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__purchase_date__header;
      MaterialTextView ticketsAeroTicketDetailsPurchaseDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPurchaseDateHeader == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__purchase_date__tv;
      MaterialTextView ticketsAeroTicketDetailsPurchaseDateTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsPurchaseDateTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__schedule_times__rv;
      // Only presence and type are checked; an empty RecyclerView passes, since its contents are
      // not part of binding.
      RecyclerView ticketsAeroTicketDetailsScheduleTimesRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsScheduleTimesRv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__tariff_name__header;
      MaterialTextView ticketsAeroTicketDetailsTariffNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsTariffNameHeader == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_details__tariff_name__tv;
      MaterialTextView ticketsAeroTicketDetailsTariffNameTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketDetailsTariffNameTv == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_qr_container;
      FrameLayout ticketsAeroTicketQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketQrContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_qr_container__shimmer;
      // A ShimmerFrameLayout here is a separate lookup from the FrameLayout just before it, even
      // though both are QR views.
      ShimmerFrameLayout ticketsAeroTicketQrContainerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketQrContainerShimmer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_qr_image;
      ImageView ticketsAeroTicketQrImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketQrImage == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket__shimmer__activation_container;
      ConstraintLayout ticketsAeroTicketShimmerActivationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketShimmerActivationContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket__shimmer__activation_container__shimmer_1;
      // The two shimmer children are looked up one after the other; if the first is missing, the
      // break means the second is never searched.
      ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketShimmerActivationContainerShimmer1 == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket__shimmer__activation_container__shimmer_2;
      ShimmerFrameLayout ticketsAeroTicketShimmerActivationContainerShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketShimmerActivationContainerShimmer2 == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket__shimmer__details_container;
      ConstraintLayout ticketsAeroTicketShimmerDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketShimmerDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tickets__aero__ticket_status_name;
      MaterialTextView ticketsAeroTicketStatusName = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAeroTicketStatusName == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned non-null. The cast of rootView happens
      // only now, so a wrong root type is reported as a ClassCastException only after every child
      // id was found.
      return new FragmentAeroBinding((NestedScrollView) rootView, shimmerGuideline20,
          shimmerGuideline80, ticketsAeroMainContainer, ticketsAeroRootContainer,
          ticketsAeroShimmerContainer, ticketsAeroTicketActivatedStatusContainer,
          ticketsAeroTicketActivationContainer, ticketsAeroTicketActivationContainerGuideline23,
          ticketsAeroTicketActivationContainerGuideline77, ticketsAeroTicketDetailsContainer,
          ticketsAeroTicketDetailsDepartureAtHeader, ticketsAeroTicketDetailsDepartureAtTv,
          ticketsAeroTicketDetailsHeaderTv, ticketsAeroTicketDetailsHeaderTvShimmer,
          ticketsAeroTicketDetailsNeedHelpArrowBtn, ticketsAeroTicketDetailsNeedHelpBanner,
          ticketsAeroTicketDetailsNeedHelpHeaderTv, ticketsAeroTicketDetailsNeedHelpImg,
          ticketsAeroTicketDetailsNeedHelpWriteBtn, ticketsAeroTicketDetailsPaymentCardPanHeader,
          ticketsAeroTicketDetailsPaymentCardPanTv, ticketsAeroTicketDetailsPriceHeader,
          ticketsAeroTicketDetailsPriceTv, ticketsAeroTicketDetailsPurchaseDateHeader,
          ticketsAeroTicketDetailsPurchaseDateTv, ticketsAeroTicketDetailsScheduleTimesRv,
          ticketsAeroTicketDetailsTariffNameHeader, ticketsAeroTicketDetailsTariffNameTv,
          ticketsAeroTicketQrContainer, ticketsAeroTicketQrContainerShimmer,
          ticketsAeroTicketQrImage, ticketsAeroTicketShimmerActivationContainer,
          ticketsAeroTicketShimmerActivationContainerShimmer1,
          ticketsAeroTicketShimmerActivationContainerShimmer2,
          ticketsAeroTicketShimmerDetailsContainer, ticketsAeroTicketStatusName);
    }
    // Turns the failing id back into its resource name for the message. For example, if the QR
    // image lookup returned null, id still holds R.id.tickets__aero__ticket_qr_image, and
    // getResourceName returns it in package:id/tickets__aero__ticket_qr_image form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the missing view's name, so the failure points to
    // the first absent id in lookup order, not to a later null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
