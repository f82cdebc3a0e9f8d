/*
 * Binds the view_route_step_subway layout: a LinearLayout root with two images, lineNumber and
 * subwayRouteStepLogo. Both inflate overloads inflate unattached, optionally add the root to a
 * parent, and call bind. bind finds the images by id in order and builds the binding. If either is
 * absent it throws, naming the first one missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteStepSubwayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lineNumber;

  @NonNull
  public final ImageView subwayRouteStepLogo;

  private ViewRouteStepSubwayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lineNumber, @NonNull ImageView subwayRouteStepLogo) {
    this.rootView = rootView;
    this.lineNumber = lineNumber;
    this.subwayRouteStepLogo = subwayRouteStepLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteStepSubwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteStepSubwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of the parent. The parent, if any,
    // only provides layout params until addView below, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.view_route_step_subway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepSubwayBinding bind(@NonNull View rootView) {
    // Breaks out to the error below, with id holding the first missing view.
    int id;
    // lineNumber is searched for first. With both images absent, the error reports lineNumber, not
    // subwayRouteStepLogo.
    missingId: {
      id = R.id.lineNumber;
      ImageView lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.subwayRouteStepLogo;
      ImageView subwayRouteStepLogo = ViewBindings.findChildViewById(rootView, id);
      if (subwayRouteStepLogo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view whose root is not a
      // LinearLayout.
      return new ViewRouteStepSubwayBinding((LinearLayout) rootView, lineNumber,
          subwayRouteStepLogo);
    }
    // The message carries the full resource name, for example "…:id/subwayRouteStepLogo" when only
    // the logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
