/*
 * Gives typed access to the four child views of the metro__wagon_congestion layout: a
 * RecyclerView, an IndefinitePagerIndicator and two MaterialTextViews under a ConstraintLayout
 * root. Both inflate overloads end in bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each child by ID in a fixed order and builds the object only when every
 * lookup succeeds. The first missing ID stops the search and is reported by resource name in a
 * NullPointerException. All references are final and set once in the private constructor, so an
 * instance stays tied to one view tree.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.IndefinitePagerIndicator;
import ru.garratra.feature__metro.R;

public final class MetroWagonCongestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView metroWagonCongestionArrivals;

  @NonNull
  public final IndefinitePagerIndicator metroWagonCongestionIndicator;

  @NonNull
  public final MaterialTextView metroWagonCongestionTowards;

  @NonNull
  public final MaterialTextView metroWagonCongestionTowardsName;

  private MetroWagonCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView metroWagonCongestionArrivals,
      @NonNull IndefinitePagerIndicator metroWagonCongestionIndicator,
      @NonNull MaterialTextView metroWagonCongestionTowards,
      @NonNull MaterialTextView metroWagonCongestionTowardsName) {
    this.rootView = rootView;
    this.metroWagonCongestionArrivals = metroWagonCongestionArrivals;
    this.metroWagonCongestionIndicator = metroWagonCongestionIndicator;
    this.metroWagonCongestionTowards = metroWagonCongestionTowards;
    this.metroWagonCongestionTowardsName = metroWagonCongestionTowardsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroWagonCongestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new tree is returned unattached and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroWagonCongestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned View is the layout root
    // rather than parent. Here parent only supplies layout params.
    View root = inflater.inflate(R.layout.metro__wagon_congestion, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroWagonCongestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming the missing view. The block only ends
    // normally through its return, so the lines after it run only on a miss.
    missingId: {
      id = R.id.metro__wagon_congestion___arrivals;
      RecyclerView metroWagonCongestionArrivals = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionArrivals == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___indicator;
      IndefinitePagerIndicator metroWagonCongestionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionIndicator == null) {
        break missingId;
      }

      id = R.id.metro__wagon_congestion___towards;
      MaterialTextView metroWagonCongestionTowards = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionTowards == null) {
        break missingId;
      }

      id = R.id.metro___wagon_congestion___towards__name;
      MaterialTextView metroWagonCongestionTowardsName = ViewBindings.findChildViewById(rootView, id);
      if (metroWagonCongestionTowardsName == null) {
        break missingId;
      }

      return new MetroWagonCongestionBinding((ConstraintLayout) rootView,
          metroWagonCongestionArrivals, metroWagonCongestionIndicator,
          metroWagonCongestionTowards, metroWagonCongestionTowardsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
