/*
 * Binds the view_route_step_subway layout, a LinearLayout root with one TextView and two
 * ImageViews, to a holder with a field for each. inflate creates the view and passes it to bind.
 * bind resolves lineDescription, lineNumber and subwayRouteStepLogo in that order and throws for
 * the first one absent, so any binding it returns has all three fields set.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewRouteStepSubwayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineDescription;

  /**
   * Declared as ImageView, so callers set an image on it, not text.
   */
  @NonNull
  public final ImageView lineNumber;

  @NonNull
  public final ImageView subwayRouteStepLogo;

  private ViewRouteStepSubwayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lineDescription, @NonNull ImageView lineNumber,
      @NonNull ImageView subwayRouteStepLogo) {
    this.rootView = rootView;
    this.lineDescription = lineDescription;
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
    // Passing parent with false applies its layout params without attaching; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_route_step_subway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteStepSubwayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.lineDescription;
      TextView lineDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineDescription == null) {
        break missingId;
      }

      // For example, if lineDescription is found but lineNumber is not, id is R.id.lineNumber at
      // the break and subwayRouteStepLogo is never looked up.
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

      // The root is cast only after all three lookups succeed, so a wrong root type gives
      // ClassCastException, not the missing-id message.
      return new ViewRouteStepSubwayBinding((LinearLayout) rootView, lineDescription, lineNumber,
          subwayRouteStepLogo);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
