/*
 * Wraps the metro_divider_line layout, whose root is any View with no bound children. The inflate
 * overloads create it and call bind, which only rejects a null root before storing it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class MetroDividerLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MetroDividerLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; a true attachToParent needs it non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.metro_divider_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroDividerLineBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and the root is
    // accepted whatever its View subtype.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MetroDividerLineBinding(rootView);
  }
}
