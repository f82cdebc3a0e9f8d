/*
 * Holds typed references to the views of the exit-estimate bottom dialog layout, so callers reach
 * its buttons, texts, divider, scroll view and list container without their own id lookups. The
 * two inflate methods build the view tree from the layout resource and both end in bind, which
 * finds each required child by id. bind returns an instance only when all eight children are
 * found, and otherwise throws. Instances are immutable: every field is final and set once by the
 * private constructor, and only bind calls it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding implements ViewBinding {
  /**
   * The inflated top-level view that contains every child below; getRoot hands it to whatever
   * shows the dialog.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription;

  @NonNull
  public final View mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider;

  @NonNull
  public final HorizontalScrollView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle;

  /**
   * Kept as LinearLayout rather than plain View so callers can use container methods such as
   * addView on it without a cast.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList;

  /**
   * Private, so bind is the only way to create an instance, and by then it has checked every
   * argument for null; no field of a built binding is ever null.
   */
  private MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription,
      @NonNull View mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider,
      @NonNull HorizontalScrollView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit,
      @NonNull MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle;
    this.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList = mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList;
  }

  /**
   * The covariant return type gives callers the LinearLayout directly instead of a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the root's
   * layout_* attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater only uses parent to build layout params; the attach
    // happens separately below, which keeps root the dialog's own top view rather than the parent.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___exit_estimate_bottom_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated, for example one from a dialog or fragment. It checks
   * the eight ids in the fixed order below, and that order decides which id is reported when
   * several are missing.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step writes id before the lookup so that a break leaves id pointing at the view that
      // failed.
      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__close;
      MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__description;
      MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__divider;
      View mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__scroll;
      HorizontalScrollView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__submit;
      MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__submit_without_notification;
      MaterialButton mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__subtitle;
      MaterialTextView mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item_list;
      LinearLayout mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view error.
      return new MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding((LinearLayout) rootView,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle,
          mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList);
    }
    // Reached only through a break. Example: if close, description and divider are found but the
    // scroll view is not, id still holds the scroll id, and the message names that entry.
    // getResourceName gives the full "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing layout views are reported as NullPointerException, so callers that catch it will
    // also catch this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
