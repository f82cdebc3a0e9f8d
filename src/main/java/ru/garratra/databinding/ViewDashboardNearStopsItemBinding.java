/*
 * Wraps the near-stops layout in an object exposing its ConstraintLayout root, a hint container
 * with a close button, a progress bar, two text views and a RecyclerView. Both inflate overloads
 * inflate and optionally attach the layout, then delegate to bind. bind walks the fields in
 * declaration order, checking six children by ID and casting the root in between. It throws
 * NullPointerException on the first absent child, so a constructed binding has every view set.
 * middleView and rootView are the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardNearStopsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeHintButton;

  /**
   * Despite being listed among the children, this is the root itself, cast once more in bind.
   */
  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ProgressBar nearStopsProgressBar;

  @NonNull
  public final TextView nearbyText;

  @NonNull
  public final TextView noStopsFoundTextView;

  @NonNull
  public final LinearLayout stopsHint;

  /**
   * Six fields here come from ID lookups; middleView is the only one taken from the root.
   */
  @NonNull
  public final RecyclerView stopsRecyclerView;

  private ViewDashboardNearStopsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeHintButton, @NonNull ConstraintLayout middleView,
      @NonNull ProgressBar nearStopsProgressBar, @NonNull TextView nearbyText,
      @NonNull TextView noStopsFoundTextView, @NonNull LinearLayout stopsHint,
      @NonNull RecyclerView stopsRecyclerView) {
    this.rootView = rootView;
    this.closeHintButton = closeHintButton;
    this.middleView = middleView;
    this.nearStopsProgressBar = nearStopsProgressBar;
    this.nearbyText = nearbyText;
    this.noStopsFoundTextView = noStopsFoundTextView;
    this.stopsHint = stopsHint;
    this.stopsRecyclerView = stopsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardNearStopsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardNearStopsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment while letting a non-null parent supply layout parameters.
    View root = inflater.inflate(R.layout.view_dashboard_near_stops_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardNearStopsItemBinding bind(@NonNull View rootView) {
    // The lookup searches beneath rootView, and the generic result is cast to ImageView on
    // assignment. A view with this ID of another type therefore throws ClassCastException.
    ImageView closeHintButton = ViewBindings.findChildViewById(rootView, R.id.closeHintButton);
    if (closeHintButton == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.closeHintButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast comes after the closeHintButton check. A layout lacking that button reports it
    // missing before a non-ConstraintLayout root is detected.
    ConstraintLayout middleView = (ConstraintLayout) rootView;

    ProgressBar nearStopsProgressBar = ViewBindings.findChildViewById(rootView, R.id.nearStopsProgressBar);
    if (nearStopsProgressBar == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearStopsProgressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same ID name is used in the near-objects layout. Each binding searches only its own
    // root, so the two lookups do not interfere.
    TextView nearbyText = ViewBindings.findChildViewById(rootView, R.id.nearbyText);
    if (nearbyText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nearbyText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView noStopsFoundTextView = ViewBindings.findChildViewById(rootView, R.id.noStopsFoundTextView);
    if (noStopsFoundTextView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.noStopsFoundTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout stopsHint = ViewBindings.findChildViewById(rootView, R.id.stopsHint);
    if (stopsHint == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.stopsHint);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // If this is the only missing child, the five earlier lookups have already run. The message
    // names stopsRecyclerView alone.
    RecyclerView stopsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.stopsRecyclerView);
    if (stopsRecyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.stopsRecyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when all six lookups succeed. The root is passed both as rootView and, through
    // the earlier cast, as middleView.
    return new ViewDashboardNearStopsItemBinding((ConstraintLayout) rootView, closeHintButton,
        middleView, nearStopsProgressBar, nearbyText, noStopsFoundTextView, stopsHint,
        stopsRecyclerView);
  }
}
