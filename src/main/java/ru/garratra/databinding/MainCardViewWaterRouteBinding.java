/*
 * Wraps the water-route card layout: the root is a WaterRouteCardView, and twenty-two descendants,
 * among them containers, a title block of four text views, close, favorite and buy-ticket
 * controls, a tab strip, a ViewPager2 and a nested ShimmerFrameLayout, are exposed as final
 * fields. inflate builds the tree and bind finds every child in a fixed order, throwing a
 * NullPointerException that names the first absent id, then casts the root. The instance holds
 * only these references and adds no behavior of its own.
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
import androidx.viewpager2.widget.ViewPager2;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.map.card.water_route.ui.WaterRouteCardView;

/**
 * Created only through bind, so every field and getRoot refer to views of the one tree passed to
 * bind.
 */
public final class MainCardViewWaterRouteBinding implements ViewBinding {
  /**
   * Typed as WaterRouteCardView rather than a framework class; bind casts the root to it only
   * after all children are found.
   */
  @NonNull
  private final WaterRouteCardView rootView;

  @NonNull
  public final LinearLayout cardContentContainer;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ExpandIconView expandIcon;

  /**
   * Fields drop the double-underscore id spelling: R.id.main__card__water_route__btn__close_card
   * lands in mainCardWaterRouteBtnCloseCard, so search by the id name when tracing a field back to
   * the layout.
   */
  @NonNull
  public final ImageView mainCardWaterRouteBtnCloseCard;

  @NonNull
  public final LinearLayout mainCardWaterRouteButtonContainer;

  @NonNull
  public final MaterialButton mainCardWaterRouteBuyTicket;

  @NonNull
  public final ConstraintLayout mainCardWaterRouteContainerForTabs;

  @NonNull
  public final MaterialButton mainCardWaterRouteFavorite;

  @NonNull
  public final View mainCardWaterRouteGreyLine;

  @NonNull
  public final LinearLayout mainCardWaterRouteRootLayout;

  /**
   * Here the ShimmerFrameLayout is a descendant held in a field, not the root as in the
   * shimmer-card binding.
   */
  @NonNull
  public final ShimmerFrameLayout mainCardWaterRouteShimmerLayout;

  @NonNull
  public final View mainCardWaterRouteShortGreyLine;

  @NonNull
  public final ConstraintLayout mainCardWaterRouteStickBottomContainer;

  @NonNull
  public final TabLayout mainCardWaterRouteTabLayout;

  @NonNull
  public final ViewPager2 mainCardWaterRouteTabsViewPager;

  @NonNull
  public final ConstraintLayout mainCardWaterRouteTitleDataContainer;

  @NonNull
  public final MaterialTextView mainCardWaterRouteTitleDataContainerName;

  @NonNull
  public final MaterialTextView mainCardWaterRouteTitleDataContainerNumber;

  @NonNull
  public final MaterialTextView mainCardWaterRouteTitleDataContainerType;

  @NonNull
  public final MaterialTextView mainCardWaterRouteTitleDataContainerWorkTime;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Twenty-three positional parameters in field order; bind passes them in the same order, so
   * adding or moving a view means changing the parameter list, the assignments and the call in
   * bind together.
   */
  private MainCardViewWaterRouteBinding(@NonNull WaterRouteCardView rootView,
      @NonNull LinearLayout cardContentContainer, @NonNull FrameLayout cardViewContainer,
      @NonNull ExpandIconView expandIcon, @NonNull ImageView mainCardWaterRouteBtnCloseCard,
      @NonNull LinearLayout mainCardWaterRouteButtonContainer,
      @NonNull MaterialButton mainCardWaterRouteBuyTicket,
      @NonNull ConstraintLayout mainCardWaterRouteContainerForTabs,
      @NonNull MaterialButton mainCardWaterRouteFavorite, @NonNull View mainCardWaterRouteGreyLine,
      @NonNull LinearLayout mainCardWaterRouteRootLayout,
      @NonNull ShimmerFrameLayout mainCardWaterRouteShimmerLayout,
      @NonNull View mainCardWaterRouteShortGreyLine,
      @NonNull ConstraintLayout mainCardWaterRouteStickBottomContainer,
      @NonNull TabLayout mainCardWaterRouteTabLayout,
      @NonNull ViewPager2 mainCardWaterRouteTabsViewPager,
      @NonNull ConstraintLayout mainCardWaterRouteTitleDataContainer,
      @NonNull MaterialTextView mainCardWaterRouteTitleDataContainerName,
      @NonNull MaterialTextView mainCardWaterRouteTitleDataContainerNumber,
      @NonNull MaterialTextView mainCardWaterRouteTitleDataContainerType,
      @NonNull MaterialTextView mainCardWaterRouteTitleDataContainerWorkTime,
      @NonNull ConstraintLayout middleView, @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardContentContainer = cardContentContainer;
    this.cardViewContainer = cardViewContainer;
    this.expandIcon = expandIcon;
    this.mainCardWaterRouteBtnCloseCard = mainCardWaterRouteBtnCloseCard;
    this.mainCardWaterRouteButtonContainer = mainCardWaterRouteButtonContainer;
    this.mainCardWaterRouteBuyTicket = mainCardWaterRouteBuyTicket;
    this.mainCardWaterRouteContainerForTabs = mainCardWaterRouteContainerForTabs;
    this.mainCardWaterRouteFavorite = mainCardWaterRouteFavorite;
    this.mainCardWaterRouteGreyLine = mainCardWaterRouteGreyLine;
    this.mainCardWaterRouteRootLayout = mainCardWaterRouteRootLayout;
    this.mainCardWaterRouteShimmerLayout = mainCardWaterRouteShimmerLayout;
    this.mainCardWaterRouteShortGreyLine = mainCardWaterRouteShortGreyLine;
    this.mainCardWaterRouteStickBottomContainer = mainCardWaterRouteStickBottomContainer;
    this.mainCardWaterRouteTabLayout = mainCardWaterRouteTabLayout;
    this.mainCardWaterRouteTabsViewPager = mainCardWaterRouteTabsViewPager;
    this.mainCardWaterRouteTitleDataContainer = mainCardWaterRouteTitleDataContainer;
    this.mainCardWaterRouteTitleDataContainerName = mainCardWaterRouteTitleDataContainerName;
    this.mainCardWaterRouteTitleDataContainerNumber = mainCardWaterRouteTitleDataContainerNumber;
    this.mainCardWaterRouteTitleDataContainerType = mainCardWaterRouteTitleDataContainerType;
    this.mainCardWaterRouteTitleDataContainerWorkTime = mainCardWaterRouteTitleDataContainerWorkTime;
    this.middleView = middleView;
    this.shortView = shortView;
  }

