/*
 * Binds the views of the main__card_view__carsharing_car layout to typed final fields, so callers
 * can reach each child without looking it up themselves. inflate builds the view tree, optionally
 * adds it to a parent and passes it to bind. bind can also be called directly on a tree that was
 * inflated elsewhere. bind looks up twenty-nine child ids in a fixed order and casts the root to
 * CarsharingCardView, then passes everything to the private constructor. A binding therefore
 * exists only when every required view was found; the first id that cannot be found ends the
 * lookup and is reported in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.map.card.carsharing.ui.CarsharingCardView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardAboutView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardActiveCostView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardActiveStatusView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardAddressView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardCarParamsView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardOfferView;
import ru.garratra.map.card.carsharing.ui.carsharing_card_view.CarsharingCardShortView;
import ru.garratra.ui.common_custom_views.ProgressButtonView;

/**
 * Holds one reference per required view. Every field is final and set once by the constructor, so
 * the references stay fixed for the life of the binding even if the view tree changes afterwards.
 */
public final class MainCardViewCarsharingCarBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; bind also stores this same object in
   * cardViewMainContainer.
   */
  @NonNull
  private final CarsharingCardView rootView;

  /**
   * Looked up first in bind, so when it is absent the error names its id before any other.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final CarsharingCardView cardViewMainContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final CarsharingCardAboutView mainCarsharingCarCardViewAboutDataLayout;

  @NonNull
  public final CarsharingCardActiveCostView mainCarsharingCarCardViewActiveCostDataLayout;

  @NonNull
  public final CarsharingCardActiveStatusView mainCarsharingCarCardViewActiveStatusDataLayout;

  @NonNull
  public final CarsharingCardAddressView mainCarsharingCarCardViewAddressDataLayout;

  /**
   * Typed as plain View, so any view class placed under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View mainCarsharingCarCardViewBodyDivider;

  /**
   * Declared as ProgressButtonView rather than Button. If the layout puts another view class under
   * this id, the assignment in bind fails with ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ProgressButtonView mainCarsharingCarCardViewBottomButtonScrollCancel;

  @NonNull
  public final HorizontalScrollView mainCarsharingCarCardViewBottomButtonScrollContainer;

  @NonNull
  public final Button mainCarsharingCarCardViewBottomButtonScrollStart;

  @NonNull
  public final ConstraintLayout mainCarsharingCarCardViewBottomContainer;

  @NonNull
  public final ProgressButtonView mainCarsharingCarCardViewButtonBook;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewButtonContainer;

  @NonNull
  public final CarsharingCardCarParamsView mainCarsharingCarCardViewCommonCarParamsDataLayout;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewDescriptionContainer;

  @NonNull
  public final ConstraintLayout mainCarsharingCarCardViewMiddleBlock;

  @NonNull
  public final CarsharingCardOfferView mainCarsharingCarCardViewOfferDataLayout;

  @NonNull
  public final Button mainCarsharingCarCardViewOneButton;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewRootLayout;

  /**
   * Bound as the exact NestedScrollView class. If the layout swaps the container type, this field
   * and its lookup in bind must change with it.
   */
  @NonNull
  public final NestedScrollView mainCarsharingCarCardViewScrollLayout;

  @NonNull
  public final ShimmerFrameLayout mainCarsharingCarCardViewShimmerLayout;

  @NonNull
  public final CarsharingCardShortView mainCarsharingCarCardViewShortDataLayout;

  @NonNull
  public final ConstraintLayout mainCarsharingCarCardViewStatusBlock;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewStatusBlockDescriptionText;

  @NonNull
  public final ProgressBar mainCarsharingCarCardViewStatusBlockProgressBar;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewStatusBlockTimer;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewStatusBlockTitleText;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It stores its
   * arguments unchecked and relies on bind having already rejected every null.
   */
  private MainCardViewCarsharingCarBinding(@NonNull CarsharingCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull CarsharingCardView cardViewMainContainer,
      @NonNull ExpandIconView expandIcon,
      @NonNull CarsharingCardAboutView mainCarsharingCarCardViewAboutDataLayout,
      @NonNull CarsharingCardActiveCostView mainCarsharingCarCardViewActiveCostDataLayout,
      @NonNull CarsharingCardActiveStatusView mainCarsharingCarCardViewActiveStatusDataLayout,
      @NonNull CarsharingCardAddressView mainCarsharingCarCardViewAddressDataLayout,
      @NonNull View mainCarsharingCarCardViewBodyDivider,
      @NonNull ProgressButtonView mainCarsharingCarCardViewBottomButtonScrollCancel,
      @NonNull HorizontalScrollView mainCarsharingCarCardViewBottomButtonScrollContainer,
      @NonNull Button mainCarsharingCarCardViewBottomButtonScrollStart,
      @NonNull ConstraintLayout mainCarsharingCarCardViewBottomContainer,
      @NonNull ProgressButtonView mainCarsharingCarCardViewButtonBook,
      @NonNull LinearLayout mainCarsharingCarCardViewButtonContainer,
      @NonNull CarsharingCardCarParamsView mainCarsharingCarCardViewCommonCarParamsDataLayout,
      @NonNull LinearLayout mainCarsharingCarCardViewDescriptionContainer,
      @NonNull ConstraintLayout mainCarsharingCarCardViewMiddleBlock,
      @NonNull CarsharingCardOfferView mainCarsharingCarCardViewOfferDataLayout,
      @NonNull Button mainCarsharingCarCardViewOneButton,
      @NonNull LinearLayout mainCarsharingCarCardViewRootLayout,
      @NonNull NestedScrollView mainCarsharingCarCardViewScrollLayout,
      @NonNull ShimmerFrameLayout mainCarsharingCarCardViewShimmerLayout,
      @NonNull CarsharingCardShortView mainCarsharingCarCardViewShortDataLayout,
      @NonNull ConstraintLayout mainCarsharingCarCardViewStatusBlock,
      @NonNull MaterialTextView mainCarsharingCarCardViewStatusBlockDescriptionText,
      @NonNull ProgressBar mainCarsharingCarCardViewStatusBlockProgressBar,
      @NonNull MaterialTextView mainCarsharingCarCardViewStatusBlockTimer,
      @NonNull MaterialTextView mainCarsharingCarCardViewStatusBlockTitleText,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.cardViewMainContainer = cardViewMainContainer;
    this.expandIcon = expandIcon;
    this.mainCarsharingCarCardViewAboutDataLayout = mainCarsharingCarCardViewAboutDataLayout;
    this.mainCarsharingCarCardViewActiveCostDataLayout = mainCarsharingCarCardViewActiveCostDataLayout;
    this.mainCarsharingCarCardViewActiveStatusDataLayout = mainCarsharingCarCardViewActiveStatusDataLayout;
    this.mainCarsharingCarCardViewAddressDataLayout = mainCarsharingCarCardViewAddressDataLayout;
    this.mainCarsharingCarCardViewBodyDivider = mainCarsharingCarCardViewBodyDivider;
    this.mainCarsharingCarCardViewBottomButtonScrollCancel = mainCarsharingCarCardViewBottomButtonScrollCancel;
    this.mainCarsharingCarCardViewBottomButtonScrollContainer = mainCarsharingCarCardViewBottomButtonScrollContainer;
    this.mainCarsharingCarCardViewBottomButtonScrollStart = mainCarsharingCarCardViewBottomButtonScrollStart;
    this.mainCarsharingCarCardViewBottomContainer = mainCarsharingCarCardViewBottomContainer;
    this.mainCarsharingCarCardViewButtonBook = mainCarsharingCarCardViewButtonBook;
    this.mainCarsharingCarCardViewButtonContainer = mainCarsharingCarCardViewButtonContainer;
    this.mainCarsharingCarCardViewCommonCarParamsDataLayout = mainCarsharingCarCardViewCommonCarParamsDataLayout;
    this.mainCarsharingCarCardViewDescriptionContainer = mainCarsharingCarCardViewDescriptionContainer;
    this.mainCarsharingCarCardViewMiddleBlock = mainCarsharingCarCardViewMiddleBlock;
    this.mainCarsharingCarCardViewOfferDataLayout = mainCarsharingCarCardViewOfferDataLayout;
    this.mainCarsharingCarCardViewOneButton = mainCarsharingCarCardViewOneButton;
    this.mainCarsharingCarCardViewRootLayout = mainCarsharingCarCardViewRootLayout;
    this.mainCarsharingCarCardViewScrollLayout = mainCarsharingCarCardViewScrollLayout;
    this.mainCarsharingCarCardViewShimmerLayout = mainCarsharingCarCardViewShimmerLayout;
    this.mainCarsharingCarCardViewShortDataLayout = mainCarsharingCarCardViewShortDataLayout;
    this.mainCarsharingCarCardViewStatusBlock = mainCarsharingCarCardViewStatusBlock;
    this.mainCarsharingCarCardViewStatusBlockDescriptionText = mainCarsharingCarCardViewStatusBlockDescriptionText;
    this.mainCarsharingCarCardViewStatusBlockProgressBar = mainCarsharingCarCardViewStatusBlockProgressBar;
    this.mainCarsharingCarCardViewStatusBlockTimer = mainCarsharingCarCardViewStatusBlockTimer;
    this.mainCarsharingCarCardViewStatusBlockTitleText = mainCarsharingCarCardViewStatusBlockTitleText;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public CarsharingCardView getRoot() {
    // Returns the root that bind cast to CarsharingCardView; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes are not turned into
    // LayoutParams and the result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it generate LayoutParams for the root. Because attachToRoot is false,
    // inflate returns the layout's own root rather than parent. The root is then added by hand
    // only when attachToParent is true, which needs a non-null parent because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.main__card_view__carsharing_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing, the root has already been added to the
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. rootView must be a CarsharingCardView with every required
   * id among its descendants, or this method throws. It never returns null.
   */
  @NonNull
  public static MainCardViewCarsharingCarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The labeled block runs the lookups from top to bottom, and its only normal exit is the
    // return at its end. Control therefore reaches the lines after the block only through break,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.cardViewContainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type at this assignment.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      // The root is cast directly instead of being found by id. A root of another class throws
      // ClassCastException here, after cardViewContainer has already been checked.
      CarsharingCardView cardViewMainContainer = (CarsharingCardView) rootView;

      id = R.id.expandIcon;
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // Each step stores the id before the lookup, which is what lets the throw name the right
      // view. For example, if cardViewContainer and expandIcon exist but this layout is missing,
      // id holds R.id.main__carsharing_car___card_view__about_data_layout when break runs.
      id = R.id.main__carsharing_car___card_view__about_data_layout;
      CarsharingCardAboutView mainCarsharingCarCardViewAboutDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewAboutDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__active__cost_data_layout;
      CarsharingCardActiveCostView mainCarsharingCarCardViewActiveCostDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewActiveCostDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__active__status_data_layout;
      CarsharingCardActiveStatusView mainCarsharingCarCardViewActiveStatusDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewActiveStatusDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__address_data_layout;
      CarsharingCardAddressView mainCarsharingCarCardViewAddressDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewAddressDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__body_divider;
      View mainCarsharingCarCardViewBodyDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBodyDivider == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__bottom_button__scroll__cancel;
      ProgressButtonView mainCarsharingCarCardViewBottomButtonScrollCancel = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBottomButtonScrollCancel == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__bottom_button__scroll__container;
      HorizontalScrollView mainCarsharingCarCardViewBottomButtonScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBottomButtonScrollContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__bottom_button__scroll__start;
      Button mainCarsharingCarCardViewBottomButtonScrollStart = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBottomButtonScrollStart == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__bottom_container;
      ConstraintLayout mainCarsharingCarCardViewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBottomContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__button__book;
      ProgressButtonView mainCarsharingCarCardViewButtonBook = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewButtonBook == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__button_container;
      LinearLayout mainCarsharingCarCardViewButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewButtonContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__common__car_params_data_layout;
      CarsharingCardCarParamsView mainCarsharingCarCardViewCommonCarParamsDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCommonCarParamsDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__description_container;
      LinearLayout mainCarsharingCarCardViewDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__middle_block;
      ConstraintLayout mainCarsharingCarCardViewMiddleBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewMiddleBlock == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__offer_data_layout;
      CarsharingCardOfferView mainCarsharingCarCardViewOfferDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOfferDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__one_button;
      Button mainCarsharingCarCardViewOneButton = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewOneButton == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__root_layout;
      LinearLayout mainCarsharingCarCardViewRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewRootLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__scroll_layout;
      NestedScrollView mainCarsharingCarCardViewScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewScrollLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__shimmer_layout;
      ShimmerFrameLayout mainCarsharingCarCardViewShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewShimmerLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__short_data_layout;
      CarsharingCardShortView mainCarsharingCarCardViewShortDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewShortDataLayout == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__status_block;
      ConstraintLayout mainCarsharingCarCardViewStatusBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewStatusBlock == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__status_block__description_text;
      MaterialTextView mainCarsharingCarCardViewStatusBlockDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewStatusBlockDescriptionText == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__status_block__progress_bar;
      ProgressBar mainCarsharingCarCardViewStatusBlockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewStatusBlockProgressBar == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__status_block__timer;
      MaterialTextView mainCarsharingCarCardViewStatusBlockTimer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewStatusBlockTimer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__status_block__title_text;
      MaterialTextView mainCarsharingCarCardViewStatusBlockTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewStatusBlockTitleText == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      // This is the last check, so once it passes, every argument of the new binding is non-null.
      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so getRoot() and cardViewMainContainer
      // are the same object.
      return new MainCardViewCarsharingCarBinding((CarsharingCardView) rootView,
          cardViewContainer, cardViewMainContainer, expandIcon,
          mainCarsharingCarCardViewAboutDataLayout, mainCarsharingCarCardViewActiveCostDataLayout,
          mainCarsharingCarCardViewActiveStatusDataLayout,
          mainCarsharingCarCardViewAddressDataLayout, mainCarsharingCarCardViewBodyDivider,
          mainCarsharingCarCardViewBottomButtonScrollCancel,
          mainCarsharingCarCardViewBottomButtonScrollContainer,
          mainCarsharingCarCardViewBottomButtonScrollStart,
          mainCarsharingCarCardViewBottomContainer, mainCarsharingCarCardViewButtonBook,
          mainCarsharingCarCardViewButtonContainer,
          mainCarsharingCarCardViewCommonCarParamsDataLayout,
          mainCarsharingCarCardViewDescriptionContainer, mainCarsharingCarCardViewMiddleBlock,
          mainCarsharingCarCardViewOfferDataLayout, mainCarsharingCarCardViewOneButton,
          mainCarsharingCarCardViewRootLayout, mainCarsharingCarCardViewScrollLayout,
          mainCarsharingCarCardViewShimmerLayout, mainCarsharingCarCardViewShortDataLayout,
          mainCarsharingCarCardViewStatusBlock, mainCarsharingCarCardViewStatusBlockDescriptionText,
          mainCarsharingCarCardViewStatusBlockProgressBar,
          mainCarsharingCarCardViewStatusBlockTimer, mainCarsharingCarCardViewStatusBlockTitleText,
          middleView, shortView);
    }
    // getResourceName turns the integer id stored at the break into its full package:type/entry
    // name, so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers get either a complete binding or an exception, never a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
