/*
 * Holds typed references to one inflated subway-exit item: a LinearLayout root with one ImageView
 * and one MaterialTextView beneath it. The inflate overloads create the view tree and pass its
 * root to bind, which finds the two children by id, icon first, and either returns a fixed holder
 * or throws an exception naming the first id it could not find.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind stores the cast root in both.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayExitStep;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo;

  private MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayExitStep,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteSubwayExitStep = mainBuildingSingleTransportRouteCardRouteSubwayExitStep;
    this.mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon = mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon;
    this.mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo = mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; when requested, attaching is
    // done just below by addView.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__subway_exit_item, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // A root of any class other than LinearLayout throws ClassCastException here, before either
      // lookup runs.
      LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayExitStep = (LinearLayout) rootView;

      id = R.id.main__building_single_transport_route_card___route__subway_exit__text_icon;
      // Searches rootView's descendants for this id; a view found there that is not an ImageView
      // throws ClassCastException on assignment.
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon == null) {
        break missingId;
      }

      // Example: if the icon is found but this text view is missing, id holds the text id when the
      // block breaks, so the message names the text view.
      id = R.id.main__building_single_transport_route_card___route__subway_exit__text_info;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root is passed as rootView and again as
      // the step field.
      return new MainBuildingSingleTransportRouteCardRouteSubwayExitItemBinding((LinearLayout) rootView, mainBuildingSingleTransportRouteCardRouteSubwayExitStep,
          mainBuildingSingleTransportRouteCardRouteSubwayExitTextIcon,
          mainBuildingSingleTransportRouteCardRouteSubwayExitTextInfo);
    }
    // Converts the failed id to its full resource name for a readable message; an id the resources
    // do not know makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
