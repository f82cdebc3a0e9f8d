/*
 * Gives typed, null-free access to the views of the common___bottom_sheet layout: a close button,
 * a content frame, a circular progress indicator and a title text under a ConstraintLayout root.
 * Both inflate overloads build the view tree and pass it to bind, and bind is also the entry point
 * for a root that was inflated elsewhere. bind looks up the four children and builds an instance
 * only when all of them exist, so every public field of a returned binding is set. There is no
 * other way to create an instance, because the constructor is private.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.R;

public final class CommonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonBottomSheetClose;

  @NonNull
  public final FrameLayout commonBottomSheetContainer;

  @NonNull
  public final CircularProgressIndicator commonBottomSheetProgress;

  @NonNull
  public final MaterialTextView commonBottomSheetTitle;

  private CommonBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonBottomSheetClose,
      @NonNull FrameLayout commonBottomSheetContainer,
      @NonNull CircularProgressIndicator commonBottomSheetProgress,
      @NonNull MaterialTextView commonBottomSheetTitle) {
    this.rootView = rootView;
    this.commonBottomSheetClose = commonBottomSheetClose;
    this.commonBottomSheetContainer = commonBottomSheetContainer;
    this.commonBottomSheetProgress = commonBottomSheetProgress;
    this.commonBottomSheetTitle = commonBottomSheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the LayoutInflater ignores the root's own layout_ attributes and creates no
   * layout params for it; the caller supplies params later when it adds the root to a parent.
   */
  @NonNull
  public static CommonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent is used only to build layout params
    // and the explicit addView below does the attaching. Passing attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.common___bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break from this labelled block skips the constructor and leaves id holding the id that was
    // just tried, which the code after the block reports.
    missingId: {
      id = R.id.common___bottom_sheet__close;
      // findChildViewById walks the root's children and their subtrees but never tests the root
      // itself. It returns null when the root is not a ViewGroup, and its result is cast
      // unchecked, so a view of another class under this id fails with ClassCastException.
      MaterialButton commonBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetClose == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__container;
      FrameLayout commonBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__progress;
      CircularProgressIndicator commonBottomSheetProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetProgress == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__title;
      MaterialTextView commonBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetTitle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root. Any other ViewGroup gets past all four lookups
      // and then throws ClassCastException here rather than NullPointerException.
      return new CommonBottomSheetBinding((ConstraintLayout) rootView, commonBottomSheetClose,
          commonBottomSheetContainer, commonBottomSheetProgress, commonBottomSheetTitle);
    }
    // Lookups run in the fixed order close, container, progress, title, and only the first absent
    // id is named. For example, with both progress and title missing, the message names only the
    // progress id, in its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
