/*
 * Binds the route_card_view_pager_fragment_layout layout, a ConstraintLayout root with two
 * required descendants, the LinearLayout stepDetailLayout and the TextView stepTextDetail. Either
 * inflate path inflates the layout and hands the root to bind. bind requires both views and
 * reports the first missing one by resource name in a NullPointerException. Instances only expose
 * the references and keep no other state.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class RouteCardViewPagerFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout stepDetailLayout;

  @NonNull
  public final TextView stepTextDetail;

  private RouteCardViewPagerFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout stepDetailLayout, @NonNull TextView stepTextDetail) {
    this.rootView = rootView;
    this.stepDetailLayout = stepDetailLayout;
    this.stepTextDetail = stepTextDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteCardViewPagerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteCardViewPagerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; attaching happens below so the
    // returned root is the inflated view, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.route_card_view_pager_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteCardViewPagerFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.stepDetailLayout;
      LinearLayout stepDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepDetailLayout == null) {
        break missingId;
      }

      // Checked after stepDetailLayout, so if both views are absent the message names
      // stepDetailLayout.
      id = R.id.stepTextDetail;
      TextView stepTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (stepTextDetail == null) {
        break missingId;
      }

      return new RouteCardViewPagerFragmentLayoutBinding((ConstraintLayout) rootView,
          stepDetailLayout, stepTextDetail);
    }
    // Reached only through a break; id holds the last id looked up, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
