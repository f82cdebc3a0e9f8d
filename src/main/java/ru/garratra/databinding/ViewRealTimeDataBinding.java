/*
 * Wraps the view_real_time_data layout, a ConstraintLayout root with one ImageView,
 * realtimeAnimate. Inflation goes through bind, which resolves that single id or throws a
 * NullPointerException carrying its resource name, so a returned holder always has a non-null
 * image view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRealTimeDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView realtimeAnimate;

  private ViewRealTimeDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView realtimeAnimate) {
    this.rootView = rootView;
    this.realtimeAnimate = realtimeAnimate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, nothing is attached, and the
   * layout params set on the root in XML are not applied.
   */
  @NonNull
  public static ViewRealTimeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealTimeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_real_time_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRealTimeDataBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.realtimeAnimate;
      ImageView realtimeAnimate = ViewBindings.findChildViewById(rootView, id);
      if (realtimeAnimate == null) {
        break missingId;
      }

      // Both casts rely on the layout: the root must be a ConstraintLayout and the child that was
      // found must be an ImageView.
      return new ViewRealTimeDataBinding((ConstraintLayout) rootView, realtimeAnimate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
