/*
 * Binds the expand row layout, whose root is a LinearLayout, to final typed fields for its
 * children. The inflate overloads create the tree and call bind; bind can also be used on an
 * existing view. The container field is the root itself, so only the icon, line and title are
 * searched for. A missing child makes bind throw a NullPointerException that names it, instead of
 * returning.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainRouteCardStopsItemExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind sets it from a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout mainRouteCardStopsItemExpandContainer;

  @NonNull
  public final ImageView mainRouteCardStopsItemExpandIcon;

  @NonNull
  public final ImageView mainRouteCardStopsItemExpandLine;

  @NonNull
  public final MaterialTextView mainRouteCardStopsItemExpandTitle;

  private MainRouteCardStopsItemExpandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainRouteCardStopsItemExpandContainer,
      @NonNull ImageView mainRouteCardStopsItemExpandIcon,
      @NonNull ImageView mainRouteCardStopsItemExpandLine,
      @NonNull MaterialTextView mainRouteCardStopsItemExpandTitle) {
    this.rootView = rootView;
    this.mainRouteCardStopsItemExpandContainer = mainRouteCardStopsItemExpandContainer;
    this.mainRouteCardStopsItemExpandIcon = mainRouteCardStopsItemExpandIcon;
    this.mainRouteCardStopsItemExpandLine = mainRouteCardStopsItemExpandLine;
    this.mainRouteCardStopsItemExpandTitle = mainRouteCardStopsItemExpandTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardStopsItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardStopsItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It gets the parent only for layout params, and
    // addView below runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main__route_card___stops__item__expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardStopsItemExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as the container without a lookup, so it can never be the id reported as
      // missing. A root that is not a LinearLayout throws ClassCastException here, before any
      // child search.
      LinearLayout mainRouteCardStopsItemExpandContainer = (LinearLayout) rootView;

      // Checked in the order icon, line, title. id is set before each search, so after a break it
      // holds the id of the first view found absent.
      id = R.id.main__route_card___stops__item__expand__icon;
      ImageView mainRouteCardStopsItemExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemExpandIcon == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__expand__line;
      ImageView mainRouteCardStopsItemExpandLine = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemExpandLine == null) {
        break missingId;
      }

      id = R.id.main__route_card___stops__item__expand__title;
      MaterialTextView mainRouteCardStopsItemExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardStopsItemExpandTitle == null) {
        break missingId;
      }

      return new MainRouteCardStopsItemExpandBinding((LinearLayout) rootView,
          mainRouteCardStopsItemExpandContainer, mainRouteCardStopsItemExpandIcon,
          mainRouteCardStopsItemExpandLine, mainRouteCardStopsItemExpandTitle);
    }
    // Converts the failing id into its resource name, so the exception text names the view instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
