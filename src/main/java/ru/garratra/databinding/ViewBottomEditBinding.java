/*
 * Wraps the view_bottom_edit layout, whose root ConstraintLayout is also exposed as
 * bottomEditView. inflate creates the tree and passes its root to bind. bind finds the three
 * required children by ID and throws NullPointerException naming the first one that is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewBottomEditBinding implements ViewBinding {
  /**
   * Same object as bottomEditView; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomEditBG;

  @NonNull
  public final LinearLayout bottomEditContainer;

  @NonNull
  public final ConstraintLayout bottomEditView;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  private ViewBottomEditBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomEditBG,
      @NonNull LinearLayout bottomEditContainer, @NonNull ConstraintLayout bottomEditView,
      @NonNull NestedScrollView nestedScrollView2) {
    this.rootView = rootView;
    this.bottomEditBG = bottomEditBG;
    this.bottomEditContainer = bottomEditContainer;
    this.bottomEditView = bottomEditView;
    this.nestedScrollView2 = nestedScrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root's layout_ attributes unapplied and the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view at this layout's root rather than the parent.
    // Attaching, if asked for, is done below and needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_bottom_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.bottomEditBG;
      View bottomEditBG = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditBG == null) {
        break missingId;
      }

      id = R.id.bottomEditContainer;
      LinearLayout bottomEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditContainer == null) {
        break missingId;
      }

      // The root is this field, taken by cast without a lookup and without changing id. A root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout bottomEditView = (ConstraintLayout) rootView;

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      return new ViewBottomEditBinding((ConstraintLayout) rootView, bottomEditBG,
          bottomEditContainer, bottomEditView, nestedScrollView2);
    }
    // Resolves the last ID tried to its package:type/entry name, for example one ending in
    // "id/nestedScrollView2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
