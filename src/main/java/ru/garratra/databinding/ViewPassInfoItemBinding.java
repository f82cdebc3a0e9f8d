/*
 * Binds a pass info row whose LinearLayout root carries a title and an info text. inflate builds
 * the row, bind finds the two texts by id and wraps them, and getRoot returns the root.
 * passItemLine and rootView refer to the same LinearLayout object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPassInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView passItemInfo;

  /**
   * Same object as getRoot returns, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout passItemLine;

  @NonNull
  public final TextView passItemTitle;

  private ViewPassInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView passItemInfo, @NonNull LinearLayout passItemLine,
      @NonNull TextView passItemTitle) {
    this.rootView = rootView;
    this.passItemInfo = passItemInfo;
    this.passItemLine = passItemLine;
    this.passItemTitle = passItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPassInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPassInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pass_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPassInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; id then names it.
    int id;
    missingId: {
      // passItemInfo is looked up before the root is cast for passItemLine. A missing info view is
      // therefore reported even when the root has the wrong type.
      id = R.id.passItemInfo;
      TextView passItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (passItemInfo == null) {
        break missingId;
      }

      // The root layout itself is the passItemLine view.
      LinearLayout passItemLine = (LinearLayout) rootView;

      // The search covers only views below the root, so the root carrying this id would not
      // satisfy it.
      id = R.id.passItemTitle;
      TextView passItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (passItemTitle == null) {
        break missingId;
      }

      return new ViewPassInfoItemBinding((LinearLayout) rootView, passItemInfo, passItemLine,
          passItemTitle);
    }
    // Names the id left by the break. For example, with passItemInfo found and passItemTitle
    // missing, the message names passItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
