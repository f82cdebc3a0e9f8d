/*
 * Wires a layout whose root is a LinearLayout to its single RecyclerView child. inflate creates
 * the views, optionally adds them to a parent, and passes the root to bind. bind looks up the one
 * child by id and either builds the binding or throws a NullPointerException naming that id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainScheduleCardDateHeaderItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the other bindings, which use a ConstraintLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainScheduleCardMainContainerDatePicker;

  private MainScheduleCardDateHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainScheduleCardMainContainerDatePicker) {
    this.rootView = rootView;
    this.mainScheduleCardMainContainerDatePicker = mainScheduleCardMainContainerDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardDateHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardDateHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root is returned for bind. The parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.main__schedule_card___date_header__item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardDateHeaderItemBinding bind(@NonNull View rootView) {
    // id is set before the lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.main__schedule_card___main_container__date_picker;
      RecyclerView mainScheduleCardMainContainerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardMainContainerDatePicker == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // root of the wrong class.
      return new MainScheduleCardDateHeaderItemBinding((LinearLayout) rootView,
          mainScheduleCardMainContainerDatePicker);
    }
    // The only way to reach this line is the break above, which fires when the RecyclerView lookup
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
