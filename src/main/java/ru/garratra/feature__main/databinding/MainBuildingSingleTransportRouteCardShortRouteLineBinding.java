/*
 * Wraps the short route-line layout: a ConstraintLayout root holding a FlexboxLayout for content
 * and a divider view. inflate builds the layout and hands its root to bind, or bind can be called
 * on an already inflated view. The container field and getRoot both return the root, and bind
 * throws rather than returning a partial binding when the content or divider is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardShortRouteLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under the layout's container id.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardShortRouteLineContainer;

  /**
   * A FlexboxLayout, so children added here wrap onto new rows when they do not fit the width.
   */
  @NonNull
  public final FlexboxLayout mainBuildingSingleTransportRouteCardShortRouteLineContent;

  @NonNull
  public final View mainBuildingSingleTransportRouteCardShortRouteLineDivider;

  private MainBuildingSingleTransportRouteCardShortRouteLineBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardShortRouteLineContainer,
      @NonNull FlexboxLayout mainBuildingSingleTransportRouteCardShortRouteLineContent,
      @NonNull View mainBuildingSingleTransportRouteCardShortRouteLineDivider) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardShortRouteLineContainer = mainBuildingSingleTransportRouteCardShortRouteLineContainer;
    this.mainBuildingSingleTransportRouteCardShortRouteLineContent = mainBuildingSingleTransportRouteCardShortRouteLineContent;
    this.mainBuildingSingleTransportRouteCardShortRouteLineDivider = mainBuildingSingleTransportRouteCardShortRouteLineDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns the layout's own root, which bind
    // needs; when requested, the view is attached after inflation instead.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___short_route_line, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardShortRouteLineBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout main__buildingSingleTransportRouteCardShortRouteLineContainer = (ConstraintLayout) rootView;

      id = R.id.main__building_single_transport_route_card___short_route_line__content;
      FlexboxLayout mainBuildingSingleTransportRouteCardShortRouteLineContent = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortRouteLineContent == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___short_route_line__divider;
      View mainBuildingSingleTransportRouteCardShortRouteLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardShortRouteLineDivider == null) {
        break missingId;
      }

      return new MainBuildingSingleTransportRouteCardShortRouteLineBinding((ConstraintLayout) rootView,
          main__buildingSingleTransportRouteCardShortRouteLineContainer, mainBuildingSingleTransportRouteCardShortRouteLineContent,
          mainBuildingSingleTransportRouteCardShortRouteLineDivider);
    }
    // id still holds the last id tried, so if the content lookup failed the message names the
    // content id even though the divider was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
