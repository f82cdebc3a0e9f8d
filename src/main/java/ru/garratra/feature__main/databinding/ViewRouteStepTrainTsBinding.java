/*
 * Binds the view_route_step_train_ts layout: a LinearLayout root with three text views, extraTs,
 * tsDirection and tsNumber, and one tsIcon image. Both inflate overloads inflate unattached and
 * pass the root to bind. bind looks up the four children in order and returns a binding holding
 * them. It stops and throws at the first one missing, naming its id.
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

public final class ViewRouteStepTrainTsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraTs;

  @NonNull
  public final TextView tsDirection;

  @NonNull
  public final ImageView tsIcon;

  @NonNull
  public final TextView tsNumber;

  private ViewRouteStepTrainTsBinding(@NonNull LinearLayout rootView, @NonNull TextView extraTs,
      @NonNull TextView tsDirection, @NonNull ImageView tsIcon, @NonNull TextView tsNumber) {
    this.rootView = rootView;
    this.extraTs = extraTs;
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
  public static ViewRouteStepTrainTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepTrainTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. Attaching is done afterwards by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_train_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepTrainTsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // Lookups run extraTs, tsDirection, tsIcon, tsNumber. Only the earliest absent id is reported,
    // so with extraTs and tsIcon both missing, the error names extraTs.
    missingId: {
      id = R.id.extraTs;
      TextView extraTs = ViewBindings.findChildViewById(rootView, id);
      if (extraTs == null) {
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

      // Casting the root throws ClassCastException if it is not a LinearLayout, after all four
      // children have been found.
      return new ViewRouteStepTrainTsBinding((LinearLayout) rootView, extraTs, tsDirection, tsIcon,
          tsNumber);
    }
    // The message contains the full resource name, for example "…:id/tsDirection" when that text
    // view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
