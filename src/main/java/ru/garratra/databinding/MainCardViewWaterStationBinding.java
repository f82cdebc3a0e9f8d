/*
 * Binds the water-station card layout to typed fields, following the same path as the ship card:
 * inflate builds R.layout.main__card_view__water_station, may add it to a parent, then calls bind.
 * bind resolves twenty-one required children, including a route Button, a share ImageButton and
 * three title text views, then casts the root to WaterStationCardView and passes them all to the
 * private constructor. The first child that cannot be found stops the lookup, and its resource
 * name is thrown in a NullPointerException, so a binding exists only when the layout is complete.
 * The fields are final and set once, giving callers stable references for the life of the inflated
 * tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.map.card.water_station.ui.WaterStationCardView;

/**
 * Holds only references into a view tree that it does not create itself; inflating and laying out
 * are left to LayoutInflater, and the class never changes view state.
 */
public final class MainCardViewWaterStationBinding implements ViewBinding {
  /**
   * Root of the tree, typed as the station card view and returned by getRoot; kept private, unlike
   * the child fields.
   */
  @NonNull
  private final WaterStationCardView rootView;

  @NonNull
  public final LinearLayout cardContentContainer;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final ImageView mainCardWaterStationBtnCloseCard;

  @NonNull
  public final LinearLayout mainCardWaterStationButtonContainer;

  /**
   * Typed as Button, so a view with this ID of another type fails bind with ClassCastException
   * rather than with the missing-view message.
   */
  @NonNull
  public final Button mainCardWaterStationButtonContainerRoute;

  /**
   * Looked up separately from the button container and the route button; bind requires all three,
   * even though they may sit in the same part of the layout.
   */
  @NonNull
  public final ImageButton mainCardWaterStationButtonContainerShare;

  @NonNull
  public final ConstraintLayout mainCardWaterStationContainerForTabs;

  @NonNull
  public final View mainCardWaterStationGreyLine;

  @NonNull
  public final LinearLayout mainCardWaterStationRootLayout;

  @NonNull
  public final ShimmerFrameLayout mainCardWaterStationShimmerLayout;

  @NonNull
  public final View mainCardWaterStationShortGreyLine;

  @NonNull
  public final ConstraintLayout mainCardWaterStationStickBottomContainer;

  @NonNull
  public final TabLayout mainCardWaterStationTabLayout;

  @NonNull
  public final ViewPager mainCardWaterStationTabsViewPager;

  @NonNull
  public final ConstraintLayout mainCardWaterStationTitleDataContainer;

  @NonNull
  public final MaterialTextView mainCardWaterStationTitleDataContainerName;

  @NonNull
  public final MaterialTextView mainCardWaterStationTitleDataContainerType;

