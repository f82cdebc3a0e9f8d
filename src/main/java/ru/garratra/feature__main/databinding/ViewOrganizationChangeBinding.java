/*
 * Binds the view_organization_change layout, whose root is a LinearLayout, and exposes its
 * RouteFilterElement child so callers need no repeated lookups. Both inflate overloads lead into
 * bind. bind looks up the child below the root and either returns a binding holding both views or
 * throws an exception naming the missing ID. A binding holds only these references, so each
 * instance belongs to the single view tree it was built from.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.RouteFilterElement;

public final class ViewOrganizationChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RouteFilterElement organizationItem;

  private ViewOrganizationChangeBinding(@NonNull LinearLayout rootView,
      @NonNull RouteFilterElement organizationItem) {
    this.rootView = rootView;
    this.organizationItem = organizationItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams for it;
    // attaching happens by hand below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_organization_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationChangeBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.organization_item;
      RouteFilterElement organizationItem = ViewBindings.findChildViewById(rootView, id);
      if (organizationItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view that is not a LinearLayout is passed as the
      // root.
      return new ViewOrganizationChangeBinding((LinearLayout) rootView, organizationItem);
    }
    // getResourceName returns a full name of the form package:id/organization_item, so the message
    // points at the exact ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
