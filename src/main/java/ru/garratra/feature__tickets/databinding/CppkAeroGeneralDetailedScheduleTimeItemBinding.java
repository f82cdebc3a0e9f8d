/*
 * Gives typed access to the views of the cppk_aero__general_detailed_schedule_time__item layout: a
 * CardView root holding a hint MaterialTextView and a main MaterialTextView. Either inflate
 * overload ends in bind, which also accepts a root inflated elsewhere. bind finds the two text
 * views by ID, hint first, and throws naming the first one missing. The root itself needs no
 * lookup and is stored twice, as rootView and as detailedItemRootContainer.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

public final class CppkAeroGeneralDetailedScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemHintTv;

  @NonNull
  public final MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemMainTv;

  /**
   * Same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final CardView detailedItemRootContainer;

  private CppkAeroGeneralDetailedScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemHintTv,
      @NonNull MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemMainTv,
      @NonNull CardView detailedItemRootContainer) {
    this.rootView = rootView;
    this.cppkAeroGeneralDetailedScheduleTimeItemHintTv = cppkAeroGeneralDetailedScheduleTimeItemHintTv;
    this.cppkAeroGeneralDetailedScheduleTimeItemMainTv = cppkAeroGeneralDetailedScheduleTimeItemMainTv;
    this.detailedItemRootContainer = detailedItemRootContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CppkAeroGeneralDetailedScheduleTimeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the card is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CppkAeroGeneralDetailedScheduleTimeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned View as the card itself; the explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.cppk_aero__general_detailed_schedule_time__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CppkAeroGeneralDetailedScheduleTimeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id on the missing view, so the message after the block names it. On success
    // the block exits only through its return.
    missingId: {
      id = R.id.cppk_aero__general_detailed__schedule_time_item__hint__tv;
      MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemHintTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkAeroGeneralDetailedScheduleTimeItemHintTv == null) {
        break missingId;
      }

      id = R.id.cppk_aero__general_detailed__schedule_time_item__main__tv;
      MaterialTextView cppkAeroGeneralDetailedScheduleTimeItemMainTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkAeroGeneralDetailedScheduleTimeItemMainTv == null) {
        break missingId;
      }

      // The root becomes the container field directly. The cast fails with ClassCastException if
      // the root is not a CardView.
      CardView detailedItemRootContainer = (CardView) rootView;

      return new CppkAeroGeneralDetailedScheduleTimeItemBinding((CardView) rootView,
          cppkAeroGeneralDetailedScheduleTimeItemHintTv,
          cppkAeroGeneralDetailedScheduleTimeItemMainTv, detailedItemRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
