/*
 * Binds view_route_label_info, a ConstraintLayout holding two TextViews, arrivalDescription and
 * timeText. inflate creates the tree and bind resolves each child by ID in a fixed order. bind
 * returns a binding only when both are found; otherwise it throws with the name of the first ID
 * that failed. Callers then set text through the two public fields.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewRouteLabelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalDescription;

  @NonNull
  public final TextView timeText;

  private ViewRouteLabelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalDescription, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.arrivalDescription = arrivalDescription;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouteLabelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouteLabelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_route_label_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouteLabelInfoBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Leaving this labeled block jumps straight to the error path while id still holds the ID that
    // was not found.
    missingId: {
      // arrivalDescription is checked first, so if both views are absent, the error names
      // arrivalDescription rather than timeText.
      id = R.id.arrivalDescription;
      TextView arrivalDescription = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDescription == null) {
        break missingId;
      }

      // id is overwritten only after the previous view was found, so it always holds the ID of the
      // view currently being looked up.
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewRouteLabelInfoBinding((ConstraintLayout) rootView, arrivalDescription,
          timeText);
    }
    // The integer ID becomes a readable package:id/name string, for example ending in id/timeText
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
