/*
 * Binds item_water_route_tranfer_number, a FrameLayout holding the transferLineNumber text.
 * Besides inflate, ItemWaterRouteTranstitionBinding.bind calls bind on the view with ID lineNumber
 * in its own layout. That view must therefore be a FrameLayout containing this text.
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
 * R.layout.item_water_route_tranfer_number.
 */
public final class ItemWaterRouteTranferNumberBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * The only exposed child; callers set its text through this field.
   */
  @NonNull public final MaterialTextView transferLineNumber;

  private ItemWaterRouteTranferNumberBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView transferLineNumber) {
    this.rootView = rootView;
    this.transferLineNumber = transferLineNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterRouteTranferNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterRouteTranferNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than parent. The
    // addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_water_route_tranfer_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterRouteTranferNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On failure, id is R.id.transferLineNumber. When called from the transition binding, this
    // exception reaches that class's caller directly.
    missingId: {
      id = R.id.transferLineNumber;
      MaterialTextView transferLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (transferLineNumber == null) {
        break missingId;
      }

      // The cast also applies to the included view handed in by the transition binding, so it must
      // be a FrameLayout there too.
      return new ItemWaterRouteTranferNumberBinding((FrameLayout) rootView, transferLineNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
