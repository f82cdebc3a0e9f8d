/*
 * Binds the toolbar_dashboard layout, a ConstraintLayout root holding a title TextView and a close
 * ImageButton. inflate loads the layout and calls bind. bind looks up both views by id and throws
 * a NullPointerException naming the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ToolbarDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to ConstraintLayout only after both children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardToolbarTitle;

  @NonNull
  public final ImageButton closeCardButton;

  private ToolbarDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardToolbarTitle, @NonNull ImageButton closeCardButton) {
    this.rootView = rootView;
    this.cardToolbarTitle = cardToolbarTitle;
    this.closeCardButton = closeCardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the toolbar root, not the parent. Attaching,
    // which needs a non-null parent, is done by addView instead.
    View root = inflater.inflate(R.layout.toolbar_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDashboardBinding bind(@NonNull View rootView) {

    // Set before each lookup, so after a break it holds the id that was not found. With both views
    // absent, cardToolbarTitle is reported.
    int id;
    missingId: {
      id = R.id.cardToolbarTitle;
      TextView cardToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarTitle == null) {
        break missingId;
      }

      id = R.id.closeCardButton;
      ImageButton closeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCardButton == null) {
        break missingId;
      }

      // Once both views are found, a root of another type fails here with ClassCastException
      // instead of the missing-view error.
      return new ToolbarDashboardBinding((ConstraintLayout) rootView, cardToolbarTitle,
          closeCardButton);
    }
    // Builds the message from the failing id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
