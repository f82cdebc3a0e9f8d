/*
 * Binds the view_organization_toggle_scooter layout: a ConstraintLayout root holding a divider, a
 * SwitchExactWidthView, a logo image and a name text. inflate creates the view tree and hands it
 * to bind, which fetches the four children by id in a fixed order and stores them in public final
 * fields, so callers reach the switch and labels without doing their own lookups.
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
import ru.garratra.feature__main.custom.SwitchExactWidthView;

public final class ViewOrganizationToggleScooterBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; it is the parent of the four views below and is set once, at
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchExactWidthView enableOperatorSwitch;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialTextView name;

  private ViewOrganizationToggleScooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull SwitchExactWidthView enableOperatorSwitch,
      @NonNull ImageView logo, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.divider = divider;
    this.enableOperatorSwitch = enableOperatorSwitch;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationToggleScooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationToggleScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_organization_toggle_scooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationToggleScooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup skips the remaining ones and falls through to the throw, so only one
    // missing id is reported even when several are absent.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enableOperatorSwitch;
      SwitchExactWidthView enableOperatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableOperatorSwitch == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ViewOrganizationToggleScooterBinding((ConstraintLayout) rootView, divider,
          enableOperatorSwitch, logo, name);
    }
    // getResourceName turns the failing int id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
