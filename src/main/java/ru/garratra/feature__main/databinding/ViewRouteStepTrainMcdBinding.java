/*
 * Binds the view_route_step_train_mcd layout: a LinearLayout root with two images, mcdIcon and
 * tsIcon, and two text views, tsDirection and tsNumber. Both inflate overloads inflate without
 * attaching and then run bind. bind resolves the four children by id in a fixed order and builds
 * the binding. It throws at the first miss, naming that id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteStepTrainMcdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mcdIcon;

  @NonNull
  public final TextView tsDirection;

  @NonNull
  public final ImageView tsIcon;

  @NonNull
  public final TextView tsNumber;

  private ViewRouteStepTrainMcdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mcdIcon, @NonNull TextView tsDirection, @NonNull ImageView tsIcon,
      @NonNull TextView tsNumber) {
    this.rootView = rootView;
    this.mcdIcon = mcdIcon;
    this.tsDirection = tsDirection;
    this.tsIcon = tsIcon;
    this.tsNumber = tsNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepTrainMcdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepTrainMcdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts. A parent
    // is only used for layout params until addView, and attaching requires it non-null.
    View root = inflater.inflate(R.layout.view_route_step_train_mcd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepTrainMcdBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // Order is mcdIcon, tsDirection, tsIcon, tsNumber. If tsDirection and tsNumber are both
    // absent, the error names tsDirection and tsNumber is never searched for.
    missingId: {
      id = R.id.mcdIcon;
      ImageView mcdIcon = ViewBindings.findChildViewById(rootView, id);
      if (mcdIcon == null) {
        break missingId;
      }

      id = R.id.tsDirection;
      TextView tsDirection = ViewBindings.findChildViewById(rootView, id);
      if (tsDirection == null) {
        break missingId;
      }

      id = R.id.tsIcon;
      ImageView tsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsIcon == null) {
        break missingId;
      }

      id = R.id.tsNumber;
      TextView tsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tsNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // four lookups have succeeded.
      return new ViewRouteStepTrainMcdBinding((LinearLayout) rootView, mcdIcon, tsDirection, tsIcon,
          tsNumber);
    }
    // getResourceName gives "package:id/name", so a missing tsIcon reads "Missing required view
    // with ID: …:id/tsIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
