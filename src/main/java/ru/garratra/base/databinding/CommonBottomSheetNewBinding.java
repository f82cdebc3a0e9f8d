/*
 * Binds the common___bottom_sheet__new layout: a close button, a content frame, a plain decor
 * View, a circular progress indicator and a title under a ConstraintLayout root. inflate creates
 * the tree and delegates to bind, which resolves the five children by id and stops at the first
 * one it cannot find. The sixth field, containerBasePopup, is not looked up. It is the root
 * itself, so it and getRoot return the same object. Each instance is immutable and holds only
 * non-null views.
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

public final class CommonBottomSheetNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonBottomSheetNewClose;

  @NonNull
  public final FrameLayout commonBottomSheetNewContainer;

  @NonNull
  public final View commonBottomSheetNewDecor;

  @NonNull
  public final CircularProgressIndicator commonBottomSheetNewProgress;

  @NonNull
  public final MaterialTextView commonBottomSheetNewTitle;

  /**
   * This is the same object as rootView; bind fills both fields from a single cast of the root.
   */
  @NonNull
  public final ConstraintLayout containerBasePopup;

  private CommonBottomSheetNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonBottomSheetNewClose,
      @NonNull FrameLayout commonBottomSheetNewContainer, @NonNull View commonBottomSheetNewDecor,
      @NonNull CircularProgressIndicator commonBottomSheetNewProgress,
      @NonNull MaterialTextView commonBottomSheetNewTitle,
      @NonNull ConstraintLayout containerBasePopup) {
    this.rootView = rootView;
    this.commonBottomSheetNewClose = commonBottomSheetNewClose;
    this.commonBottomSheetNewContainer = commonBottomSheetNewContainer;
    this.commonBottomSheetNewDecor = commonBottomSheetNewDecor;
    this.commonBottomSheetNewProgress = commonBottomSheetNewProgress;
    this.commonBottomSheetNewTitle = commonBottomSheetNewTitle;
    this.containerBasePopup = containerBasePopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ width and height attributes are
    // dropped until the caller adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to produce fitting layout params. Attaching happens
    // through the addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.common___bottom_sheet__new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSheetNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id left at the id that failed. That keeps
    // construction and the error report on separate paths.
    missingId: {
      id = R.id.common___bottom_sheet__new__close;
      MaterialButton commonBottomSheetNewClose = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewClose == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__new__container;
      FrameLayout commonBottomSheetNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewContainer == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__new__decor;
      // The decor is typed only as View, so any view class under this id is accepted, unlike the
      // typed lookups around it.
      View commonBottomSheetNewDecor = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewDecor == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__new__progress;
      // The generic lookup casts unchecked. If this id belongs to a view that is not a
      // CircularProgressIndicator, the assignment throws ClassCastException instead of the
      // missing-view error.
      CircularProgressIndicator commonBottomSheetNewProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewProgress == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__new__title;
      MaterialTextView commonBottomSheetNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewTitle == null) {
        break missingId;
      }

      // This is not a lookup, because findChildViewById never examines the root itself. A root
      // that is not a ConstraintLayout passes all five lookups and then throws ClassCastException
      // here.
      ConstraintLayout containerBasePopup = (ConstraintLayout) rootView;

      return new CommonBottomSheetNewBinding((ConstraintLayout) rootView,
          commonBottomSheetNewClose, commonBottomSheetNewContainer, commonBottomSheetNewDecor,
          commonBottomSheetNewProgress, commonBottomSheetNewTitle, containerBasePopup);
    }
    // Only the first absent id in the order close, container, decor, progress, title is reported.
    // For example, if decor and title are both missing, the message names just the decor id in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