  /**
   * The third title text view, found only in the station card; it is checked after the name and
   * type views, so if several are missing it is the last of the three to be reported.
   */
  @NonNull
  public final MaterialTextView mainCardWaterStationTitleDataContainerWorkTime;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Called only by bind once every lookup has returned non-null, so the annotations hold; the
   * arguments are stored as given, in declaration order.
   */
  private MainCardViewWaterStationBinding(@NonNull WaterStationCardView rootView,
      @NonNull LinearLayout cardContentContainer, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon, @NonNull ImageView mainCardWaterStationBtnCloseCard,
      @NonNull LinearLayout mainCardWaterStationButtonContainer,
      @NonNull Button mainCardWaterStationButtonContainerRoute,
      @NonNull ImageButton mainCardWaterStationButtonContainerShare,
      @NonNull ConstraintLayout mainCardWaterStationContainerForTabs,
      @NonNull View mainCardWaterStationGreyLine, @NonNull LinearLayout mainCardWaterStationRootLayout,
      @NonNull ShimmerFrameLayout mainCardWaterStationShimmerLayout,
      @NonNull View mainCardWaterStationShortGreyLine,
      @NonNull ConstraintLayout mainCardWaterStationStickBottomContainer,
      @NonNull TabLayout mainCardWaterStationTabLayout,
      @NonNull ViewPager mainCardWaterStationTabsViewPager,
      @NonNull ConstraintLayout mainCardWaterStationTitleDataContainer,
      @NonNull MaterialTextView mainCardWaterStationTitleDataContainerName,
      @NonNull MaterialTextView mainCardWaterStationTitleDataContainerType,
      @NonNull MaterialTextView mainCardWaterStationTitleDataContainerWorkTime,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    // Plain assignments with no side effects; adding a child view means adding a field, a
    // constructor parameter, an assignment here and a lookup step in bind.
    this.rootView = rootView;
    this.cardContentContainer = cardContentContainer;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.mainCardWaterStationBtnCloseCard = mainCardWaterStationBtnCloseCard;
    this.mainCardWaterStationButtonContainer = mainCardWaterStationButtonContainer;
    this.mainCardWaterStationButtonContainerRoute = mainCardWaterStationButtonContainerRoute;
    this.mainCardWaterStationButtonContainerShare = mainCardWaterStationButtonContainerShare;
    this.mainCardWaterStationContainerForTabs = mainCardWaterStationContainerForTabs;
    this.mainCardWaterStationGreyLine = mainCardWaterStationGreyLine;
    this.mainCardWaterStationRootLayout = mainCardWaterStationRootLayout;
    this.mainCardWaterStationShimmerLayout = mainCardWaterStationShimmerLayout;
    this.mainCardWaterStationShortGreyLine = mainCardWaterStationShortGreyLine;
    this.mainCardWaterStationStickBottomContainer = mainCardWaterStationStickBottomContainer;
    this.mainCardWaterStationTabLayout = mainCardWaterStationTabLayout;
    this.mainCardWaterStationTabsViewPager = mainCardWaterStationTabsViewPager;
    this.mainCardWaterStationTitleDataContainer = mainCardWaterStationTitleDataContainer;
    this.mainCardWaterStationTitleDataContainerName = mainCardWaterStationTitleDataContainerName;
    this.mainCardWaterStationTitleDataContainerType = mainCardWaterStationTitleDataContainerType;
    this.mainCardWaterStationTitleDataContainerWorkTime = mainCardWaterStationTitleDataContainerWorkTime;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Returns the instance that bind cast to WaterStationCardView, which is the view inflate
   * produced or the one a caller passed to bind.
   */
  @Override
  @NonNull
  public WaterStationCardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached, so the caller must add it to a container.
   */
  @NonNull
  public static MainCardViewWaterStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false so inflate returns the layout root itself; the parent,
   * if any, only shapes layout params. A true attachToParent requires a non-null parent, because
   * it is attached through addView.
   */
  @NonNull
  public static MainCardViewWaterStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__card_view__water_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so when a required child is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static MainCardViewWaterStationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // of the block so that its ID is reported.
    int id;
    // Every step assigns id before its lookup, so the value seen after a break is the one that
    // failed. For example, if the route button is present but the share button is missing, the
    // seventh check breaks with id equal to
    // R.id.main__card__water_station__button_container__share.
    missingId: {
      id = R.id.cardContentContainer;
      // findChildViewById signals a missing view with null instead of an exception; each null
      // check turns that into a break out of the labeled block.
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

      id = R.id.main__card__water_station__btn__close_card;
      ImageView mainCardWaterStationBtnCloseCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationBtnCloseCard == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__button_container;
      LinearLayout mainCardWaterStationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationButtonContainer == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so if both the route and share buttons are missing only
      // the route ID is reported; the share ID appears only once the route button exists.
      id = R.id.main__card__water_station__button_container__route;
      Button mainCardWaterStationButtonContainerRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationButtonContainerRoute == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__button_container__share;
      ImageButton mainCardWaterStationButtonContainerShare = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationButtonContainerShare == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__container_for_tabs;
      ConstraintLayout mainCardWaterStationContainerForTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationContainerForTabs == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__grey_line;
      View mainCardWaterStationGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__root_layout;
      LinearLayout mainCardWaterStationRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__shimmer_layout;
      ShimmerFrameLayout mainCardWaterStationShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationShimmerLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__short_grey_line;
      View mainCardWaterStationShortGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationShortGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__stick_bottom_container;
      ConstraintLayout mainCardWaterStationStickBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationStickBottomContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__tab_layout;
      TabLayout mainCardWaterStationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTabLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__tabs_view_pager;
      ViewPager mainCardWaterStationTabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTabsViewPager == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__title_data_container;
      ConstraintLayout mainCardWaterStationTitleDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTitleDataContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__title_data_container__name;
      MaterialTextView mainCardWaterStationTitleDataContainerName = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTitleDataContainerName == null) {
        break missingId;
      }

      id = R.id.main__card__water_station__title_data_container__type;
      MaterialTextView mainCardWaterStationTitleDataContainerType = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTitleDataContainerType == null) {
        break missingId;
      }

      // Like the other title views, this is required; a layout variant without a work-time view
      // cannot be bound and fails here.
      id = R.id.main__card__water_station__title_data_container__work_time;
      MaterialTextView mainCardWaterStationTitleDataContainerWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterStationTitleDataContainerWorkTime == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one children are found, so a root that is not a
      // WaterStationCardView throws ClassCastException rather than the missing-view error.
      return new MainCardViewWaterStationBinding((WaterStationCardView) rootView,
          cardContentContainer, cardViewContainer, expandIcon, mainCardWaterStationBtnCloseCard,
          mainCardWaterStationButtonContainer, mainCardWaterStationButtonContainerRoute,
          mainCardWaterStationButtonContainerShare, mainCardWaterStationContainerForTabs,
          mainCardWaterStationGreyLine, mainCardWaterStationRootLayout, mainCardWaterStationShimmerLayout,
          mainCardWaterStationShortGreyLine, mainCardWaterStationStickBottomContainer,
          mainCardWaterStationTabLayout, mainCardWaterStationTabsViewPager,
          mainCardWaterStationTitleDataContainer, mainCardWaterStationTitleDataContainerName,
          mainCardWaterStationTitleDataContainerType, mainCardWaterStationTitleDataContainerWorkTime,
          middleView, shortView);
    }
    // Only a break can reach this point, since the block ends with a return; getResourceName
    // converts id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
