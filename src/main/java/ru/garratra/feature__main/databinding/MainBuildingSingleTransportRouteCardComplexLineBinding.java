/*
 * Holds typed references to the four dots and two line images that make up a complex route line
 * under a FrameLayout root. bind checks each of the six images in a fixed order and throws on the
 * first absent one. Other bindings can call bind directly on a view they found, as the booking
 * card binding does for its complex-line section.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardComplexLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dot1;

  @NonNull
  public final AppCompatImageView dot2;

  @NonNull
  public final AppCompatImageView dot3;

  @NonNull
  public final AppCompatImageView dot4;

  @NonNull
  public final AppCompatImageView mainLine;

  @NonNull
  public final AppCompatImageView middleLine;

  private MainBuildingSingleTransportRouteCardComplexLineBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView dot1, @NonNull AppCompatImageView dot2,
      @NonNull AppCompatImageView dot3, @NonNull AppCompatImageView dot4,
      @NonNull AppCompatImageView mainLine, @NonNull AppCompatImageView middleLine) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.mainLine = mainLine;
    this.middleLine = middleLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardComplexLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardComplexLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment is done by hand, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___complex_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardComplexLineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run dot1 through dot4, then mainLine, then middleLine; id is set before each, so a
    // break leaves it on the first missing image. For example, with dot3 and mainLine both absent,
    // the message names dot3.
    missingId: {
      id = R.id.dot1;
      AppCompatImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      AppCompatImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      AppCompatImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      AppCompatImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.mainLine;
      AppCompatImageView mainLine = ViewBindings.findChildViewById(rootView, id);
      if (mainLine == null) {
        break missingId;
      }

      id = R.id.middleLine;
      AppCompatImageView middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new MainBuildingSingleTransportRouteCardComplexLineBinding((FrameLayout) rootView,
          dot1, dot2, dot3, dot4, mainLine, middleLine);
    }
    // A resource lookup for the failing id gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
