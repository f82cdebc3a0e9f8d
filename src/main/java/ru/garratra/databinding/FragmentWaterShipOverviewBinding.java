/*
 * Holds typed references to the views of the ship overview layout, so callers reach them through
 * fields instead of repeated id lookups. inflate turns the layout resource into a view tree
 * without letting the inflater attach it, adds it to a parent on request, and hands the root to
 * bind. bind searches under the root for each required id in a fixed order, wraps the included
 * route item in its own binding class, and either builds the instance or throws naming the first
 * id it could not find. Instances hold only final references and keep no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;

/**
 * The root is a NestedScrollView; every field is non-null once bind returns, because bind throws
 * instead of storing a view it did not find.
 */
public final class FragmentWaterShipOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in fragmentWaterShipOverviewRootView as
   * well.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding for the included route item, built from the child view found under its id
   * rather than exposed as a raw view.
   */
  @NonNull
  public final ItemWaterRouteTranstitionBinding fragmentWaterShipItemRoute;

  @NonNull
  public final ConstraintLayout fragmentWaterShipOverviewAboutShip;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewAboutShipHeader;

  @NonNull
  public final RecyclerView fragmentWaterShipOverviewAboutShipRv;

  @NonNull
  public final ArrowAnimatedView fragmentWaterShipOverviewAboutShipShowMore;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewBodyShipDescription;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewBodyShipNumber;

  @NonNull
  public final ConstraintLayout fragmentWaterShipOverviewForPassenger;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewForPassengerHeader;

  /**
   * Typed as FlexboxLayout, not RecyclerView as the Rv ending might suggest, so it lays out child
   * views added to it directly instead of taking an adapter.
   */
  @NonNull
  public final FlexboxLayout fragmentWaterShipOverviewForPassengerRv;

  @NonNull
  public final ArrowAnimatedView fragmentWaterShipOverviewForPassengerShowMore;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewHeaderShipDescription;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewHeaderShipNumber;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewHeaderShipRoute;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewHeaderShipTransfers;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it,
   * since findChildViewById looks only below the root.
   */
  @NonNull
  public final NestedScrollView fragmentWaterShipOverviewRootView;

  @NonNull
  public final Button fragmentWaterShipOverviewShowMore;

  @NonNull
  public final MaterialTextView fragmentWaterShipRouteDescription;

  @NonNull
  public final RecyclerView fragmentWaterShipRouteLine;

  @NonNull
  public final RecyclerView fragmentWaterShipRouteTransfers;

  /**
   * The three guidelines are ConstraintLayout positioning helpers; they are looked up like any
   * other view, and a missing one makes bind throw too.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline midBorder;

  @NonNull
  public final Guideline rightBorder;

  /**
   * Private, so instances come only from bind, directly or through inflate, which has already made
   * sure every argument was found; each reference is stored without further checks.
   */
  private FragmentWaterShipOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemWaterRouteTranstitionBinding fragmentWaterShipItemRoute,
      @NonNull ConstraintLayout fragmentWaterShipOverviewAboutShip,
      @NonNull MaterialTextView fragmentWaterShipOverviewAboutShipHeader,
      @NonNull RecyclerView fragmentWaterShipOverviewAboutShipRv,
      @NonNull ArrowAnimatedView fragmentWaterShipOverviewAboutShipShowMore,
      @NonNull MaterialTextView fragmentWaterShipOverviewBodyShipDescription,
      @NonNull MaterialTextView fragmentWaterShipOverviewBodyShipNumber,
      @NonNull ConstraintLayout fragmentWaterShipOverviewForPassenger,
      @NonNull MaterialTextView fragmentWaterShipOverviewForPassengerHeader,
      @NonNull FlexboxLayout fragmentWaterShipOverviewForPassengerRv,
      @NonNull ArrowAnimatedView fragmentWaterShipOverviewForPassengerShowMore,
      @NonNull MaterialTextView fragmentWaterShipOverviewHeaderShipDescription,
      @NonNull MaterialTextView fragmentWaterShipOverviewHeaderShipNumber,
      @NonNull MaterialTextView fragmentWaterShipOverviewHeaderShipRoute,
      @NonNull MaterialTextView fragmentWaterShipOverviewHeaderShipTransfers,
      @NonNull NestedScrollView fragmentWaterShipOverviewRootView,
      @NonNull Button fragmentWaterShipOverviewShowMore,
      @NonNull MaterialTextView fragmentWaterShipRouteDescription,
      @NonNull RecyclerView fragmentWaterShipRouteLine,
      @NonNull RecyclerView fragmentWaterShipRouteTransfers, @NonNull Guideline leftBorder,
      @NonNull Guideline midBorder, @NonNull Guideline rightBorder) {
    this.rootView = rootView;
    this.fragmentWaterShipItemRoute = fragmentWaterShipItemRoute;
    this.fragmentWaterShipOverviewAboutShip = fragmentWaterShipOverviewAboutShip;
    this.fragmentWaterShipOverviewAboutShipHeader = fragmentWaterShipOverviewAboutShipHeader;
    this.fragmentWaterShipOverviewAboutShipRv = fragmentWaterShipOverviewAboutShipRv;
    this.fragmentWaterShipOverviewAboutShipShowMore = fragmentWaterShipOverviewAboutShipShowMore;
    this.fragmentWaterShipOverviewBodyShipDescription = fragmentWaterShipOverviewBodyShipDescription;
    this.fragmentWaterShipOverviewBodyShipNumber = fragmentWaterShipOverviewBodyShipNumber;
    this.fragmentWaterShipOverviewForPassenger = fragmentWaterShipOverviewForPassenger;
    this.fragmentWaterShipOverviewForPassengerHeader = fragmentWaterShipOverviewForPassengerHeader;
    this.fragmentWaterShipOverviewForPassengerRv = fragmentWaterShipOverviewForPassengerRv;
    this.fragmentWaterShipOverviewForPassengerShowMore = fragmentWaterShipOverviewForPassengerShowMore;
    this.fragmentWaterShipOverviewHeaderShipDescription = fragmentWaterShipOverviewHeaderShipDescription;
    this.fragmentWaterShipOverviewHeaderShipNumber = fragmentWaterShipOverviewHeaderShipNumber;
    this.fragmentWaterShipOverviewHeaderShipRoute = fragmentWaterShipOverviewHeaderShipRoute;
    this.fragmentWaterShipOverviewHeaderShipTransfers = fragmentWaterShipOverviewHeaderShipTransfers;
    this.fragmentWaterShipOverviewRootView = fragmentWaterShipOverviewRootView;
    this.fragmentWaterShipOverviewShowMore = fragmentWaterShipOverviewShowMore;
    this.fragmentWaterShipRouteDescription = fragmentWaterShipRouteDescription;
    this.fragmentWaterShipRouteLine = fragmentWaterShipRouteLine;
    this.fragmentWaterShipRouteTransfers = fragmentWaterShipRouteTransfers;
    this.leftBorder = leftBorder;
    this.midBorder = midBorder;
    this.rightBorder = rightBorder;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get its scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater ignores the root element's layout_ attributes, because it has
   * no parent type to create layout params from, and nothing is attached.
   */
  @NonNull
  public static FragmentWaterShipOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentWaterShipOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent while
    // still returning the inflated root; with true it would return the parent, and bind would then
    // be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_water_ship_overview, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation attaches the root only when the caller asked for it.
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached, since its lookups search
    // below that root either way.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, including one inflated elsewhere; once all
   * earlier lookups succeed, a root that is not a NestedScrollView throws ClassCastException at
   * the cast below.
   */
  @NonNull
  public static FragmentWaterShipOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup breaks out to the code after it with id still holding the
    // id just tried, so the exception names the first missing view in lookup order, and later ids
    // are never searched.
    missingId: {
      id = R.id.fragment__water_ship__item_route;
      // findChildViewById searches only the descendants of rootView and returns null when none
      // carries the id.
      View fragmentWaterShipItemRoute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipItemRoute == null) {
        break missingId;
      }
      // The included item's view is handed to its own binding class, so this binding exposes that
      // binding rather than the plain view.
      ItemWaterRouteTranstitionBinding binding_fragmentWaterShipItemRoute = ItemWaterRouteTranstitionBinding.bind(fragmentWaterShipItemRoute);

      id = R.id.fragment__water_ship__overview__about_ship;
      // The result type is inferred from the assignment, so a view found under this id but of
      // another class throws ClassCastException here instead of returning null.
      ConstraintLayout fragmentWaterShipOverviewAboutShip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShip == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__about_ship__header;
      MaterialTextView fragmentWaterShipOverviewAboutShipHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShipHeader == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__about_ship__rv;
      RecyclerView fragmentWaterShipOverviewAboutShipRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShipRv == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__about_ship__show_more;
      ArrowAnimatedView fragmentWaterShipOverviewAboutShipShowMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShipShowMore == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__body_ship_description;
      MaterialTextView fragmentWaterShipOverviewBodyShipDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewBodyShipDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__body_ship_number;
      MaterialTextView fragmentWaterShipOverviewBodyShipNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewBodyShipNumber == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger;
      ConstraintLayout fragmentWaterShipOverviewForPassenger = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassenger == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger__header;
      MaterialTextView fragmentWaterShipOverviewForPassengerHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerHeader == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger__rv;
      FlexboxLayout fragmentWaterShipOverviewForPassengerRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerRv == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__for_passenger__show_more;
      ArrowAnimatedView fragmentWaterShipOverviewForPassengerShowMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewForPassengerShowMore == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__header_ship_description;
      MaterialTextView fragmentWaterShipOverviewHeaderShipDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewHeaderShipDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__header_ship_number;
      MaterialTextView fragmentWaterShipOverviewHeaderShipNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewHeaderShipNumber == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__header_ship_route;
      MaterialTextView fragmentWaterShipOverviewHeaderShipRoute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewHeaderShipRoute == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__header_ship_transfers;
      MaterialTextView fragmentWaterShipOverviewHeaderShipTransfers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewHeaderShipTransfers == null) {
        break missingId;
      }

      // No lookup and no change to id: the root itself is this view, so a failure here would be a
      // ClassCastException, not a missing-id error.
      NestedScrollView fragmentWaterShipOverviewRootView = (NestedScrollView) rootView;

      // Lookups resume after the root cast; from here a failure again reports the newly assigned
      // id.
      id = R.id.fragment__water_ship__overview__show_more;
      Button fragmentWaterShipOverviewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewShowMore == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__route_description;
      MaterialTextView fragmentWaterShipRouteDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipRouteDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__route_line;
      RecyclerView fragmentWaterShipRouteLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipRouteLine == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__route_transfers;
      RecyclerView fragmentWaterShipRouteTransfers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipRouteTransfers == null) {
        break missingId;
      }

      // The guidelines are checked last, so a layout missing both a text view and a guideline
      // reports the text view.
      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.mid_border;
      Guideline midBorder = ViewBindings.findChildViewById(rootView, id);
      if (midBorder == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null; the root is passed twice, once as
      // rootView and once as fragmentWaterShipOverviewRootView.
      return new FragmentWaterShipOverviewBinding((NestedScrollView) rootView,
          binding_fragmentWaterShipItemRoute, fragmentWaterShipOverviewAboutShip,
          fragmentWaterShipOverviewAboutShipHeader, fragmentWaterShipOverviewAboutShipRv,
          fragmentWaterShipOverviewAboutShipShowMore,
          fragmentWaterShipOverviewBodyShipDescription, fragmentWaterShipOverviewBodyShipNumber,
          fragmentWaterShipOverviewForPassenger, fragmentWaterShipOverviewForPassengerHeader,
          fragmentWaterShipOverviewForPassengerRv, fragmentWaterShipOverviewForPassengerShowMore,
          fragmentWaterShipOverviewHeaderShipDescription,
          fragmentWaterShipOverviewHeaderShipNumber, fragmentWaterShipOverviewHeaderShipRoute,
          fragmentWaterShipOverviewHeaderShipTransfers, fragmentWaterShipOverviewRootView,
          fragmentWaterShipOverviewShowMore, fragmentWaterShipRouteDescription,
          fragmentWaterShipRouteLine, fragmentWaterShipRouteTransfers, leftBorder, midBorder,
          rightBorder);
    }
    // getResourceName turns the numeric id into its resource name, for example one ending in
    // id/left_border when that guideline is absent, which reads better in a crash log than the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract that callers of bind rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
