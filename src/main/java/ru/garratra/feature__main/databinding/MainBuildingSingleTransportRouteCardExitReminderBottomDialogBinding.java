/*
 * Holds typed references to the close and submit buttons of the exit-reminder bottom dialog
 * layout, under a LinearLayout root. The inflate methods create the tree from the layout resource
 * and defer to bind. bind looks up both buttons by id and returns a binding only when both exist;
 * otherwise it throws with the missing id's resource name.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding implements ViewBinding {
  /**
   * The inflated LinearLayout that contains both buttons, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit;

  /**
   * Private and reached only from bind, so both button fields are non-null in any instance.
   */
  private MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose = mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose;
    this.mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit = mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; the view is added to parent only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___exit_reminder_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Close is checked before submit, so if both are missing the error names close.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.main__building_single_transport_route_card___exit_reminder_bottom_dialog__close;
      MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_reminder_bottom_dialog__submit;
      MaterialButton mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both buttons are found; any other root type
      // throws ClassCastException here.
      return new MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose,
          mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message; an
    // id unknown to these resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
