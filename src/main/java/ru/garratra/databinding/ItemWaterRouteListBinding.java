/*
 * Wraps the item_water_route_list layout, a ConstraintLayout holding description, name and
 * transferLineNumber texts and a lineNumber frame. inflate creates the view tree and passes its
 * root to bind. bind finds the four children by ID and builds the binding only if all are present.
 * Otherwise it throws with the name of the first ID it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.item_water_route_list.
 */
public final class ItemWaterRouteListBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialTextView description;

  /**
   * A plain FrameLayout rather than a nested binding, so anything inside it has to be reached
   * through this view.
   */
  @NonNull public final FrameLayout lineNumber;

  @NonNull public final MaterialTextView name;

  @NonNull public final MaterialTextView transferLineNumber;

  private ItemWaterRouteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView description, @NonNull FrameLayout lineNumber,
      @NonNull MaterialTextView name, @NonNull MaterialTextView transferLineNumber) {
    this.rootView = rootView;
    this.description = description;
    this.lineNumber = lineNumber;
    this.name = name;
    this.transferLineNumber = transferLineNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root that bind casts
    // to ConstraintLayout. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_water_route_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order description, lineNumber, name, transferLineNumber. If both name and
    // transferLineNumber are absent, only name is reported, because the block is left at the first
    // miss.
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lineNumber;
      FrameLayout lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.transferLineNumber;
      MaterialTextView transferLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (transferLineNumber == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemWaterRouteListBinding((ConstraintLayout) rootView, description, lineNumber,
          name, transferLineNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
