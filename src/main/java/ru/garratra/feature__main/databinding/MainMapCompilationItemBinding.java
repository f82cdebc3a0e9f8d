/*
 * Binds the compilation item layout to typed fields: a LinearLayout root holding an icon and a
 * name label. Callers get an instance from either inflate overload or from bind on an existing
 * view, and every path ends in bind. bind resolves the children once, so later code reads the
 * fields instead of searching the tree.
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

public final class MainMapCompilationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout mainMapCompilationItemContainer;

  @NonNull
  public final ImageView mainMapCompilationItemIcon;

  @NonNull
  public final MaterialTextView mainMapCompilationItemName;

  private MainMapCompilationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainMapCompilationItemContainer,
      @NonNull ImageView mainMapCompilationItemIcon,
      @NonNull MaterialTextView mainMapCompilationItemName) {
    this.rootView = rootView;
    this.mainMapCompilationItemContainer = mainMapCompilationItemContainer;
    this.mainMapCompilationItemIcon = mainMapCompilationItemIcon;
    this.mainMapCompilationItemName = mainMapCompilationItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapCompilationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapCompilationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so parent only
    // supplies layout params and attaching happens separately below.
    View root = inflater.inflate(R.layout.main__map___compilation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapCompilationItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than a missing-ID error.
    LinearLayout mainMapCompilationItemContainer = (LinearLayout) rootView;

    int id;
    // Each lookup stores its ID in id first, so a break leaves id naming the first missing view.
    // Icon is checked before name, so if both are absent the icon ID is reported.
    missingId: {
      id = R.id.main__map___compilation_item__icon;
      ImageView mainMapCompilationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainMapCompilationItemIcon == null) {
        break missingId;
      }

      id = R.id.main__map___compilation_item__name;
      MaterialTextView mainMapCompilationItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainMapCompilationItemName == null) {
        break missingId;
      }

      return new MainMapCompilationItemBinding((LinearLayout) rootView,
          mainMapCompilationItemContainer, mainMapCompilationItemIcon, mainMapCompilationItemName);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
