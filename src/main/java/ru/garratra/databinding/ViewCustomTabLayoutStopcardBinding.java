/*
 * Binds the view_custom_tab_layout_stopcard layout, which has two image views and a text view
 * under a ConstraintLayout root, into final typed fields. inflate creates the tree and passes it
 * to bind, which looks up each child and throws an error naming the first one not found.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewCustomTabLayoutStopcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView informationIcon;

  /**
   * Bound from the text_custom_tab id, so the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView textCustomTab;

  @NonNull
  public final ImageView whiteIcon;

  private ViewCustomTabLayoutStopcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView informationIcon, @NonNull TextView textCustomTab,
      @NonNull ImageView whiteIcon) {
    this.rootView = rootView;
    this.informationIcon = informationIcon;
    this.textCustomTab = textCustomTab;
    this.whiteIcon = whiteIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTabLayoutStopcardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTabLayoutStopcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_tab_layout_stopcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTabLayoutStopcardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. If informationIcon is present but text_custom_tab and
      // whiteIcon are not, the error names text_custom_tab.
      id = R.id.informationIcon;
      ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationIcon == null) {
        break missingId;
      }

      id = R.id.text_custom_tab;
      TextView textCustomTab = ViewBindings.findChildViewById(rootView, id);
      if (textCustomTab == null) {
        break missingId;
      }

      id = R.id.whiteIcon;
      ImageView whiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteIcon == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, and a root of another type throws
      // ClassCastException.
      return new ViewCustomTabLayoutStopcardBinding((ConstraintLayout) rootView, informationIcon,
          textCustomTab, whiteIcon);
    }
    // Readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
