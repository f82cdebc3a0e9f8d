/*
 * Binds the two views of R.layout.metro_rv_station_closed_line_item, an ImageView and a TextView,
 * alongside the ConstraintLayout root. Inflating leads into bind, which finds both by id and
 * throws with the resource name of the first one missing.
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

public final class MetroRvStationClosedLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewReconstruction;

  @NonNull
  public final TextView reconstructionTextView;

  /**
   * Called only from bind, once both lookups return non-null views.
   */
  private MetroRvStationClosedLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineViewReconstruction, @NonNull TextView reconstructionTextView) {
    this.rootView = rootView;
    this.lineViewReconstruction = lineViewReconstruction;
    this.reconstructionTextView = reconstructionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvStationClosedLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvStationClosedLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, sets the root's layout params; attaching happens only through
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.metro_rv_station_closed_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvStationClosedLineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If lineViewReconstruction is missing, the block exits before reconstructionTextView is
    // looked up, so only the first missing id is ever reported.
    missingId: {
      id = R.id.lineViewReconstruction;
      ImageView lineViewReconstruction = ViewBindings.findChildViewById(rootView, id);
      if (lineViewReconstruction == null) {
        break missingId;
      }

      id = R.id.reconstructionTextView;
      TextView reconstructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (reconstructionTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MetroRvStationClosedLineItemBinding((ConstraintLayout) rootView,
          lineViewReconstruction, reconstructionTextView);
    }
    // Only a break reaches here; getResourceName throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