  /**
   * Covariant return, so callers get the WaterRouteCardView without casting.
   */
  @Override
  @NonNull
  public WaterRouteCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewWaterRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewWaterRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on every call; a non-null parent only lets the inflater create
    // matching layout params, and attaching happens in the addView step below.
    View root = inflater.inflate(R.layout.main__card_view__water_route, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewWaterRouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds that lookup's id; with the tab layout absent, the thirteen lookups before it succeed
    // and id holds R.id.main__card__water_route__tab_layout when the block is left.
    missingId: {
      id = R.id.cardContentContainer;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; the result is assigned to the declared type, so a view of another class throws
      // ClassCastException instead.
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
      // ExpandIconView comes from an external library; only its presence and class are checked
      // here.
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__btn__close_card;
      ImageView mainCardWaterRouteBtnCloseCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteBtnCloseCard == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__button_container;
      LinearLayout mainCardWaterRouteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteButtonContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__buy_ticket;
      // Both buttons are required as MaterialButton; a plain Button under either id fails with
      // ClassCastException at its assignment.
      MaterialButton mainCardWaterRouteBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteBuyTicket == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__container_for_tabs;
      ConstraintLayout mainCardWaterRouteContainerForTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteContainerForTabs == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__favorite;
      MaterialButton mainCardWaterRouteFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteFavorite == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__grey_line;
      // The two grey lines are typed as plain View, so any view class is accepted under their ids,
      // unlike the typed lookups around them.
      View mainCardWaterRouteGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__root_layout;
      // This LinearLayout is a descendant found by id, separate from the WaterRouteCardView that
      // getRoot returns.
      LinearLayout mainCardWaterRouteRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteRootLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__shimmer_layout;
      ShimmerFrameLayout mainCardWaterRouteShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteShimmerLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__short_grey_line;
      View mainCardWaterRouteShortGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteShortGreyLine == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__stick_bottom_container;
      ConstraintLayout mainCardWaterRouteStickBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteStickBottomContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__tab_layout;
      TabLayout mainCardWaterRouteTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTabLayout == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__tabs_view_pager;
      // The pager and the tab layout are only looked up here; nothing in this class connects them
      // or sets an adapter.
      ViewPager2 mainCardWaterRouteTabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTabsViewPager == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__title_data_container;
      ConstraintLayout mainCardWaterRouteTitleDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTitleDataContainer == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__title_data_container__name;
      // The four title text views must all be MaterialTextView and are checked name, number, type,
      // work time, in that order.
      MaterialTextView mainCardWaterRouteTitleDataContainerName = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTitleDataContainerName == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__title_data_container__number;
      MaterialTextView mainCardWaterRouteTitleDataContainerNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTitleDataContainerNumber == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__title_data_container__type;
      MaterialTextView mainCardWaterRouteTitleDataContainerType = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTitleDataContainerType == null) {
        break missingId;
      }

      id = R.id.main__card__water_route__title_data_container__work_time;
      MaterialTextView mainCardWaterRouteTitleDataContainerWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCardWaterRouteTitleDataContainerWorkTime == null) {
        break missingId;
      }

      id = R.id.middleView;
      // middleView and shortView are the last two lookups, so either one is reported only when
      // everything before it is present.
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // Reached only with all twenty-two children non-null; the root cast throws
      // ClassCastException if the layout's root is not a WaterRouteCardView.
      return new MainCardViewWaterRouteBinding((WaterRouteCardView) rootView,
          cardContentContainer, cardViewContainer, expandIcon, mainCardWaterRouteBtnCloseCard,
          mainCardWaterRouteButtonContainer, mainCardWaterRouteBuyTicket,
          mainCardWaterRouteContainerForTabs, mainCardWaterRouteFavorite,
          mainCardWaterRouteGreyLine, mainCardWaterRouteRootLayout, mainCardWaterRouteShimmerLayout,
          mainCardWaterRouteShortGreyLine, mainCardWaterRouteStickBottomContainer,
          mainCardWaterRouteTabLayout, mainCardWaterRouteTabsViewPager,
          mainCardWaterRouteTitleDataContainer, mainCardWaterRouteTitleDataContainerName,
          mainCardWaterRouteTitleDataContainerNumber, mainCardWaterRouteTitleDataContainerType,
          mainCardWaterRouteTitleDataContainerWorkTime, middleView, shortView);
    }
    // getResourceName returns a name of the form package:id/entry, so the tab layout example
    // reports id/main__card__water_route__tab_layout in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
