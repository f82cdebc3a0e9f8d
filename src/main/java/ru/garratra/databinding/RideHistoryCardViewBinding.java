/*
 * Binds the ride_history_card_view layout to typed references, so callers reach its twenty-two
 * child views without repeated lookups. Callers either call inflate, which inflates the layout and
 * hands the root to bind, or call bind directly on a view already inflated from that layout. bind
 * looks up each child id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries that id's resource name. Only when every lookup succeeds does
 * it cast the root to RideHistoryCardView and build the instance, which then holds final
 * references and no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import ru.garratra.profile.ui.ride_history.RideHistoryCardView;

/**
 * Every field is final and set once by the private constructor, so a binding reflects the view
 * tree as it was at bind time; views replaced under the root later are not picked up.
 */
public final class RideHistoryCardViewBinding implements ViewBinding {
  /**
   * Kept private and typed as RideHistoryCardView; getRoot is the only way out, and its narrowed
   * return type spares callers a cast.
   */
  @NonNull
  private final RideHistoryCardView rootView;

  /**
   * Each public field below is a reference found by id under the root; none is null once
   * construction succeeds, because bind throws instead of passing a null along.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final TextView mainProfileRideHistoryDate;

  @NonNull
  public final LinearLayout mainProfileRideHistoryPoint;

  @NonNull
  public final FlexboxLayout mainProfileRideHistoryShortRouteLine;

  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final ConstraintLayout profileRideActivityInfo;

  /**
   * Distance, eco, kcal and time each have an ImageView, a text TextView and a description
   * TextView, bound from ids with the same suffix pattern, so adding another group means a new
   * field, constructor parameter, lookup and constructor argument, all in matching positions.
   */
  @NonNull
  public final ImageView profileRideActivityInfoDistance;

  @NonNull
  public final TextView profileRideActivityInfoDistanceText;

  @NonNull
  public final TextView profileRideActivityInfoDistanceTextDescription;

  @NonNull
  public final ImageView profileRideActivityInfoEco;

  @NonNull
  public final TextView profileRideActivityInfoEcoText;

  @NonNull
  public final TextView profileRideActivityInfoEcoTextDescription;

  @NonNull
  public final ImageView profileRideActivityInfoKcal;

  @NonNull
  public final TextView profileRideActivityInfoKcalText;

  @NonNull
  public final TextView profileRideActivityInfoKcalTextDescription;

  /**
   * Typed only as View, so only methods of View itself are available without a cast.
   */
  @NonNull
  public final View profileRideActivityInfoMeddle;

  @NonNull
  public final ImageView profileRideActivityInfoTime;

  @NonNull
  public final TextView profileRideActivityInfoTimeText;

  @NonNull
  public final TextView profileRideActivityInfoTimeTextDescription;

  @NonNull
  public final ConstraintLayout rideHistoryItemContainer;

  @NonNull
  public final LinearLayout shortView;

  /**
   * Private so instances come only from bind, which checks every reference first; parameter order
   * must match the argument order in bind's constructor call, and since many parameters share a
   * type, a swapped pair would compile but wire the wrong view.
   */
  private RideHistoryCardViewBinding(@NonNull RideHistoryCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull TextView mainProfileRideHistoryDate,
      @NonNull LinearLayout mainProfileRideHistoryPoint,
      @NonNull FlexboxLayout mainProfileRideHistoryShortRouteLine,
      @NonNull LinearLayout middleView, @NonNull LinearLayout panelContainer,
      @NonNull ConstraintLayout profileRideActivityInfo,
      @NonNull ImageView profileRideActivityInfoDistance,
      @NonNull TextView profileRideActivityInfoDistanceText,
      @NonNull TextView profileRideActivityInfoDistanceTextDescription,
      @NonNull ImageView profileRideActivityInfoEco,
      @NonNull TextView profileRideActivityInfoEcoText,
      @NonNull TextView profileRideActivityInfoEcoTextDescription,
      @NonNull ImageView profileRideActivityInfoKcal,
      @NonNull TextView profileRideActivityInfoKcalText,
      @NonNull TextView profileRideActivityInfoKcalTextDescription,
      @NonNull View profileRideActivityInfoMeddle, @NonNull ImageView profileRideActivityInfoTime,
      @NonNull TextView profileRideActivityInfoTimeText,
      @NonNull TextView profileRideActivityInfoTimeTextDescription,
      @NonNull ConstraintLayout rideHistoryItemContainer, @NonNull LinearLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.mainProfileRideHistoryDate = mainProfileRideHistoryDate;
    this.mainProfileRideHistoryPoint = mainProfileRideHistoryPoint;
    this.mainProfileRideHistoryShortRouteLine = mainProfileRideHistoryShortRouteLine;
    this.middleView = middleView;
    this.panelContainer = panelContainer;
    this.profileRideActivityInfo = profileRideActivityInfo;
    this.profileRideActivityInfoDistance = profileRideActivityInfoDistance;
    this.profileRideActivityInfoDistanceText = profileRideActivityInfoDistanceText;
    this.profileRideActivityInfoDistanceTextDescription = profileRideActivityInfoDistanceTextDescription;
    this.profileRideActivityInfoEco = profileRideActivityInfoEco;
    this.profileRideActivityInfoEcoText = profileRideActivityInfoEcoText;
    this.profileRideActivityInfoEcoTextDescription = profileRideActivityInfoEcoTextDescription;
    this.profileRideActivityInfoKcal = profileRideActivityInfoKcal;
    this.profileRideActivityInfoKcalText = profileRideActivityInfoKcalText;
    this.profileRideActivityInfoKcalTextDescription = profileRideActivityInfoKcalTextDescription;
    this.profileRideActivityInfoMeddle = profileRideActivityInfoMeddle;
    this.profileRideActivityInfoTime = profileRideActivityInfoTime;
    this.profileRideActivityInfoTimeText = profileRideActivityInfoTimeText;
    this.profileRideActivityInfoTimeTextDescription = profileRideActivityInfoTimeTextDescription;
    this.rideHistoryItemContainer = rideHistoryItemContainer;
    this.shortView = shortView;
  }

