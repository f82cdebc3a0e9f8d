/*
 * Binds an expandable row layout whose ConstraintLayout root holds a MaterialButton, an ImageView
 * and a MaterialTextView, each found by ID and kept in a public final field. inflate creates the
 * view and passes its root to bind. bind looks up the three views in a fixed order and throws a
 * NullPointerException naming the first missing ID, so a returned binding always has all three.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroStopDetailsTranfersExpandItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton metroStopDetailsTransfersExpandItemExpand;

  @NonNull
  public final ImageView metroStopDetailsTransfersExpandItemLine;

  @NonNull
  public final MaterialTextView metroStopDetailsTransfersExpandItemPreviousTime;

  /**
   * Private and unchecked; only bind calls it, after every lookup has returned non-null.
   */
  private MetroStopDetailsTranfersExpandItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton metroStopDetailsTransfersExpandItemExpand,
      @NonNull ImageView metroStopDetailsTransfersExpandItemLine,
      @NonNull MaterialTextView metroStopDetailsTransfersExpandItemPreviousTime) {
    this.rootView = rootView;
    this.metroStopDetailsTransfersExpandItemExpand = metroStopDetailsTransfersExpandItemExpand;
    this.metroStopDetailsTransfersExpandItemLine = metroStopDetailsTransfersExpandItemLine;
    this.metroStopDetailsTransfersExpandItemPreviousTime = metroStopDetailsTransfersExpandItemPreviousTime;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsTranfersExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsTranfersExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root for that parent yet returns the
    // root itself, which bind needs. Attaching then goes through addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.metro__stop_details__tranfers___expand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsTranfersExpandItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error message.
    int id;
    // Lookups run expand, then line, then previous time. A missing view stops the remaining steps,
    // so only the first absent ID is reported.
    missingId: {
      id = R.id.metro__stop_details__transfers___expand_item__expand;
      // findChildViewById gives null for an ID that no descendant has. A view of another class
      // under this ID fails with ClassCastException instead.
      MaterialButton metroStopDetailsTransfersExpandItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemExpand == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___expand_item__line;
      ImageView metroStopDetailsTransfersExpandItemLine = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemLine == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___expand_item__previous_time;
      MaterialTextView metroStopDetailsTransfersExpandItemPreviousTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemPreviousTime == null) {
        break missingId;
      }

      return new MetroStopDetailsTranfersExpandItemBinding((ConstraintLayout) rootView,
          metroStopDetailsTransfersExpandItemExpand, metroStopDetailsTransfersExpandItemLine,
          metroStopDetailsTransfersExpandItemPreviousTime);
    }
    // Example: with the line image absent, id still holds the line ID set just before that lookup,
    // and getResourceName turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
