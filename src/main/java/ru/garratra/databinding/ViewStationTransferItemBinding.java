/*
 * Binds a ConstraintLayout transfer row made of an ImageView and a TextView. bind looks up
 * lineViewTransfer and then transferTitle. It returns a binding only when both are found;
 * otherwise it throws a NullPointerException with the resource name of the first missing id. Both
 * inflate overloads end in bind, so the same checks apply whether the caller inflates a new view
 * or binds an existing one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewStationTransferItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewTransfer;

  @NonNull
  public final TextView transferTitle;

  private ViewStationTransferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineViewTransfer, @NonNull TextView transferTitle) {
    this.rootView = rootView;
    this.lineViewTransfer = lineViewTransfer;
    this.transferTitle = transferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStationTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout params from a container are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStationTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_station_transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStationTransferItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.lineViewTransfer;
      // A view of a type other than ImageView under this id fails with ClassCastException at this
      // assignment, not with the missing-view error.
      ImageView lineViewTransfer = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTransfer == null) {
        break missingId;
      }

      id = R.id.transferTitle;
      TextView transferTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferTitle == null) {
        break missingId;
      }

      return new ViewStationTransferItemBinding((ConstraintLayout) rootView, lineViewTransfer,
          transferTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
