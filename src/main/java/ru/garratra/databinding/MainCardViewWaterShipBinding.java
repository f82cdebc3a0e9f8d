/*
 * Binds the water-ship card layout to typed fields. Both inflate overloads build the tree from
 * R.layout.main__card_view__water_ship, optionally add it to a parent, and hand the root to bind.
 * bind finds fifteen required child views by ID, casts the root to WaterShipCardView and passes
 * everything to the private constructor, so each public field is a final, non-null reference into
 * one inflated tree. If any child is absent, no instance is created and a NullPointerException
 * names the first ID that was not found. After construction nothing is reassigned; callers only
 * read the fields and getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.map.card.water_ship.ui.WaterShipCardView;

public final class MainCardViewWaterShipBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as the custom card view; kept private and exposed through
   * getRoot so the ViewBinding interface can return it.
   */
  @NonNull
  private final WaterShipCardView rootView;

  @NonNull
  public final LinearLayout cardContentContainer;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  @NonNull
  public final ImageView mainCardWaterShipBtnCloseCard;

  @NonNull
  public final ConstraintLayout mainCardWaterShipContainerForTabs;

  @NonNull
  public final View mainCardWaterShipGreyLine;

  @NonNull
  public final LinearLayout mainCardWaterShipRootLayout;

  @NonNull
  public final ShimmerFrameLayout mainCardWaterShipShimmerLayout;

  @NonNull
  public final TabLayout mainCardWaterShipTabLayout;

  @NonNull
  public final ViewPager mainCardWaterShipTabsViewPager;

  @NonNull
  public final ConstraintLayout mainCardWaterShipTitleDataContainer;

  @NonNull
  public final MaterialTextView mainCardWaterShipTitleDataContainerName;

  @NonNull
  public final MaterialTextView mainCardWaterShipTitleDataContainerType;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is already non-null;
   * the constructor just stores the references and does not touch the views.
   */
  private MainCardViewWaterShipBinding(@NonNull WaterShipCardView rootView,
      @NonNull LinearLayout cardContentContainer, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon, @NonNull ImageView mainCardWaterShipBtnCloseCard,
      @NonNull ConstraintLayout mainCardWaterShipContainerForTabs,
      @NonNull View mainCardWaterShipGreyLine, @NonNull LinearLayout mainCardWaterShipRootLayout,
      @NonNull ShimmerFrameLayout mainCardWaterShipShimmerLayout,
      @NonNull TabLayout mainCardWaterShipTabLayout,
      @NonNull ViewPager mainCardWaterShipTabsViewPager,
      @NonNull ConstraintLayout mainCardWaterShipTitleDataContainer,
      @NonNull MaterialTextView mainCardWaterShipTitleDataContainerName,
      @NonNull MaterialTextView mainCardWaterShipTitleDataContainerType,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardContentContainer = cardContentContainer;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.mainCardWaterShipBtnCloseCard = mainCardWaterShipBtnCloseCard;
    this.mainCardWaterShipContainerForTabs = mainCardWaterShipContainerForTabs;
    this.mainCardWaterShipGreyLine = mainCardWaterShipGreyLine;
    this.mainCardWaterShipRootLayout = mainCardWaterShipRootLayout;
    this.mainCardWaterShipShimmerLayout = mainCardWaterShipShimmerLayout;
    this.mainCardWaterShipTabLayout = mainCardWaterShipTabLayout;
    this.mainCardWaterShipTabsViewPager = mainCardWaterShipTabsViewPager;
    this.mainCardWaterShipTitleDataContainer = mainCardWaterShipTitleDataContainer;
    this.mainCardWaterShipTitleDataContainerName = mainCardWaterShipTitleDataContainerName;
    this.mainCardWaterShipTitleDataContainerType = mainCardWaterShipTitleDataContainerType;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Returns the same WaterShipCardView instance that bind cast and passed to the constructor.
   */
  @Override
  @NonNull
  public WaterShipCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no container layout
   * params and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static MainCardViewWaterShipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so LayoutInflater returns the layout's own root rather
   * than the parent; a given parent only supplies layout params. Attaching is then done by
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static MainCardViewWaterShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__card_view__water_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only once the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static MainCardViewWaterShipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // of the block so that its ID is reported.
    int id;
    // Each step sets id before searching, so id always holds the ID being tried when a break
    // fires. For example, if cardContentContainer and cardViewContainer are found but expandIcon
    // is not, the third check breaks with id equal to R.id.expandIcon and the message names that
    // resource.
    missingId: {
      id = R.id.cardContentContainer;
      // findChildViewById returns null rather than throwing when nothing matches, which is what
      // each null check here relies on.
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
      // The lookup is generic, so the type comes from the assignment; a view with this ID that is
      // not an ExpandIconView fails with ClassCastException instead of taking the null path.
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.main__card__water__ship__btn__close_card;
      ImageView mainCardWaterShipBtnCloseCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipBtnCloseCard == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__container_for_tabs;
      ConstraintLayout mainCardWaterShipContainerForTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipContainerForTabs == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__grey_line;
      View mainCardWaterShipGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__root_layout;
      LinearLayout mainCardWaterShipRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__shimmer_layout;
      ShimmerFrameLayout mainCardWaterShipShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipShimmerLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__tab_layout;
      TabLayout mainCardWaterShipTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipTabLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__tabs_view_pager;
      ViewPager mainCardWaterShipTabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipTabsViewPager == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__title_data_container;
      ConstraintLayout mainCardWaterShipTitleDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipTitleDataContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__title_data_container__name;
      MaterialTextView mainCardWaterShipTitleDataContainerName = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipTitleDataContainerName == null) {
        break missingId;
      }

      id = R.id.main__card__water_ship__title_data_container__type;
      MaterialTextView mainCardWaterShipTitleDataContainerType = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterShipTitleDataContainerType == null) {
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

      // The cast assumes the layout root is a WaterShipCardView; any other root type fails here
      // with ClassCastException even though every child was found.
      return new MainCardViewWaterShipBinding((WaterShipCardView) rootView, cardContentContainer,
          cardViewContainer, expandIcon, mainCardWaterShipBtnCloseCard,
          mainCardWaterShipContainerForTabs, mainCardWaterShipGreyLine, mainCardWaterShipRootLayout,
          mainCardWaterShipShimmerLayout, mainCardWaterShipTabLayout, mainCardWaterShipTabsViewPager,
          mainCardWaterShipTitleDataContainer, mainCardWaterShipTitleDataContainerName,
          mainCardWaterShipTitleDataContainerType, middleView, shortView);
    }
    // Reached only through a break, because the block ends in a return; getResourceName turns the
    // numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
