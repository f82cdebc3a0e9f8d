/*
 * Binds the fragment_water_station_schedule layout. inflate builds the view tree, and bind finds a
 * RecyclerView and a LinearLayout below a ConstraintLayout root. If either is missing, bind throws
 * a NullPointerException naming the first id it could not find. The flow is the same
 * inflate-then-bind sequence as the overview binding, with two lookups.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentWaterStationScheduleBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so the layout's outer element must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentWaterStationGeneralScheduleRv;

  @NonNull
  public final LinearLayout fragmentWaterStationScheduleNullLayout;

  private FragmentWaterStationScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentWaterStationGeneralScheduleRv,
      @NonNull LinearLayout fragmentWaterStationScheduleNullLayout) {
    this.rootView = rootView;
    this.fragmentWaterStationGeneralScheduleRv = fragmentWaterStationGeneralScheduleRv;
    this.fragmentWaterStationScheduleNullLayout = fragmentWaterStationScheduleNullLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentWaterStationScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent; attaching is left to
    // addView.
    View root = inflater.inflate(R.layout.fragment_water_station_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterStationScheduleBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The list is looked up first, so if both views are absent the message names the
      // general_schedule__rv id.
      id = R.id.fragment__water_station___general_schedule__rv;
      RecyclerView fragmentWaterStationGeneralScheduleRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationGeneralScheduleRv == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__schedule__null_layout;
      LinearLayout fragmentWaterStationScheduleNullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationScheduleNullLayout == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root of any type other than ConstraintLayout
      // fails here with a ClassCastException.
      return new FragmentWaterStationScheduleBinding((ConstraintLayout) rootView,
          fragmentWaterStationGeneralScheduleRv, fragmentWaterStationScheduleNullLayout);
    }
    // id holds whichever lookup failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
