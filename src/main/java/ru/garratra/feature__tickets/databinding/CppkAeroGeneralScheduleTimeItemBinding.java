/*
 * Gives typed access to the cppk_aero__general_schedule_time__item layout: a CardView root and one
 * MaterialTextView. Both inflate overloads inflate the layout detached, attach it only on request,
 * and then call bind. bind looks up the text view by ID and throws with its resource name if it is
 * absent.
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

public final class CppkAeroGeneralScheduleTimeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView cppkAeroGeneralScheduleTimeItemTv;

  /**
   * Refers to the same CardView as rootView, so changes made through either affect the one root.
   */
  @NonNull
  public final CardView itemRootContainer;

  private CppkAeroGeneralScheduleTimeItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView cppkAeroGeneralScheduleTimeItemTv,
      @NonNull CardView itemRootContainer) {
    this.rootView = rootView;
    this.cppkAeroGeneralScheduleTimeItemTv = cppkAeroGeneralScheduleTimeItemTv;
    this.itemRootContainer = itemRootContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CppkAeroGeneralScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CppkAeroGeneralScheduleTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cppk_aero__general_schedule_time__item, parent, false);
    // Requires a non-null parent when true. The layout was inflated with attach false, so it is
    // added here, and bind receives the card rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CppkAeroGeneralScheduleTimeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, reaching the lines after this block always means the text view ID was
    // missing.
    missingId: {
      id = R.id.cppk_aero__general__schedule_time_item__tv;
      MaterialTextView cppkAeroGeneralScheduleTimeItemTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkAeroGeneralScheduleTimeItemTv == null) {
        break missingId;
      }

      // The root serves as the container without a lookup; a root that is not a CardView fails
      // this cast.
      CardView itemRootContainer = (CardView) rootView;

      return new CppkAeroGeneralScheduleTimeItemBinding((CardView) rootView,
          cppkAeroGeneralScheduleTimeItemTv, itemRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
