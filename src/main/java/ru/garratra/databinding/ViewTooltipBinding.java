/*
 * Wraps the view_tooltip layout: a CardView root with two TextViews, okayButton and toolTipText,
 * kept in final fields. Either inflate overload builds the tree and hands it to bind, the only
 * caller of the private constructor. bind throws a NullPointerException naming the first id it
 * cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewTooltipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView okayButton;

  @NonNull
  public final TextView toolTipText;

  private ViewTooltipBinding(@NonNull CardView rootView, @NonNull TextView okayButton,
      @NonNull TextView toolTipText) {
    this.rootView = rootView;
    this.okayButton = okayButton;
    this.toolTipText = toolTipText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own CardView; it is added to parent below
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // okayButton is checked first, so with both views missing the message names okayButton.
    missingId: {
      id = R.id.okayButton;
      TextView okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      id = R.id.toolTipText;
      TextView toolTipText = ViewBindings.findChildViewById(rootView, id);
      if (toolTipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ViewTooltipBinding((CardView) rootView, okayButton, toolTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
