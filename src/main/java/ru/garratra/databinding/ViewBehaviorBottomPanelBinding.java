/*
 * Wraps the R.layout.view_behavior_bottom_panel tree, whose root is itself a HorizontalScrollView,
 * and exposes that root and the LinearLayout inside it. Inflate builds the tree and hands it to
 * bind, which does the single lookup and throws if the inner layout is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBehaviorBottomPanelBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HorizontalScrollView bottomBehaviorPanel;

  @NonNull
  public final LinearLayout bottomBehaviorPanelLayout;

  private ViewBehaviorBottomPanelBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView bottomBehaviorPanel,
      @NonNull LinearLayout bottomBehaviorPanelLayout) {
    this.rootView = rootView;
    this.bottomBehaviorPanel = bottomBehaviorPanel;
    this.bottomBehaviorPanelLayout = bottomBehaviorPanelLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBehaviorBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBehaviorBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_behavior_bottom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBehaviorBottomPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed here because bottomBehaviorPanel is the root view cast. getRoot() and
      // bottomBehaviorPanel therefore return the same object, and a root of another type throws
      // ClassCastException before any id is checked.
      HorizontalScrollView bottomBehaviorPanel = (HorizontalScrollView) rootView;

      id = R.id.bottomBehaviorPanelLayout;
      // This is the only child searched by id. If it is null, the block is left with id set to
      // R.id.bottomBehaviorPanelLayout for the message below.
      LinearLayout bottomBehaviorPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBehaviorPanelLayout == null) {
        break missingId;
      }

      return new ViewBehaviorBottomPanelBinding((HorizontalScrollView) rootView,
          bottomBehaviorPanel, bottomBehaviorPanelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
