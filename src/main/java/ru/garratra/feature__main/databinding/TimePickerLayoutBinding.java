/*
 * Gives typed access to the views of the time_picker_layout layout: a ViewPager2, a
 * MaterialButton, three LinearLayouts and three TextViews, all under a ConstraintLayout root.
 * Either inflate method builds the view tree and passes its root to bind, and bind can also be
 * called on a root that already exists. bind resolves each child by ID in a fixed order and throws
 * a NullPointerException naming the first one that is absent. Because of this, a constructed
 * instance never holds a null field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

/**
 * The private constructor makes bind the only way to get an instance, so the null checks in bind
 * cannot be skipped.
 */
public final class TimePickerLayoutBinding implements ViewBinding {
  /**
   * timePickerLayoutContainer refers to the same view, and getRoot exposes it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mainBuildingTransportRouteTimePickerPagerTime;

  @NonNull
  public final MaterialButton mainBuildingTransportRouteTimePickerSetButton;

  @NonNull
  public final TextView timePickerButtonArrivalText;

  @NonNull
  public final TextView timePickerButtonDepartureText;

  @NonNull
  public final LinearLayout timePickerLayoutArrivalButton;

  @NonNull
  public final LinearLayout timePickerLayoutButtons;

  /**
   * This is the root view cast to ConstraintLayout, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout timePickerLayoutContainer;

  @NonNull
  public final LinearLayout timePickerLayoutDepartureButton;

  @NonNull
  public final TextView timePickerResetTimeText;

  private TimePickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mainBuildingTransportRouteTimePickerPagerTime,
      @NonNull MaterialButton mainBuildingTransportRouteTimePickerSetButton,
      @NonNull TextView timePickerButtonArrivalText,
      @NonNull TextView timePickerButtonDepartureText,
      @NonNull LinearLayout timePickerLayoutArrivalButton,
      @NonNull LinearLayout timePickerLayoutButtons,
      @NonNull ConstraintLayout timePickerLayoutContainer,
      @NonNull LinearLayout timePickerLayoutDepartureButton,
      @NonNull TextView timePickerResetTimeText) {
    this.rootView = rootView;
    this.mainBuildingTransportRouteTimePickerPagerTime = mainBuildingTransportRouteTimePickerPagerTime;
    this.mainBuildingTransportRouteTimePickerSetButton = mainBuildingTransportRouteTimePickerSetButton;
    this.timePickerButtonArrivalText = timePickerButtonArrivalText;
    this.timePickerButtonDepartureText = timePickerButtonDepartureText;
    this.timePickerLayoutArrivalButton = timePickerLayoutArrivalButton;
    this.timePickerLayoutButtons = timePickerLayoutButtons;
    this.timePickerLayoutContainer = timePickerLayoutContainer;
    this.timePickerLayoutDepartureButton = timePickerLayoutDepartureButton;
    this.timePickerResetTimeText = timePickerResetTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done by hand
    // below so that inflate returns the layout root and not the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerLayoutBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID about to be searched. If the lookup fails, the throw
    // reports exactly that ID.
    int id;
    // A break jumps past the return at the end of this block straight to the exception.
    missingId: {
      id = R.id.main__building_transport_route_time_picker__pager_time;
      ViewPager2 mainBuildingTransportRouteTimePickerPagerTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTimePickerPagerTime == null) {
        break missingId;
      }

      id = R.id.main__building_transport_route_time_picker__set_button;
      MaterialButton mainBuildingTransportRouteTimePickerSetButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingTransportRouteTimePickerSetButton == null) {
        break missingId;
      }

      id = R.id.time_picker_button__arrival_text;
      TextView timePickerButtonArrivalText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerButtonArrivalText == null) {
        break missingId;
      }

      id = R.id.time_picker_button__departure_text;
      TextView timePickerButtonDepartureText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerButtonDepartureText == null) {
        break missingId;
      }

      id = R.id.time_picker_layout__arrival_button;
      LinearLayout timePickerLayoutArrivalButton = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayoutArrivalButton == null) {
        break missingId;
      }

      id = R.id.time__picker__layout_buttons;
      LinearLayout timePickerLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayoutButtons == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs after six children were found
      // and before the departure button and reset text are looked up.
      ConstraintLayout timePickerLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.time_picker_layout__departure_button;
      LinearLayout timePickerLayoutDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayoutDepartureButton == null) {
        break missingId;
      }

      id = R.id.time_picker__reset_time_text;
      TextView timePickerResetTimeText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerResetTimeText == null) {
        break missingId;
      }

      return new TimePickerLayoutBinding((ConstraintLayout) rootView,
          mainBuildingTransportRouteTimePickerPagerTime,
          mainBuildingTransportRouteTimePickerSetButton, timePickerButtonArrivalText,
          timePickerButtonDepartureText, timePickerLayoutArrivalButton, timePickerLayoutButtons,
          timePickerLayoutContainer, timePickerLayoutDepartureButton, timePickerResetTimeText);
    }
    // The message uses the full resource name of the first missing ID. For example, if the arrival
    // text is absent, the message ends in id/time_picker_button__arrival_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
