/*
 * Wraps the metro_bottom_sheet layout, whose FrameLayout root is exposed both by getRoot and as
 * bottomSheet, together with two child views found by id. bind takes the root by cast, then looks
 * up bottomSheetContainer and then expandIcon. It throws NullPointerException with the resource
 * name of the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.expandicon.ExpandIconView;

import ru.garratra.R;

public final class MetroBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; bind assigns it from the root by cast.
   */
  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  /**
   * Typed as ExpandIconView, so the view with this id must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ExpandIconView expandIcon;

  private MetroBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull FrameLayout bottomSheetContainer,
      @NonNull ExpandIconView expandIcon) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.expandIcon = expandIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.metro_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // No id lookup happens here, so this step cannot reach the missing-view path; a root that is
      // not a FrameLayout throws ClassCastException before id is set.
      FrameLayout bottomSheet = (FrameLayout) rootView;

      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      // If bottomSheetContainer was found but this lookup fails, id holds R.id.expandIcon when the
      // block is left.
      id = R.id.expandIcon;
      ExpandIconView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      return new MetroBottomSheetBinding((FrameLayout) rootView, bottomSheet, bottomSheetContainer,
          expandIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
