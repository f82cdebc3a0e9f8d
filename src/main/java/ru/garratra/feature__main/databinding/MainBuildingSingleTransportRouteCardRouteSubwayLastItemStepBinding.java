/*
 * Holds typed references to the views of a subway route card's last-item step layout. The inflate
 * methods hand a freshly inflated root to bind, and bind can also be called on an existing root.
 * bind treats the root itself as the foot-step layout, looks up five children by ID, and either
 * builds the holder or throws naming the first child that is missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.DashedLineView;

/**
 * Built only by bind through the private constructor, so all six public fields are non-null.
 */
public final class MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  /**
   * The bottom line is a DashedLineView while the top line is an AppCompatImageView; bind's typed
   * assignments fail with ClassCastException if the layout uses other classes.
   */
  @NonNull
  public final DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime;

  private MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep,
      @NonNull DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint;
    this.mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime = mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params, and attaching is done afterwards by
   * addView. So parent must be non-null when attachToParent is true, and the result is always this
   * layout's binding rather than parent's.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__subway_last_item_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the info step, the root cast comes first here, so a root that is not a LinearLayout
   * fails with ClassCastException before any child is looked up.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding bind(
      @NonNull View rootView) {
    // Looks up each required child in turn; the first one missing has its ID reported.
    int id;
    // Each break leaves this block with id set to the ID just tried. Example: line bottom and line
    // top are found but name is not, so id is the name ID, the point and time lookups never run,
    // and the exception names the __name entry.
    missingId: {
      LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep = (LinearLayout) rootView;

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__line_bottom;
      DashedLineView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__line_top;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__name;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__point;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_last_item_step__time;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Line top and point are both AppCompatImageView,
      // and name and time are both MaterialTextView, so a swap within either pair would still
      // compile.
      return new MainBuildingSingleTransportRouteCardRouteSubwayLastItemStepBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardRouteFootStep,
          mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineBottom,
          mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepLineTop,
          mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepName,
          mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepPoint,
          mainBuildingSingleTransportRouteCardRouteSubwayLastItemStepTime);
    }
    // Reached only by a break; getResourceName gives the readable package:type/entry form of id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