  /**
   * Returns the same root that was passed to bind; the override narrows ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public RideHistoryCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the view will live in a known parent.
   */
  @NonNull
  public static RideHistoryCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideHistoryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent; a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.ride_history_card_view, parent, false);
    // Attaching by hand keeps root pointing at the inflated view; attachToParent true requires a
    // non-null parent, because parent.addView would throw on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup can leave the view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; lookups go through
   * ViewBindings.findChildViewById, which searches below rootView rather than matching rootView
   * itself.
   */
  @NonNull
  public static RideHistoryCardViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed check share one exit: break skips the return, and id
    // still holds the resource id that was just looked up.
    missingId: {
      // The order of the checks decides which id the error reports: if both middleView and
      // shortView were absent, the message names middleView because it is checked first.
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.main__profile__ride_history__date;
      TextView mainProfileRideHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileRideHistoryDate == null) {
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

      id = R.id.middleView;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info;
      ConstraintLayout profileRideActivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfo == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__distance;
      ImageView profileRideActivityInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoDistance == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__distance_text;
      TextView profileRideActivityInfoDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoDistanceText == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__distance_text_description;
      TextView profileRideActivityInfoDistanceTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoDistanceTextDescription == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__eco;
      ImageView profileRideActivityInfoEco = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoEco == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__eco_text;
      TextView profileRideActivityInfoEcoText = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoEcoText == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__eco_text_description;
      TextView profileRideActivityInfoEcoTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoEcoTextDescription == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__kcal;
      ImageView profileRideActivityInfoKcal = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoKcal == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__kcal_text;
      TextView profileRideActivityInfoKcalText = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoKcalText == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__kcal_text_description;
      TextView profileRideActivityInfoKcalTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoKcalTextDescription == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__meddle;
      View profileRideActivityInfoMeddle = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoMeddle == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__time;
      ImageView profileRideActivityInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoTime == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__time_text;
      TextView profileRideActivityInfoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoTimeText == null) {
        break missingId;
      }

      id = R.id.profile___ride_activity__info__time_text_description;
      TextView profileRideActivityInfoTimeTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileRideActivityInfoTimeTextDescription == null) {
        break missingId;
      }

      id = R.id.ride_history__item_container;
      ConstraintLayout rideHistoryItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideHistoryItemContainer == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed; the cast throws ClassCastException if the bound
      // root is some other type, so the layout's root element must be a RideHistoryCardView.
      return new RideHistoryCardViewBinding((RideHistoryCardView) rootView, cardViewContainer,
          mainProfileRideHistoryDate, mainProfileRideHistoryPoint,
          mainProfileRideHistoryShortRouteLine, middleView, panelContainer,
          profileRideActivityInfo, profileRideActivityInfoDistance, profileRideActivityInfoDistanceText,
          profileRideActivityInfoDistanceTextDescription, profileRideActivityInfoEco, profileRideActivityInfoEcoText,
          profileRideActivityInfoEcoTextDescription, profileRideActivityInfoKcal, profileRideActivityInfoKcalText,
          profileRideActivityInfoKcalTextDescription, profileRideActivityInfoMeddle, profileRideActivityInfoTime,
          profileRideActivityInfoTimeText, profileRideActivityInfoTimeTextDescription,
          rideHistoryItemContainer, shortView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the NonNull contract of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
