/*
 * Binds the card_ssp_public_transport_route layout, whose root must be a PublicTransportRouteCard,
 * to typed fields for its buttons, text views, pager, scroll view, list and containers. inflate
 * builds the tree and calls bind. bind resolves each required child in a fixed order and stops at
 * the first absent id. One child is the root of an included layout, which bind wraps in its own
 * ViewSubwayIsClosedTextviewBinding instead of exposing it as a bare view. A successful bind
 * yields an immutable set of view references tied to one inflated tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;

import ru.garratra.R;
import ru.garratra.card.view.route.PublicTransportRouteCard;

public final class CardSspPublicTransportRouteBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot exposes it as PublicTransportRouteCard, so callers can use
   * that class's own methods without casting.
   */
  @NonNull
  private final PublicTransportRouteCard rootView;

  @NonNull
  public final TextView betterRouteButton;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView co2Eco;

  /**
   * Typed as plain View, so any widget class with this id satisfies the binding.
   */
  @NonNull
  public final View co2EcoDivider;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final LinearLayout ecoLayout;

  @NonNull
  public final Button initRouteButton;

  @NonNull
  public final TextView kcalEco;

  @NonNull
  public final FlexboxLayout routeCardDetailsLayout;

  @NonNull
  public final ViewPager routeCardPager;

  @NonNull
  public final NestedScrollView routeCardScrollView;

  @NonNull
  public final RecyclerView routeDetailsRecyclerView;

  @NonNull
  public final TextView routeForDisabledInfoText;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView simpleRouteCardPrice;

  @NonNull
  public final TextView timeDiffView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * A nested binding, not a view. Call getRoot on it to reach the included layout's root view, and
   * use its fields for the inner views.
   */
  @NonNull
  public final ViewSubwayIsClosedTextviewBinding viewSubwayIsClosed;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private CardSspPublicTransportRouteBinding(@NonNull PublicTransportRouteCard rootView,
      @NonNull TextView betterRouteButton, @NonNull FrameLayout cardViewContainer,
      @NonNull TextView co2Eco, @NonNull View co2EcoDivider, @NonNull LinearLayout dotsLayout,
      @NonNull LinearLayout ecoLayout, @NonNull Button initRouteButton, @NonNull TextView kcalEco,
      @NonNull FlexboxLayout routeCardDetailsLayout, @NonNull ViewPager routeCardPager,
      @NonNull NestedScrollView routeCardScrollView, @NonNull RecyclerView routeDetailsRecyclerView,
      @NonNull TextView routeForDisabledInfoText, @NonNull ConstraintLayout shortView,
      @NonNull TextView simpleRouteCardPrice, @NonNull TextView timeDiffView,
      @NonNull TextView timeView, @NonNull TextView typeView,
      @NonNull View viewRoutesListItemFirstDivider,
      @NonNull ViewSubwayIsClosedTextviewBinding viewSubwayIsClosed) {
    this.rootView = rootView;
    this.betterRouteButton = betterRouteButton;
    this.cardViewContainer = cardViewContainer;
    this.co2Eco = co2Eco;
    this.co2EcoDivider = co2EcoDivider;
    this.dotsLayout = dotsLayout;
    this.ecoLayout = ecoLayout;
    this.initRouteButton = initRouteButton;
    this.kcalEco = kcalEco;
    this.routeCardDetailsLayout = routeCardDetailsLayout;
    this.routeCardPager = routeCardPager;
    this.routeCardScrollView = routeCardScrollView;
    this.routeDetailsRecyclerView = routeDetailsRecyclerView;
    this.routeForDisabledInfoText = routeForDisabledInfoText;
    this.shortView = shortView;
    this.simpleRouteCardPrice = simpleRouteCardPrice;
    this.timeDiffView = timeDiffView;
    this.timeView = timeView;
    this.typeView = typeView;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    this.viewSubwayIsClosed = viewSubwayIsClosed;
  }

  @Override
  @NonNull
  public PublicTransportRouteCard getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspPublicTransportRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspPublicTransportRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the card itself rather than the
    // parent. Attaching is done by hand below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_ssp_public_transport_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspPublicTransportRouteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. The error path below reads it to report which view
    // was absent.
    int id;
    // Every lookup that returns null leaves this block early. The first absent id in this order is
    // the one reported, even if later ids are also missing.
    missingId: {
      id = R.id.betterRouteButton;
      TextView betterRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (betterRouteButton == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.co2Eco;
      TextView co2Eco = ViewBindings.findChildViewById(rootView, id);
      if (co2Eco == null) {
        break missingId;
      }

      id = R.id.co2EcoDivider;
      View co2EcoDivider = ViewBindings.findChildViewById(rootView, id);
      if (co2EcoDivider == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.ecoLayout;
      LinearLayout ecoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecoLayout == null) {
        break missingId;
      }

      id = R.id.initRouteButton;
      Button initRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (initRouteButton == null) {
        break missingId;
      }

      id = R.id.kcalEco;
      TextView kcalEco = ViewBindings.findChildViewById(rootView, id);
      if (kcalEco == null) {
        break missingId;
      }

      id = R.id.routeCardDetailsLayout;
      FlexboxLayout routeCardDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeCardDetailsLayout == null) {
        break missingId;
      }

      id = R.id.routeCardPager;
      ViewPager routeCardPager = ViewBindings.findChildViewById(rootView, id);
      if (routeCardPager == null) {
        break missingId;
      }

      id = R.id.routeCardScrollView;
      // Looked up among the root's descendants like the other children; unlike the previous file,
      // this scroll view is not the root.
      NestedScrollView routeCardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (routeCardScrollView == null) {
        break missingId;
      }

      id = R.id.routeDetailsRecyclerView;
      RecyclerView routeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.routeForDisabledInfoText;
      TextView routeForDisabledInfoText = ViewBindings.findChildViewById(rootView, id);
      if (routeForDisabledInfoText == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.simpleRouteCardPrice;
      TextView simpleRouteCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (simpleRouteCardPrice == null) {
        break missingId;
      }

      id = R.id.timeDiffView;
      TextView timeDiffView = ViewBindings.findChildViewById(rootView, id);
      if (timeDiffView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The field names come from the ids in camel case, dropping underscores, so
      // view_routes_list_item__first_divider becomes viewRoutesListItemFirstDivider; renaming the
      // id in the layout renames the field.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      id = R.id.viewSubwayIsClosed;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested binding on the next step.
      View viewSubwayIsClosed = ViewBindings.findChildViewById(rootView, id);
      if (viewSubwayIsClosed == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding class, so its children are reached
      // through binding_viewSubwayIsClosed rather than as fields of this class.
      ViewSubwayIsClosedTextviewBinding binding_viewSubwayIsClosed = ViewSubwayIsClosedTextviewBinding.bind(viewSubwayIsClosed);

      // The root cast throws a ClassCastException if the layout's root element is not a
      // PublicTransportRouteCard.
      return new CardSspPublicTransportRouteBinding((PublicTransportRouteCard) rootView,
          betterRouteButton, cardViewContainer, co2Eco, co2EcoDivider, dotsLayout, ecoLayout,
          initRouteButton, kcalEco, routeCardDetailsLayout, routeCardPager, routeCardScrollView,
          routeDetailsRecyclerView, routeForDisabledInfoText, shortView, simpleRouteCardPrice,
          timeDiffView, timeView, typeView, viewRoutesListItemFirstDivider,
          binding_viewSubwayIsClosed);
    }
    // Only reached via a break. The resource name of the last id tried is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
