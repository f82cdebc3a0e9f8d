/*
 * Binds item_water_route_transtition, a LinearLayout with a name text and an included number view.
 * The included view is wrapped in its own ItemWaterRouteTranferNumberBinding rather than stored as
 * a raw view. bind finds lineNumber, binds it through the nested class, then finds name, and
 * throws on the first failure in that sequence.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_transtition.
 */
public final class ItemWaterRouteTranstitionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * A nested binding. Its getRoot is the view with ID lineNumber in this layout, and its
   * transferLineNumber field is the text inside it.
   */
  @NonNull public final ItemWaterRouteTranferNumberBinding lineNumber;

  @NonNull public final MaterialTextView name;

  private ItemWaterRouteTranstitionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemWaterRouteTranferNumberBinding lineNumber, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.lineNumber = lineNumber;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteTranstitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteTranstitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view equal to the LinearLayout root that bind casts. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_water_route_transtition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteTranstitionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.lineNumber;
      // Fetched as a plain View because the nested bind performs its own cast and child lookup.
      View lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }
      // Runs before name is looked up. If the text inside the included view is missing, the nested
      // bind throws first with R.id.transferLineNumber, and this method's id is never used.
      ItemWaterRouteTranferNumberBinding binding_lineNumber = ItemWaterRouteTranferNumberBinding.bind(lineNumber);

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only after both the nested bind and the name lookup succeed; a non-LinearLayout
      // root throws ClassCastException.
      return new ItemWaterRouteTranstitionBinding((LinearLayout) rootView, binding_lineNumber,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
