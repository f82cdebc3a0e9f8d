/*
 * Gives typed access to one view_custom__filter_element row: a container with a change-count text
 * and a divider image, a plain divider view, a name text, an icon and a SwitchExactWidthView
 * switch. Both inflate paths end in bind, which resolves seven children by id in a fixed order and
 * builds the holder only when all exist. The root ConstraintLayout is exposed both through getRoot
 * and as routeFilterRootView. A root of any other type makes bind throw ClassCastException.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.SwitchExactWidthView;

public final class ViewCustomFilterElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerCountChangeElements;

  @NonNull
  public final TextView countChangeElements;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dividerChangeElements;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout routeFilterRootView;

  @NonNull
  public final ImageView routerFilterIcon;

  /**
   * Declared as the custom SwitchExactWidthView type, so bind requires the view with this id to be
   * exactly that class or a subclass.
   */
  @NonNull
  public final SwitchExactWidthView settingsSwitch;

  private ViewCustomFilterElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerCountChangeElements, @NonNull TextView countChangeElements,
      @NonNull View divider, @NonNull ImageView dividerChangeElements, @NonNull TextView name,
      @NonNull ConstraintLayout routeFilterRootView, @NonNull ImageView routerFilterIcon,
      @NonNull SwitchExactWidthView settingsSwitch) {
    this.rootView = rootView;
    this.containerCountChangeElements = containerCountChangeElements;
    this.countChangeElements = countChangeElements;
    this.divider = divider;
    this.dividerChangeElements = dividerChangeElements;
    this.name = name;
    this.routeFilterRootView = routeFilterRootView;
    this.routerFilterIcon = routerFilterIcon;
    this.settingsSwitch = settingsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFilterElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent or attachment, so the caller supplies placement and layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomFilterElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, since attachToRoot is false. The addView below
    // runs on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom__filter_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomFilterElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run container_count_change_elements, count_change_elements, divider,
    // divider_change_elements, name, then routerFilterIcon and settingsSwitch. id names the
    // current one, so the first missing view in this order is the one reported.
    missingId: {
      id = R.id.container_count_change_elements;
      LinearLayout containerCountChangeElements = ViewBindings.findChildViewById(rootView, id);
      if (containerCountChangeElements == null) {
        break missingId;
      }

      id = R.id.count_change_elements;
      TextView countChangeElements = ViewBindings.findChildViewById(rootView, id);
      if (countChangeElements == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view with this id is accepted without a narrowing cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_change_elements;
      ImageView dividerChangeElements = ViewBindings.findChildViewById(rootView, id);
      if (dividerChangeElements == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast here, between the name and icon lookups. So with a wrong root type and
      // all children present, the first five lookups succeed and this line throws
      // ClassCastException before the last two run.
      ConstraintLayout routeFilterRootView = (ConstraintLayout) rootView;

      id = R.id.routerFilterIcon;
      ImageView routerFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (routerFilterIcon == null) {
        break missingId;
      }

      id = R.id.settingsSwitch;
      // The generic result is cast to SwitchExactWidthView on assignment, so a different view type
      // under this id throws ClassCastException rather than the missing-view error.
      SwitchExactWidthView settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      // rootView and routeFilterRootView are the same object, cast twice.
      return new ViewCustomFilterElementBinding((ConstraintLayout) rootView,
          containerCountChangeElements, countChangeElements, divider, dividerChangeElements, name,
          routeFilterRootView, routerFilterIcon, settingsSwitch);
    }
    // For example, if only settingsSwitch is absent, all earlier steps pass, id ends as
    // R.id.settingsSwitch, and the message ends with id/settingsSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
