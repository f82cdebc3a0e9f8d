/*
 * Gives typed access to the views of the universal scooter card layout, so callers never search
 * the view tree themselves. The two inflate methods build the tree from
 * R.layout.main__card_view__universal_scooter and hand its root to bind. bind looks up each
 * required view by id, wraps the shimmer child in its own binding, and passes everything to the
 * private constructor. The root must be a UniversalScooterCardView, because bind casts it. If any
 * view is absent, bind stops at that view and throws a NullPointerException naming its id, so a
 * binding with missing views is never returned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so an
 * instance's references never change after it is created.
 */
public final class MainCardViewUniversalScooterBinding implements ViewBinding {
  @NonNull
  private final UniversalScooterCardView rootView;

  @NonNull
  public final LinearLayout cardContentContainer;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  /**
   * Each field name is the camel-case form of its view id; for example,
   * R.id.main__card__universal_scooter__status_block__progress_bar becomes
   * mainCardUniversalScooterStatusBlockProgressBar, so renaming an id in the layout renames the
   * field its callers use.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final RecyclerView mainCardUniversalScooterButtonContainer;

  @NonNull
  public final ImageView mainCardUniversalScooterClose;

  @NonNull
  public final LinearLayout mainCardUniversalScooterContactsContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterCost;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterDistance;

  @NonNull
  public final View mainCardUniversalScooterDivider;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterHeaderAddress;

  @NonNull
  public final ImageView mainCardUniversalScooterMainImage;

  @NonNull
  public final LinearLayout mainCardUniversalScooterMainInfo;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterMessage;

  @NonNull
  public final LinearLayout mainCardUniversalScooterMessageContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterName;

  @NonNull
  public final ConstraintLayout mainCardUniversalScooterOverviewBody;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewBodyAddress;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewBodyAddressDistance;

  @NonNull
  public final ImageView mainCardUniversalScooterOverviewBodyAddressOval;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewBodyAddressTime;

  @NonNull
  public final ImageView mainCardUniversalScooterOverviewBodyBtn;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewHeaderContacts;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewHeaderMetro;

  @NonNull
  public final LinearLayout mainCardUniversalScooterOverviewNearMetro;

  @NonNull
  public final LinearLayout mainCardUniversalScooterOverviewTutorialContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterOverviewTutorialTitle;

  @NonNull
  public final LinearLayout mainCardUniversalScooterRootLayout;

  /**
   * This is a nested binding, not a view: the shimmer's own child views are reached through this
   * object, and its root is the view bind found under R.id.main__card__universal_scooter__shimmer.
   */
  @NonNull
  public final MainCardViewUniversalScooterShimmerBinding mainCardUniversalScooterShimmer;

  @NonNull
  public final View mainCardUniversalScooterShortGreyLine;

  @NonNull
  public final ConstraintLayout mainCardUniversalScooterStatusBlock;

  @NonNull
  public final ProgressBar mainCardUniversalScooterStatusBlockProgressBar;

  @NonNull
  public final ImageView mainCardUniversalScooterStatusBlockCharge;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterStatusBlockStatus;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterStatusBlockTimer;

  @NonNull
  public final ConstraintLayout mainCardUniversalScooterStickBottomContainer;

