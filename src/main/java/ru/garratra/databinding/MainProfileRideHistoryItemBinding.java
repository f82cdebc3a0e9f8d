/*
 * Binds the views of the main__profile__ride_history__item layout to typed fields so callers reach
 * them without repeated lookups. The two inflate overloads create the layout's view tree and pass
 * its root to bind. bind looks up eight required child ids in a fixed order and calls the private
 * constructor only when every one is found. A missing id ends binding with a NullPointerException
 * naming that id, so a returned binding always holds a non-null reference in every field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.garratra.R;

public final class MainProfileRideHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and set only by the private constructor, so each keeps
   * pointing at the same view for as long as the binding lives.
   */
  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardShortItemDate;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardShortItemDistance;

  /**
   * Typed as plain View, so whatever view class the layout uses for the divider is accepted
   * without a cast failure.
   */
  @NonNull
  public final View mainBuildingSingleTransportRouteCardShortItemDivider;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardShortItemDot1;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardShortItemDot2;

  @NonNull
  public final TextView mainBuildingSingleTransportRouteCardShortItemTimeRoute;

  @NonNull
  public final LinearLayout mainProfileRideHistoryPoint;

  /**
   * FlexboxLayout comes from the Google flexbox library; the view at this id must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final FlexboxLayout mainProfileRideHistoryShortRouteLine;

  private MainProfileRideHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainBuildingSingleTransportRouteCardShortItemDate,
      @NonNull TextView mainBuildingSingleTransportRouteCardShortItemDistance,
      @NonNull View mainBuildingSingleTransportRouteCardShortItemDivider,
      @NonNull ImageView mainBuildingSingleTransportRouteCardShortItemDot1,
      @NonNull ImageView mainBuildingSingleTransportRouteCardShortItemDot2,
      @NonNull TextView mainBuildingSingleTransportRouteCardShortItemTimeRoute,
      @NonNull LinearLayout mainProfileRideHistoryPoint,
      @NonNull FlexboxLayout mainProfileRideHistoryShortRouteLine) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardShortItemDate = mainBuildingSingleTransportRouteCardShortItemDate;
    this.mainBuildingSingleTransportRouteCardShortItemDistance = mainBuildingSingleTransportRouteCardShortItemDistance;
    this.mainBuildingSingleTransportRouteCardShortItemDivider = mainBuildingSingleTransportRouteCardShortItemDivider;
    this.mainBuildingSingleTransportRouteCardShortItemDot1 = mainBuildingSingleTransportRouteCardShortItemDot1;
    this.mainBuildingSingleTransportRouteCardShortItemDot2 = mainBuildingSingleTransportRouteCardShortItemDot2;
    this.mainBuildingSingleTransportRouteCardShortItemTimeRoute = mainBuildingSingleTransportRouteCardShortItemTimeRoute;
    this.mainProfileRideHistoryPoint = mainProfileRideHistoryPoint;
    this.mainProfileRideHistoryShortRouteLine = mainProfileRideHistoryShortRouteLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view that was handed to bind, cast to ConstraintLayout, which is the
    // view a caller adds to the screen.
    return rootView;
  }

  @NonNull
  public static MainProfileRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML get no container to resolve against
    // and nothing is attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // parameters from parent, yet it returns the inflated root rather than parent; attaching is
    // done by hand below so bind always receives the item's own root.
    View root = inflater.inflate(R.layout.main__profile__ride_history__item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileRideHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the one that failed,
    // and the lookup order decides which id is reported when several are missing. Example: with
    // both the date and distance views absent, the first check breaks with the date id and
    // distance is never searched.
    missingId: {
      id = R.id.main__building_single_transport_route_card___short_item__date;
      // findChildViewById searches below rootView and its result is cast to the local's type, so a
      // view with this id but of another class fails here with ClassCastException rather than with
      // the missing-view error.
      TextView mainBuildingSingleTransportRouteCardShortItemDate = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDate == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__distance;
      TextView mainBuildingSingleTransportRouteCardShortItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDistance == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__divider;
      View mainBuildingSingleTransportRouteCardShortItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDivider == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__dot1;
      ImageView mainBuildingSingleTransportRouteCardShortItemDot1 = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDot1 == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__dot2;
      ImageView mainBuildingSingleTransportRouteCardShortItemDot2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemDot2 == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_item__time_route;
      TextView mainBuildingSingleTransportRouteCardShortItemTimeRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortItemTimeRoute == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history___point;
      LinearLayout mainProfileRideHistoryPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryPoint == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history___short_route_line;
      FlexboxLayout mainProfileRideHistoryShortRouteLine = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryShortRouteLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast of rootView to
      // ConstraintLayout is the last check and throws ClassCastException if the layout root is of
      // another type.
      return new MainProfileRideHistoryItemBinding((ConstraintLayout) rootView,
          mainBuildingSingleTransportRouteCardShortItemDate,
          mainBuildingSingleTransportRouteCardShortItemDistance,
          mainBuildingSingleTransportRouteCardShortItemDivider,
          mainBuildingSingleTransportRouteCardShortItemDot1,
          mainBuildingSingleTransportRouteCardShortItemDot2,
          mainBuildingSingleTransportRouteCardShortItemTimeRoute,
          mainProfileRideHistoryPoint,
          mainProfileRideHistoryShortRouteLine);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; a missing view always surfaces as this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
