/*
 * Binds the ten views of the fragment_micro_route layout, whose root must be a LinearLayout, to
 * public final fields. inflate builds the tree and hands it to bind, which checks each id under
 * the root in turn and then calls the private constructor. Any absent id ends in a
 * NullPointerException that names it, so a returned binding is always complete.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentMicroRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView busNumber;

  @NonNull
  public final TextView busNumberLocation;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final Button navCancel;

  @NonNull
  public final Button navHelp;

  @NonNull
  public final LinearLayout selectionLayout;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeRoute;

  private FragmentMicroRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView busNumber,
      @NonNull TextView busNumberLocation, @NonNull ImageView imageView33,
      @NonNull ImageView imageView34, @NonNull Button navCancel, @NonNull Button navHelp,
      @NonNull LinearLayout selectionLayout, @NonNull LinearLayout shortView,
      @NonNull TextView subtitle, @NonNull TextView timeRoute) {
    this.rootView = rootView;
    this.busNumber = busNumber;
    this.busNumberLocation = busNumberLocation;
    this.imageView33 = imageView33;
    this.imageView34 = imageView34;
    this.navCancel = navCancel;
    this.navHelp = navHelp;
    this.selectionLayout = selectionLayout;
    this.shortView = shortView;
    this.subtitle = subtitle;
    this.timeRoute = timeRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentMicroRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicroRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root and parent only supplies layout
    // parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_micro_route, parent, false);
    // parent must be non-null when attachToParent is true; the view is attached before bind runs,
    // so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroRouteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Only the final return leaves this block normally; falling past it means a break fired with
    // id set to the absent view's id.
    missingId: {
      id = R.id.busNumber;
      TextView busNumber = ViewBindings.findChildViewById(rootView, id);
      if (busNumber == null) {
        break missingId;
      }

      id = R.id.busNumberLocation;
      TextView busNumberLocation = ViewBindings.findChildViewById(rootView, id);
      if (busNumberLocation == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      // navCancel and navHelp must be Buttons or subclasses; a view with the id but another class
      // throws ClassCastException here instead of taking the missing-id path.
      id = R.id.navCancel;
      Button navCancel = ViewBindings.findChildViewById(rootView, id);
      if (navCancel == null) {
        break missingId;
      }

      id = R.id.navHelp;
      Button navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeRoute;
      TextView timeRoute = ViewBindings.findChildViewById(rootView, id);
      if (timeRoute == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes after every lookup, so a wrong root type fails
      // here with ClassCastException.
      return new FragmentMicroRouteBinding((LinearLayout) rootView, busNumber, busNumberLocation,
          imageView33, imageView34, navCancel, navHelp, selectionLayout, shortView, subtitle,
          timeRoute);
    }
    // For example, if only subtitle is absent, every earlier check passes, id ends as
    // R.id.subtitle, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