  @NonNull
  public final MaterialTextView mainCardUniversalScooterTitle;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Parameters are positional, and many share a type (several are MaterialTextView, ImageView or
   * LinearLayout), so if this list and the call in bind fall out of step the code still compiles
   * but the wrong view lands in a field; charge comes after timer here even though its field is
   * declared before status.
   */
  private MainCardViewUniversalScooterBinding(@NonNull UniversalScooterCardView rootView,
      @NonNull LinearLayout cardContentContainer, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon, @NonNull LinearLayout linearLayout13,
      @NonNull RecyclerView mainCardUniversalScooterButtonContainer,
      @NonNull ImageView mainCardUniversalScooterClose,
      @NonNull LinearLayout mainCardUniversalScooterContactsContainer,
      @NonNull MaterialTextView mainCardUniversalScooterCost,
      @NonNull MaterialTextView mainCardUniversalScooterDistance,
      @NonNull View mainCardUniversalScooterDivider,
      @NonNull MaterialTextView mainCardUniversalScooterHeaderAddress,
      @NonNull ImageView mainCardUniversalScooterMainImage,
      @NonNull LinearLayout mainCardUniversalScooterMainInfo,
      @NonNull MaterialTextView mainCardUniversalScooterMessage,
      @NonNull LinearLayout mainCardUniversalScooterMessageContainer,
      @NonNull MaterialTextView mainCardUniversalScooterName,
      @NonNull ConstraintLayout mainCardUniversalScooterOverviewBody,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewBodyAddress,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewBodyAddressDistance,
      @NonNull ImageView mainCardUniversalScooterOverviewBodyAddressOval,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewBodyAddressTime,
      @NonNull ImageView mainCardUniversalScooterOverviewBodyBtn,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewHeaderContacts,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewHeaderMetro,
      @NonNull LinearLayout mainCardUniversalScooterOverviewNearMetro,
      @NonNull LinearLayout mainCardUniversalScooterOverviewTutorialContainer,
      @NonNull MaterialTextView mainCardUniversalScooterOverviewTutorialTitle,
      @NonNull LinearLayout mainCardUniversalScooterRootLayout,
      @NonNull MainCardViewUniversalScooterShimmerBinding mainCardUniversalScooterShimmer,
      @NonNull View mainCardUniversalScooterShortGreyLine,
      @NonNull ConstraintLayout mainCardUniversalScooterStatusBlock,
      @NonNull ProgressBar mainCardUniversalScooterStatusBlockProgressBar,
      @NonNull MaterialTextView mainCardUniversalScooterStatusBlockStatus,
      @NonNull MaterialTextView mainCardUniversalScooterStatusBlockTimer,
      @NonNull ImageView mainCardUniversalScooterStatusBlockCharge,
      @NonNull ConstraintLayout mainCardUniversalScooterStickBottomContainer,
      @NonNull MaterialTextView mainCardUniversalScooterTitle, @NonNull ConstraintLayout middleView,
      @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardContentContainer = cardContentContainer;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.linearLayout13 = linearLayout13;
    this.mainCardUniversalScooterButtonContainer = mainCardUniversalScooterButtonContainer;
    this.mainCardUniversalScooterClose = mainCardUniversalScooterClose;
    this.mainCardUniversalScooterContactsContainer = mainCardUniversalScooterContactsContainer;
    this.mainCardUniversalScooterCost = mainCardUniversalScooterCost;
    this.mainCardUniversalScooterDistance = mainCardUniversalScooterDistance;
    this.mainCardUniversalScooterDivider = mainCardUniversalScooterDivider;
    this.mainCardUniversalScooterHeaderAddress = mainCardUniversalScooterHeaderAddress;
    this.mainCardUniversalScooterMainImage = mainCardUniversalScooterMainImage;
    this.mainCardUniversalScooterMainInfo = mainCardUniversalScooterMainInfo;
    this.mainCardUniversalScooterMessage = mainCardUniversalScooterMessage;
    this.mainCardUniversalScooterMessageContainer = mainCardUniversalScooterMessageContainer;
    this.mainCardUniversalScooterName = mainCardUniversalScooterName;
    this.mainCardUniversalScooterOverviewBody = mainCardUniversalScooterOverviewBody;
    this.mainCardUniversalScooterOverviewBodyAddress = mainCardUniversalScooterOverviewBodyAddress;
    this.mainCardUniversalScooterOverviewBodyAddressDistance = mainCardUniversalScooterOverviewBodyAddressDistance;
    this.mainCardUniversalScooterOverviewBodyAddressOval = mainCardUniversalScooterOverviewBodyAddressOval;
    this.mainCardUniversalScooterOverviewBodyAddressTime = mainCardUniversalScooterOverviewBodyAddressTime;
    this.mainCardUniversalScooterOverviewBodyBtn = mainCardUniversalScooterOverviewBodyBtn;
    this.mainCardUniversalScooterOverviewHeaderContacts = mainCardUniversalScooterOverviewHeaderContacts;
    this.mainCardUniversalScooterOverviewHeaderMetro = mainCardUniversalScooterOverviewHeaderMetro;
    this.mainCardUniversalScooterOverviewNearMetro = mainCardUniversalScooterOverviewNearMetro;
    this.mainCardUniversalScooterOverviewTutorialContainer = mainCardUniversalScooterOverviewTutorialContainer;
    this.mainCardUniversalScooterOverviewTutorialTitle = mainCardUniversalScooterOverviewTutorialTitle;
    this.mainCardUniversalScooterRootLayout = mainCardUniversalScooterRootLayout;
    this.mainCardUniversalScooterShimmer = mainCardUniversalScooterShimmer;
    this.mainCardUniversalScooterShortGreyLine = mainCardUniversalScooterShortGreyLine;
    this.mainCardUniversalScooterStatusBlock = mainCardUniversalScooterStatusBlock;
    this.mainCardUniversalScooterStatusBlockProgressBar = mainCardUniversalScooterStatusBlockProgressBar;
    this.mainCardUniversalScooterStatusBlockStatus = mainCardUniversalScooterStatusBlockStatus;
    this.mainCardUniversalScooterStatusBlockTimer = mainCardUniversalScooterStatusBlockTimer;
    // Assigned after the timer, following the parameter order rather than the field order; the
    // order of these assignments does not matter, because each one only copies a reference.
    this.mainCardUniversalScooterStatusBlockCharge = mainCardUniversalScooterStatusBlockCharge;
    this.mainCardUniversalScooterStickBottomContainer = mainCardUniversalScooterStickBottomContainer;
    this.mainCardUniversalScooterTitle = mainCardUniversalScooterTitle;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Returns the declared UniversalScooterCardView type rather than plain View, so callers can use
   * the card's own methods without casting.
   */
  @Override
  @NonNull
  public UniversalScooterCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the layout_* attributes on the layout's root, so
   * the returned root has no layout params until it is added to a container.
   */
  @NonNull
  public static MainCardViewUniversalScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only to give the root correct layout params; attaching is done by hand,
   * so the object bound is always the inflated root, not the parent.
   */
  @NonNull
  public static MainCardViewUniversalScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent,
    // and bind would then cast the parent to UniversalScooterCardView and fail.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView, so
    // callers that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order and returns a binding only if all of them are
   * found; the first lookup that returns null ends the search, and no later view is looked up.
   */
  @NonNull
  public static MainCardViewUniversalScooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the code below, with id still holding the lookup
    // that failed; for example, if cardContentContainer is found but cardViewContainer is not, the
    // error names R.id.cardViewContainer.
    missingId: {
      id = R.id.cardContentContainer;
      // The result type comes from the variable it is assigned to; a view that has this id but is
      // not a LinearLayout fails with a ClassCastException here, not with the missing-view error.
      LinearLayout cardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContentContainer == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__button_container;
      // The button container is typed as RecyclerView, so whatever fills it must supply an
      // adapter; the binding only holds the reference.
      RecyclerView mainCardUniversalScooterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterButtonContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__close;
      ImageView mainCardUniversalScooterClose = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterClose == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__contacts_container;
      LinearLayout mainCardUniversalScooterContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterContactsContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__cost;
      MaterialTextView mainCardUniversalScooterCost = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterCost == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__distance;
      MaterialTextView mainCardUniversalScooterDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterDistance == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__divider;
      // Declared as plain View, so any view class with this id passes the check; only its presence
      // is required.
      View mainCardUniversalScooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterDivider == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__header_address;
      MaterialTextView mainCardUniversalScooterHeaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterHeaderAddress == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__main_image;
      ImageView mainCardUniversalScooterMainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterMainImage == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__main_info;
      LinearLayout mainCardUniversalScooterMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterMainInfo == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__message;
      MaterialTextView mainCardUniversalScooterMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterMessage == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__message_container;
      LinearLayout mainCardUniversalScooterMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterMessageContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__name;
      MaterialTextView mainCardUniversalScooterName = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterName == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body;
      ConstraintLayout mainCardUniversalScooterOverviewBody = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBody == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body_address;
      MaterialTextView mainCardUniversalScooterOverviewBodyAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBodyAddress == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body_address__distance;
      MaterialTextView mainCardUniversalScooterOverviewBodyAddressDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBodyAddressDistance == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body_address__oval;
      ImageView mainCardUniversalScooterOverviewBodyAddressOval = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBodyAddressOval == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body_address__time;
      MaterialTextView mainCardUniversalScooterOverviewBodyAddressTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBodyAddressTime == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__body_btn;
      ImageView mainCardUniversalScooterOverviewBodyBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewBodyBtn == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__header_contacts;
      MaterialTextView mainCardUniversalScooterOverviewHeaderContacts = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewHeaderContacts == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__header_metro;
      MaterialTextView mainCardUniversalScooterOverviewHeaderMetro = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewHeaderMetro == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__near_metro;
      LinearLayout mainCardUniversalScooterOverviewNearMetro = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewNearMetro == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__tutorial__container;
      LinearLayout mainCardUniversalScooterOverviewTutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewTutorialContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__overview__tutorial__title;
      MaterialTextView mainCardUniversalScooterOverviewTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterOverviewTutorialTitle == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__root_layout;
      LinearLayout mainCardUniversalScooterRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__shimmer;
      // The shimmer is first found as a plain View because it is the root of a nested layout, and
      // it is wrapped below rather than stored directly.
      View mainCardUniversalScooterShimmer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterShimmer == null) {
        break missingId;
      }
      // This nested bind runs as soon as the shimmer is found, before the lookups that follow, so
      // an exception from it comes straight out of this method and does not take the missingId
      // path.
      MainCardViewUniversalScooterShimmerBinding binding_mainCardUniversalScooterShimmer = MainCardViewUniversalScooterShimmerBinding.bind(mainCardUniversalScooterShimmer);

      id = R.id.main__card__universal_scooter__short_grey_line;
      // Another plain View lookup: the grey line is only checked for presence and is not bound to
      // a more specific class.
      View mainCardUniversalScooterShortGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterShortGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__status_block;
      ConstraintLayout mainCardUniversalScooterStatusBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStatusBlock == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__status_block__progress_bar;
      ProgressBar mainCardUniversalScooterStatusBlockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStatusBlockProgressBar == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__status_block__status;
      MaterialTextView mainCardUniversalScooterStatusBlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStatusBlockStatus == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__status_block__timer;
      MaterialTextView mainCardUniversalScooterStatusBlockTimer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStatusBlockTimer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__status_block__charge;
      // The charge icon is looked up last among the status block views, so a layout missing both
      // the timer and the charge icon reports the timer.
      ImageView mainCardUniversalScooterStatusBlockCharge = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStatusBlockCharge == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__stick_bottom_container;
      ConstraintLayout mainCardUniversalScooterStickBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterStickBottomContainer == null) {
        break missingId;
      }

