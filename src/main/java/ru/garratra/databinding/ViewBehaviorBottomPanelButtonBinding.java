/*
 * Wraps the R.layout.view_behavior_bottom_panel_button tree, a FrameLayout root holding an
 * ImageButton and a Button, and gives typed access to both. The two inflate overloads lead into
 * bind, which resolves the children by id in a fixed order and builds the binding only when both
 * are found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBehaviorBottomPanelButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton customImageBottomButton;

  @NonNull
  public final Button customTextBottomButton;

  private ViewBehaviorBottomPanelButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton customImageBottomButton, @NonNull Button customTextBottomButton) {
    this.rootView = rootView;
    this.customImageBottomButton = customImageBottomButton;
    this.customTextBottomButton = customTextBottomButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBehaviorBottomPanelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated with no parent layout parameters and is
    // not attached anywhere, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBehaviorBottomPanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_behavior_bottom_panel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBehaviorBottomPanelButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customImageBottomButton;
      // findChildViewById returns null when no child has this id, which exits the block with id
      // naming the image button; the Button lookup is then never reached.
      ImageButton customImageBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (customImageBottomButton == null) {
        break missingId;
      }

      id = R.id.customTextBottomButton;
      Button customTextBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (customTextBottomButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a tree with another root type fails
      // here with ClassCastException.
      return new ViewBehaviorBottomPanelButtonBinding((FrameLayout) rootView,
          customImageBottomButton, customTextBottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
