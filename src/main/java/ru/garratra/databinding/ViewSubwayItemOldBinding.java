/*
 * Inflates or wraps the view_subway_item_old layout, which has a LinearLayout root and four
 * required TextView children with the same ids as view_subway_item. The two inflate overloads
 * build the view tree and pass its root to bind. bind resolves the children by id, one after
 * another, and either returns the binding or throws for the first missing one. The private
 * constructor only stores references, so every instance comes from bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewSubwayItemOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView subwayDistance;

  @NonNull
  public final TextView subwayName;

  @NonNull
  public final TextView subwayNumber;

  private ViewSubwayItemOldBinding(@NonNull LinearLayout rootView, @NonNull TextView routeName,
      @NonNull TextView subwayDistance, @NonNull TextView subwayName,
      @NonNull TextView subwayNumber) {
    this.rootView = rootView;
    this.routeName = routeName;
    this.subwayDistance = subwayDistance;
    this.subwayName = subwayName;
    this.subwayNumber = subwayNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false and is applied by the explicit addView. This
    // keeps the parent's layout params while letting bind receive the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_subway_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayItemOldBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // id is reassigned before each search, so whatever lookup breaks out leaves its own id behind
    // for the message. With only subwayNumber missing, three lookups succeed and id ends as
    // R.id.subwayNumber.
    missingId: {
      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.subwayDistance;
      TextView subwayDistance = ViewBindings.findChildViewById(rootView, id);
      if (subwayDistance == null) {
        break missingId;
      }

      id = R.id.subwayName;
      TextView subwayName = ViewBindings.findChildViewById(rootView, id);
      if (subwayName == null) {
        break missingId;
      }

      id = R.id.subwayNumber;
      TextView subwayNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new ViewSubwayItemOldBinding((LinearLayout) rootView, routeName, subwayDistance,
          subwayName, subwayNumber);
    }
    // getResourceName turns the numeric id back into its full resource name, so the exception text
    // shows the name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