      id = R.id.main__card__universal_scooter__title;
      MaterialTextView mainCardUniversalScooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCardUniversalScooterTitle == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      // This is the last lookup; reaching the return below means every earlier view was found, so
      // all the constructor arguments are non-null.
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a UniversalScooterCardView; binding any other root
      // view throws a ClassCastException after all the lookups have succeeded.
      return new MainCardViewUniversalScooterBinding((UniversalScooterCardView) rootView,
          cardContentContainer, cardViewContainer, expandIcon, linearLayout13,
          mainCardUniversalScooterButtonContainer, mainCardUniversalScooterClose,
          mainCardUniversalScooterContactsContainer, mainCardUniversalScooterCost,
          mainCardUniversalScooterDistance, mainCardUniversalScooterDivider,
          mainCardUniversalScooterHeaderAddress, mainCardUniversalScooterMainImage,
          mainCardUniversalScooterMainInfo, mainCardUniversalScooterMessage,
          mainCardUniversalScooterMessageContainer, mainCardUniversalScooterName,
          mainCardUniversalScooterOverviewBody, mainCardUniversalScooterOverviewBodyAddress,
          mainCardUniversalScooterOverviewBodyAddressDistance,
          mainCardUniversalScooterOverviewBodyAddressOval,
          mainCardUniversalScooterOverviewBodyAddressTime, mainCardUniversalScooterOverviewBodyBtn,
          mainCardUniversalScooterOverviewHeaderContacts, mainCardUniversalScooterOverviewHeaderMetro,
          mainCardUniversalScooterOverviewNearMetro, mainCardUniversalScooterOverviewTutorialContainer,
          mainCardUniversalScooterOverviewTutorialTitle, mainCardUniversalScooterRootLayout,
          binding_mainCardUniversalScooterShimmer, mainCardUniversalScooterShortGreyLine,
          mainCardUniversalScooterStatusBlock, mainCardUniversalScooterStatusBlockProgressBar,
          mainCardUniversalScooterStatusBlockStatus, mainCardUniversalScooterStatusBlockTimer,
          mainCardUniversalScooterStatusBlockCharge,
          mainCardUniversalScooterStickBottomContainer, mainCardUniversalScooterTitle, middleView,
          shortView);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "ru.garratra:id/shortView", which identifies the missing view more clearly than the raw
    // integer id would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
