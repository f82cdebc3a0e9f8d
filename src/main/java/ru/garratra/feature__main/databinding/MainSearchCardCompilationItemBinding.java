/*
 * Gives typed access to the compilation item layout, whose root is a LinearLayout, not a
 * ConstraintLayout, holding an icon and a name text view. The root is also exposed as the
 * container field. Both inflate overloads end in bind, the sole caller of the constructor, so
 * every field of an instance is non-null. A missing child makes bind throw a NullPointerException
 * naming its id.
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

public final class MainSearchCardCompilationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView and getRoot, taken from the cast in bind.
   */
  @NonNull
  public final LinearLayout mainSearchCardCompilationItemContainer;

  @NonNull
  public final ImageView mainSearchCardCompilationItemIcon;

  @NonNull
  public final MaterialTextView mainSearchCardCompilationItemName;

  private MainSearchCardCompilationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainSearchCardCompilationItemContainer,
      @NonNull ImageView mainSearchCardCompilationItemIcon,
      @NonNull MaterialTextView mainSearchCardCompilationItemName) {
    this.rootView = rootView;
    this.mainSearchCardCompilationItemContainer = mainSearchCardCompilationItemContainer;
    this.mainSearchCardCompilationItemIcon = mainSearchCardCompilationItemIcon;
    this.mainSearchCardCompilationItemName = mainSearchCardCompilationItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardCompilationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardCompilationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind gets the LinearLayout root. Attachment is a
    // separate addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.main__search_card___compilation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardCompilationItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout mainSearchCardCompilationItemContainer = (LinearLayout) rootView;

      id = R.id.main__search_card___compilation_item__icon;
      // The icon is checked before the name. With the icon missing, id holds the icon id and the
      // name is never looked up.
      ImageView mainSearchCardCompilationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardCompilationItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_card___compilation_item__name;
      MaterialTextView mainSearchCardCompilationItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardCompilationItemName == null) {
        break missingId;
      }

      return new MainSearchCardCompilationItemBinding((LinearLayout) rootView,
          mainSearchCardCompilationItemContainer, mainSearchCardCompilationItemIcon,
          mainSearchCardCompilationItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
