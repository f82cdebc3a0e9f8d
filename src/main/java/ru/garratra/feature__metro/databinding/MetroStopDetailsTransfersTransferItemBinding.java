/*
 * Binds the transfer-item layout, which needs a root LinearLayout with a title TextView and a line
 * ImageView below it. inflate inflates the layout and passes the result to bind, and bind can also
 * be called alone on an inflated view. Both children must be present, or bind throws with the name
 * of the first absent id.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__metro.R;

/**
 * View binding for the metro__stop_details__transfers___transfer_item layout.
 */
public final class MetroStopDetailsTransfersTransferItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView metroStopDetailsTransfersTransfersItemTitle;

  @NonNull
  public final ImageView metroStopDetailsTransfersTransfersItemLine;

  /**
   * Reachable only from bind, after both views have been found and checked for null.
   */
  private MetroStopDetailsTransfersTransferItemBinding(@NonNull LinearLayout rootView, @NonNull TextView metroStopDetailsTransfersTransfersItemTitle, @NonNull ImageView metroStopDetailsTransfersTransfersItemLine) {
    this.rootView = rootView;
    this.metroStopDetailsTransfersTransfersItemTitle = metroStopDetailsTransfersTransfersItemTitle;
    this.metroStopDetailsTransfersTransfersItemLine = metroStopDetailsTransfersTransfersItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsTransfersTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsTransfersTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would otherwise return the parent instead of
    // this root. parent must be non-null if attachToParent is true, because it is used directly
    // below.
    View root = inflater.inflate(R.layout.metro__stop_details__transfers___transfer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsTransfersTransferItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the two lookups, so a break leaves it naming the absent view.
    // Only the return inside the block skips the exception below.
    missingId: {
      id = R.id.metro__stop_details__transfers___transfers_item__title;
      TextView metroStopDetailsTransfersTransfersItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersTransfersItemTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___transfers_item__line;
      ImageView metroStopDetailsTransfersTransfersItemLine = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersTransfersItemLine == null) {
        break missingId;
      }

      // Casts the root only after both children are found, so a root that is not a LinearLayout
      // throws ClassCastException.
      return new MetroStopDetailsTransfersTransferItemBinding((LinearLayout) rootView, metroStopDetailsTransfersTransfersItemTitle, metroStopDetailsTransfersTransfersItemLine);
    }
    // The message carries the full package:id/entry name of the absent id, resolved through the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
