/*
 * Wraps the common___context_menu__item layout, which is a single MaterialTextView with no
 * children. inflate builds it and bind only checks for null and casts it, so getRoot is the only
 * way to reach the text view.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.R;

public final class CommonContextMenuItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private CommonContextMenuItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonContextMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is inflated with no parent, so its root layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonContextMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The explicit addView that follows attaches the view, so
    // attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.common___context_menu__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonContextMenuItemBinding bind(@NonNull View rootView) {
    // The null check exists because bind has no child lookup that would fail first. The message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be the MaterialTextView itself; any other view type throws ClassCastException.
    return new CommonContextMenuItemBinding((MaterialTextView) rootView);
  }
}
