/*
 * Binds the two views of R.layout.metro_rv_station_transfer_item, an ImageView and a TextView,
 * next to the ConstraintLayout root. Inflating leads into bind, which finds both by id and throws
 * naming the first one missing.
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

public final class MetroRvStationTransferItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewTransfer;

  @NonNull
  public final TextView transferTitle;

  private MetroRvStationTransferItemBinding(@NonNull ConstraintLayout rootView,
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
  public static MetroRvStationTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvStationTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below does the attaching and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.metro_rv_station_transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvStationTransferItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // lineViewTransfer is checked first, so if both views are missing, only its id is reported.
    missingId: {
      id = R.id.lineViewTransfer;
      ImageView lineViewTransfer = ViewBindings.findChildViewById(rootView, id);
      if (lineViewTransfer == null) {
        break missingId;
      }

      id = R.id.transferTitle;
      TextView transferTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new MetroRvStationTransferItemBinding((ConstraintLayout) rootView, lineViewTransfer,
          transferTitle);
    }
    // Reached only by a break; getResourceName throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
