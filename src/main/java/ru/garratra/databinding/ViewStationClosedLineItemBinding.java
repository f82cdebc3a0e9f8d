/*
 * Holds typed references to a ConstraintLayout row made of one ImageView and one TextView. Either
 * inflate overload builds the layout and passes it to bind. bind resolves lineViewReconstruction
 * and then reconstructionTextView by id and throws on the first one it cannot find. The fields are
 * final and set once in the private constructor, so a binding never changes which views it points
 * to.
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

public final class ViewStationClosedLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineViewReconstruction;

  @NonNull
  public final TextView reconstructionTextView;

  private ViewStationClosedLineItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewStationClosedLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStationClosedLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; attachment, when requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_station_closed_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStationClosedLineItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // lineViewReconstruction is checked first, so if both children are missing the error names
      // this id.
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

      // The ConstraintLayout cast happens last, after both children are confirmed present.
      return new ViewStationClosedLineItemBinding((ConstraintLayout) rootView, lineViewReconstruction,
          reconstructionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
