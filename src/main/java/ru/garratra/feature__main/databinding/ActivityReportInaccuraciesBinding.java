/*
 * Binds the report-inaccuracies activity layout, exposing its root and a single LinearLayout
 * content container. inflate expands the layout and hands the root to bind, which finds the
 * container among the root's children. If it is absent, bind throws a NullPointerException naming
 * its resource instead of returning.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ActivityReportInaccuraciesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityReportInaccuraciesContentContainer;

  private ActivityReportInaccuraciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityReportInaccuraciesContentContainer) {
    this.rootView = rootView;
    this.activityReportInaccuraciesContentContainer = activityReportInaccuraciesContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportInaccuraciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportInaccuraciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false and addView afterwards, the returned view is the layout root; passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_inaccuracies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportInaccuraciesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break out of this block can leave id holding nothing but the
      // content container's id.
      id = R.id.activity__report_inaccuracies__content_container;
      LinearLayout activityReportInaccuraciesContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityReportInaccuraciesContentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityReportInaccuraciesBinding((ConstraintLayout) rootView,
          activityReportInaccuraciesContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
