/*
 * Wraps the item_water_route_departure layout so callers reach its badge image and time text as
 * fields instead of through ID lookups. Both inflate overloads end in bind, and bind can also be
 * called directly on a view that was inflated elsewhere. A binding exists only when every required
 * child was found, so its view fields are never null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_departure.
 */
public final class ItemWaterRouteDepartureBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind casts the passed view to FrameLayout, so a layout
   * whose root has another type fails with ClassCastException before any field is set.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView badge;

  @NonNull public final MaterialTextView time;

  private ItemWaterRouteDepartureBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView badge, @NonNull MaterialTextView time) {
    this.rootView = rootView;
    this.badge = badge;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent,
    // which is the view bind needs. Parent still supplies layout params. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_water_route_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteDepartureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out with id still holding that view's ID. For example, if badge is
    // found but time is not, id stays R.id.time and the message carries the resource name of
    // R.id.time.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.time;
      MaterialTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemWaterRouteDepartureBinding((FrameLayout) rootView, badge, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
