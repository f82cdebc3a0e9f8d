/*
 * Inflates or wraps some_layout_short and exposes its LinearLayout root and one MaterialTextView,
 * some_layout_text. bind requires that text view under the root and throws a NullPointerException
 * naming it when it is absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class SomeLayoutShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one required child; bind never builds a binding without it.
   */
  @NonNull
  public final MaterialTextView someLayoutText;

  private SomeLayoutShortBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView someLayoutText) {
    this.rootView = rootView;
    this.someLayoutText = someLayoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SomeLayoutShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SomeLayoutShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind. parent, if any, only supplies
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.some_layout_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SomeLayoutShortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, id can only be R.id.some_layout_text when the break is taken.
    missingId: {
      id = R.id.some_layout_text;
      MaterialTextView someLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (someLayoutText == null) {
        break missingId;
      }

      // The root is cast only after the text view is found; a root that is not a LinearLayout then
      // fails with ClassCastException.
      return new SomeLayoutShortBinding((LinearLayout) rootView, someLayoutText);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
