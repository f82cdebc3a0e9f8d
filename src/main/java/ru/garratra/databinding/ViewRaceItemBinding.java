/*
 * Exposes the thirteen child views of the view_race_item layout, whose root is a FrameLayout, as
 * final fields. They are a Button costButton, a LinearLayout transporterContainer, ten TextViews
 * for names, number, link, dates, times and ticket count, and a nested ViewRaceIconsBinding for
 * the linearLayout6 subtree. bind looks the children up one by one in field order and hands the
 * linearLayout6 subtree to ViewRaceIconsBinding.bind, so a failure inside that subtree comes from
 * the nested call. A successful bind yields a holder with no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRaceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button costButton;

  @NonNull
  public final TextView dateInterval;

  @NonNull
  public final TextView dateInterval2;

  /**
   * This is a nested holder, not a raw view, so its four icons are reached as
   * linearLayout6.climateIcon and so on; its root is the LinearLayout found under id
   * linearLayout6.
   */
  @NonNull
  public final ViewRaceIconsBinding linearLayout6;

  @NonNull
  public final TextView raceLink;

  @NonNull
  public final TextView raceName;

  @NonNull
  public final TextView raceNumber;

  @NonNull
  public final TextView ticketsCount;

  @NonNull
  public final TextView timeInWay;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final TextView timeInterval2;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
   * subclass of it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout transporterContainer;

  @NonNull
  public final TextView transporterName;

  private ViewRaceItemBinding(@NonNull FrameLayout rootView, @NonNull Button costButton,
      @NonNull TextView dateInterval, @NonNull TextView dateInterval2,
      @NonNull ViewRaceIconsBinding linearLayout6, @NonNull TextView raceLink,
      @NonNull TextView raceName, @NonNull TextView raceNumber, @NonNull TextView ticketsCount,
      @NonNull TextView timeInWay, @NonNull TextView timeInterval,
      @NonNull TextView timeInterval2, @NonNull LinearLayout transporterContainer,
      @NonNull TextView transporterName) {
    this.rootView = rootView;
    this.costButton = costButton;
    this.dateInterval = dateInterval;
    this.dateInterval2 = dateInterval2;
    this.linearLayout6 = linearLayout6;
    this.raceLink = raceLink;
    this.raceName = raceName;
    this.raceNumber = raceNumber;
    this.ticketsCount = ticketsCount;
    this.timeInWay = timeInWay;
    this.timeInterval = timeInterval;
    this.timeInterval2 = timeInterval2;
    this.transporterContainer = transporterContainer;
    this.transporterName = transporterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_race_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRaceItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.costButton;
      Button costButton = ViewBindings.findChildViewById(rootView, id);
      if (costButton == null) {
        break missingId;
      }

      id = R.id.dateInterval;
      TextView dateInterval = ViewBindings.findChildViewById(rootView, id);
      if (dateInterval == null) {
        break missingId;
      }

      id = R.id.dateInterval2;
      TextView dateInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (dateInterval2 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      // Fetched as a plain View because only its subtree matters here: the nested bind below does
      // the typed lookups and the LinearLayout cast.
      View linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing icon id, naming that
      // inner id, before the remaining outer ids from raceLink onward are checked; a failed
      // LinearLayout cast also comes from this call.
      ViewRaceIconsBinding binding_linearLayout6 = ViewRaceIconsBinding.bind(linearLayout6);

      id = R.id.raceLink;
      TextView raceLink = ViewBindings.findChildViewById(rootView, id);
      if (raceLink == null) {
        break missingId;
      }

      id = R.id.raceName;
      TextView raceName = ViewBindings.findChildViewById(rootView, id);
      if (raceName == null) {
        break missingId;
      }

      id = R.id.raceNumber;
      TextView raceNumber = ViewBindings.findChildViewById(rootView, id);
      if (raceNumber == null) {
        break missingId;
      }

      id = R.id.ticketsCount;
      TextView ticketsCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCount == null) {
        break missingId;
      }

      id = R.id.timeInWay;
      TextView timeInWay = ViewBindings.findChildViewById(rootView, id);
      if (timeInWay == null) {
        break missingId;
      }

      id = R.id.timeInterval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.timeInterval2;
      TextView timeInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval2 == null) {
        break missingId;
      }

      id = R.id.transporterContainer;
      LinearLayout transporterContainer = ViewBindings.findChildViewById(rootView, id);
      if (transporterContainer == null) {
        break missingId;
      }

      id = R.id.transporterName;
      TextView transporterName = ViewBindings.findChildViewById(rootView, id);
      if (transporterName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the FrameLayout cast assumes that type
      // for the layout's root.
      return new ViewRaceItemBinding((FrameLayout) rootView, costButton, dateInterval, dateInterval2,
          binding_linearLayout6, raceLink, raceName, raceNumber, ticketsCount, timeInWay,
          timeInterval, timeInterval2, transporterContainer, transporterName);
    }
    // id still holds the last id tried, which is the one that came back null. For example, it is
    // R.id.ticketsCount when that view is missing but the seven views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
