/*
 * Gives typed access to the favorites item layout: a ConstraintLayout root, exposed again as the
 * container field, an icon, a name text view and a second text view named add. Both inflate
 * overloads end in bind, which alone builds instances, so all five references are non-null. bind
 * checks the three children in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class MainSearchAddressFavoritesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainSearchAddressFavoritesItemAdd;

  /**
   * Same object as rootView, taken from the cast root inside bind.
   */
  @NonNull
  public final ConstraintLayout mainSearchAddressFavoritesItemContainer;

  @NonNull
  public final ImageView mainSearchAddressFavoritesItemIcon;

  @NonNull
  public final MaterialTextView mainSearchAddressFavoritesItemName;

  private MainSearchAddressFavoritesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainSearchAddressFavoritesItemAdd,
      @NonNull ConstraintLayout mainSearchAddressFavoritesItemContainer,
      @NonNull ImageView mainSearchAddressFavoritesItemIcon,
      @NonNull MaterialTextView mainSearchAddressFavoritesItemName) {
    this.rootView = rootView;
    this.mainSearchAddressFavoritesItemAdd = mainSearchAddressFavoritesItemAdd;
    this.mainSearchAddressFavoritesItemContainer = mainSearchAddressFavoritesItemContainer;
    this.mainSearchAddressFavoritesItemIcon = mainSearchAddressFavoritesItemIcon;
    this.mainSearchAddressFavoritesItemName = mainSearchAddressFavoritesItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressFavoritesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressFavoritesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the item root that bind expects;
    // parent is used only for layout params. Attaching, if asked for, happens by hand, and true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__search_address___favorites_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressFavoritesItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The order is add, icon, name, and id keeps the last one tried. With add and icon present
      // but name absent, the message names the name id.
      id = R.id.main__search_address___favorites_item__add;
      MaterialTextView mainSearchAddressFavoritesItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemAdd == null) {
        break missingId;
      }

      // The cast comes after the add lookup. A missing add is therefore reported as a
      // NullPointerException even when the root is not a ConstraintLayout. With add present, such
      // a root throws ClassCastException here.
      ConstraintLayout mainSearchAddressFavoritesItemContainer = (ConstraintLayout) rootView;

      id = R.id.main__search_address___favorites_item__icon;
      ImageView mainSearchAddressFavoritesItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_address___favorites_item__name;
      MaterialTextView mainSearchAddressFavoritesItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemName == null) {
        break missingId;
      }

      return new MainSearchAddressFavoritesItemBinding((ConstraintLayout) rootView,
          mainSearchAddressFavoritesItemAdd, mainSearchAddressFavoritesItemContainer,
          mainSearchAddressFavoritesItemIcon, mainSearchAddressFavoritesItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
