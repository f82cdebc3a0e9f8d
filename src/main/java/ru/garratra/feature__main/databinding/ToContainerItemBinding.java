/*
 * Gives typed access to the views of the to_container_item layout: a divider, an icon and two text
 * views under a ConstraintLayout root. That root is exposed both by getRoot and as
 * toContainerMain. inflate creates the tree and passes its root to bind. bind checks the four
 * children and throws a NullPointerException naming the first one that is missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ToContainerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout toContainerMain;

  @NonNull
  public final View toDivider;

  @NonNull
  public final ImageView toIcon;

  @NonNull
  public final TextView toTimeStart;

  @NonNull
  public final TextView toTitle;

  private ToContainerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toContainerMain, @NonNull View toDivider, @NonNull ImageView toIcon,
      @NonNull TextView toTimeStart, @NonNull TextView toTitle) {
    this.rootView = rootView;
    this.toContainerMain = toContainerMain;
    this.toDivider = toDivider;
    this.toIcon = toIcon;
    this.toTimeStart = toTimeStart;
    this.toTitle = toTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item's root rather than parent. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.to_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToContainerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException even if children are also missing.
      ConstraintLayout toContainerMain = (ConstraintLayout) rootView;

      // From here on, id names the view being searched, so the throw can report which one was
      // absent.
      id = R.id.to_divider;
      View toDivider = ViewBindings.findChildViewById(rootView, id);
      if (toDivider == null) {
        break missingId;
      }

      id = R.id.to_icon;
      ImageView toIcon = ViewBindings.findChildViewById(rootView, id);
      if (toIcon == null) {
        break missingId;
      }

      id = R.id.to_time_start;
      TextView toTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (toTimeStart == null) {
        break missingId;
      }

      id = R.id.to_title;
      TextView toTitle = ViewBindings.findChildViewById(rootView, id);
      if (toTitle == null) {
        break missingId;
      }

      return new ToContainerItemBinding((ConstraintLayout) rootView, toContainerMain, toDivider,
          toIcon, toTimeStart, toTitle);
    }
    // After a break, id holds the ID that failed. For example, a missing to_title gives a message
    // ending in id/to_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
