/*
 * Holds typed references to the ConstraintLayout root of the
 * main__facility_card___content__item__subway_stop layout and six required children. These are
 * texts for distance, line name, stop name and number, a distance ImageView and a divider View.
 * inflate creates the view tree and passes it to bind, which finds each child by id below the root
 * in a fixed order and stops at the first absent one. If none is absent, bind casts the root and
 * builds the holder. bind can also be applied to a view inflated elsewhere, as long as that view
 * contains all six ids.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilityCardContentItemSubwayStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemSubwayStopDistance;

  /**
   * This child is an ImageView rather than a text view, so a view with this id that is not an
   * ImageView fails at its assignment in bind.
   */
  @NonNull
  public final ImageView mainFacilityCardContentItemSubwayStopDistanceIcon;

  /**
   * Typed only as View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View mainFacilityCardContentItemSubwayStopDivider;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemSubwayStopLineName;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemSubwayStopName;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemSubwayStopNumber;

  private MainFacilityCardContentItemSubwayStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainFacilityCardContentItemSubwayStopDistance,
      @NonNull ImageView mainFacilityCardContentItemSubwayStopDistanceIcon,
      @NonNull View mainFacilityCardContentItemSubwayStopDivider,
      @NonNull MaterialTextView mainFacilityCardContentItemSubwayStopLineName,
      @NonNull MaterialTextView mainFacilityCardContentItemSubwayStopName,
      @NonNull MaterialTextView mainFacilityCardContentItemSubwayStopNumber) {
    this.rootView = rootView;
    this.mainFacilityCardContentItemSubwayStopDistance = mainFacilityCardContentItemSubwayStopDistance;
    this.mainFacilityCardContentItemSubwayStopDistanceIcon = mainFacilityCardContentItemSubwayStopDistanceIcon;
    this.mainFacilityCardContentItemSubwayStopDivider = mainFacilityCardContentItemSubwayStopDivider;
    this.mainFacilityCardContentItemSubwayStopLineName = mainFacilityCardContentItemSubwayStopLineName;
    this.mainFacilityCardContentItemSubwayStopName = mainFacilityCardContentItemSubwayStopName;
    this.mainFacilityCardContentItemSubwayStopNumber = mainFacilityCardContentItemSubwayStopNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayStopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is created without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayStopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The branch below does the attaching instead
    // and dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main__facility_card___content__item__subway_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentItemSubwayStopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.main__facility_card___content__item__subway_stop__distance;
      // The declared type drives the generic return of findChildViewById. A view of another class
      // under this id therefore raises ClassCastException here rather than a missing-id error.
      MaterialTextView mainFacilityCardContentItemSubwayStopDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopDistance == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__subway_stop__distance_icon;
      ImageView mainFacilityCardContentItemSubwayStopDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopDistanceIcon == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__subway_stop__divider;
      View mainFacilityCardContentItemSubwayStopDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__subway_stop__line_name;
      MaterialTextView mainFacilityCardContentItemSubwayStopLineName = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopLineName == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__subway_stop__name;
      MaterialTextView mainFacilityCardContentItemSubwayStopName = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopName == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__subway_stop__number;
      MaterialTextView mainFacilityCardContentItemSubwayStopNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemSubwayStopNumber == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null. The root cast is done last,
      // so missing children are reported before a root of the wrong type.
      return new MainFacilityCardContentItemSubwayStopBinding((ConstraintLayout) rootView,
          mainFacilityCardContentItemSubwayStopDistance,
          mainFacilityCardContentItemSubwayStopDistanceIcon,
          mainFacilityCardContentItemSubwayStopDivider,
          mainFacilityCardContentItemSubwayStopLineName,
          mainFacilityCardContentItemSubwayStopName,
          mainFacilityCardContentItemSubwayStopNumber);
    }
    // id is the one from the failing step, for example distance_icon when distance was found but
    // the icon was not. The message uses its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
