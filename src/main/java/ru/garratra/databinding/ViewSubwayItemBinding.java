/*
 * Inflates or wraps the view_subway_item layout and exposes its LinearLayout root and four
 * required TextView children. Both inflate overloads funnel into bind, which resolves routeName,
 * subwayDistance, subwayName and subwayNumber in that order. It returns a binding holding them
 * all, or throws on the first id that is not found. All fields are final and set once in the
 * private constructor, so bind is the only way to create an instance.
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

public final class ViewSubwayItemBinding implements ViewBinding {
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

  private ViewSubwayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView routeName,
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
  public static ViewSubwayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by addView instead. The parent
    // still supplies layout params, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_subway_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayItemBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // Breaking out of this labelled block skips the constructor call and leaves id on the failing
    // lookup. For example, with routeName and subwayDistance present but subwayName missing, id is
    // R.id.subwayName and the exception names that resource.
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

      // This line is reached only after all four lookups succeed. The cast requires the layout's
      // root to be a LinearLayout.
      return new ViewSubwayItemBinding((LinearLayout) rootView, routeName, subwayDistance,
          subwayName, subwayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
