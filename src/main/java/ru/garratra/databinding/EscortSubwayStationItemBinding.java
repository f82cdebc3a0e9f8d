/*
 * Binds a subway-station item layout, rooted at a ConstraintLayout, to an icon, a name text and a
 * nested divider binding. bind finds the icon and name directly. It then finds the divider's view
 * and hands it to MetroDividerLineBinding.bind, so this binding exposes the divider through that
 * binding class rather than as a bare view. Both inflate overloads end in bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class EscortSubwayStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView escortSubwayStationIcon;

  @NonNull
  public final MaterialTextView escortSubwayStationName;

  /**
   * Typed as the nested binding, so callers reach the divider through it rather than through a
   * View field.
   */
  @NonNull
  public final MetroDividerLineBinding subwayStationDivider;

  private EscortSubwayStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView escortSubwayStationIcon,
      @NonNull MaterialTextView escortSubwayStationName,
      @NonNull MetroDividerLineBinding subwayStationDivider) {
    this.rootView = rootView;
    this.escortSubwayStationIcon = escortSubwayStationIcon;
    this.escortSubwayStationName = escortSubwayStationName;
    this.subwayStationDivider = subwayStationDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortSubwayStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscortSubwayStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below so bind gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.escort__subway_station__item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscortSubwayStationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.escort__subway_station__icon;
      ImageView escortSubwayStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (escortSubwayStationIcon == null) {
        break missingId;
      }

      id = R.id.escort__subway_station__name;
      MaterialTextView escortSubwayStationName = ViewBindings.findChildViewById(rootView, id);
      if (escortSubwayStationName == null) {
        break missingId;
      }

      id = R.id.subwayStationDivider;
      // Found as a plain View because its typed wrapper is made in the next step, not by the
      // lookup.
      View subwayStationDivider = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationDivider == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and leaves this bind unchanged. The
      // missing-ID handling below covers only the three lookups in this method.
      MetroDividerLineBinding binding_subwayStationDivider =
          MetroDividerLineBinding.bind(subwayStationDivider);

      // The cast requires a ConstraintLayout root.
      return new EscortSubwayStationItemBinding((ConstraintLayout) rootView,
          escortSubwayStationIcon, escortSubwayStationName, binding_subwayStationDivider);
    }
    // Reports the first of the three IDs that was not found, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
