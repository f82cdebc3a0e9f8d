/*
 * Wraps a layout whose FrameLayout root holds a MaterialButton and exposes both through final
 * fields. inflate builds the view and forwards it to bind, which checks the root type, finds the
 * button by ID and constructs the binding. A missing button ends in an exception instead of a
 * partial binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteReportItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as the root, not a separate child view.
   */
  @NonNull
  public final FrameLayout mainBuildingSingleTransportRouteCardRouteScheduleItem;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardRouteScheduleItemLink;

  private MainBuildingSingleTransportRouteCardRouteReportItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout mainBuildingSingleTransportRouteCardRouteScheduleItem,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardRouteScheduleItemLink) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteScheduleItem = mainBuildingSingleTransportRouteCardRouteScheduleItem;
    this.mainBuildingSingleTransportRouteCardRouteScheduleItemLink = mainBuildingSingleTransportRouteCardRouteScheduleItemLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteReportItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteReportItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent-derived layout params apply. Attachment is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteReportItemBinding bind(
      @NonNull View rootView) {
    // Casting up front makes a non-FrameLayout root fail with ClassCastException before any child
    // lookup. This reference fills the field that mirrors the root.
    FrameLayout rootView_ = (FrameLayout) rootView;

    int id;
    // A null lookup breaks out of the labeled block, so the throw below reports the button's ID,
    // the only ID tried here.
    missingId: {
      id = R.id.main__building_single_transport_route_card___route__schedule_item_link;
      MaterialButton mainBuildingSingleTransportRouteCardRouteScheduleItemLink = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteScheduleItemLink == null) {
        break missingId;
      }

      return new MainBuildingSingleTransportRouteCardRouteReportItemBinding((FrameLayout) rootView,
          rootView_, mainBuildingSingleTransportRouteCardRouteScheduleItemLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
