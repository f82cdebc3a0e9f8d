/*
 * Binds item_water_route_schedule_date, a FrameLayout whose only required child is the date text.
 * inflate builds the tree and hands its root to bind. bind returns a binding only when date is
 * found and otherwise throws with that ID's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_schedule_date.
 */
public final class ItemWaterRouteScheduleDateBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final MaterialTextView date;

  private ItemWaterRouteScheduleDateBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because it is not attached here. The manual
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_water_route_schedule_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteScheduleDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before the lookup so that, when date is missing, the code after the block
    // resolves R.id.date into the error message.
    missingId: {
      id = R.id.date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException.
      return new ItemWaterRouteScheduleDateBinding((FrameLayout) rootView, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
