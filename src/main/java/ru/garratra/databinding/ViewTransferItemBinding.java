/*
 * Wraps the view_transfer_item layout: a ConstraintLayout root with two TextViews and an ImageView
 * held in final fields. The inflate overloads create the tree and delegate to bind, which the
 * private constructor makes the sole way to obtain an instance. bind looks up each child by id and
 * throws a NullPointerException naming the first one absent, so a built binding holds no null
 * view.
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

public final class ViewTransferItemBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; the other three fields are children found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineTitleTransfer;

  @NonNull
  public final ImageView stationNumberTransfer;

  @NonNull
  public final TextView stationTitleTransfer;

  private ViewTransferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lineTitleTransfer, @NonNull ImageView stationNumberTransfer,
      @NonNull TextView stationTitleTransfer) {
    this.rootView = rootView;
    this.lineTitleTransfer = lineTitleTransfer;
    this.stationNumberTransfer = stationNumberTransfer;
    this.stationTitleTransfer = stationTitleTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root; attachToParent true then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.view_transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Order is lineTitleTransfer, stationNumberTransfer, stationTitleTransfer; if only
    // stationTitleTransfer is missing, both earlier lookups succeed and the message names
    // stationTitleTransfer.
    missingId: {
      id = R.id.lineTitleTransfer;
      TextView lineTitleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (lineTitleTransfer == null) {
        break missingId;
      }

      id = R.id.stationNumberTransfer;
      ImageView stationNumberTransfer = ViewBindings.findChildViewById(rootView, id);
      if (stationNumberTransfer == null) {
        break missingId;
      }

      id = R.id.stationTitleTransfer;
      TextView stationTitleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (stationTitleTransfer == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new ViewTransferItemBinding((ConstraintLayout) rootView, lineTitleTransfer,
          stationNumberTransfer, stationTitleTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
