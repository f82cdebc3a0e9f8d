/*
 * Gives typed access to the six child views of the common___single_select_dialog__item layout,
 * whose root is a ConstraintLayout. inflate builds the tree from that layout and hands the root to
 * bind. bind looks each child up by id, and the private constructor runs only once all six are
 * found, so every public field of a returned binding is non-null. The fields refer to views inside
 * that one tree, so changes made through them show up in the inflated item.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.R;

public final class CommonSingleSelectDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonSingleSelectDialogItemDivider;

  @NonNull
  public final ImageView commonSingleSelectDialogItemIcon;

  @NonNull
  public final ImageView commonSingleSelectDialogItemSelectedIcon;

  @NonNull
  public final MaterialTextView commonSingleSelectDialogItemSubtitle;

  @NonNull
  public final MaterialTextView commonSingleSelectDialogItemSubtitleBottom;

  @NonNull
  public final MaterialTextView commonSingleSelectDialogItemTitle;

  private CommonSingleSelectDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonSingleSelectDialogItemDivider,
      @NonNull ImageView commonSingleSelectDialogItemIcon,
      @NonNull ImageView commonSingleSelectDialogItemSelectedIcon,
      @NonNull MaterialTextView commonSingleSelectDialogItemSubtitle,
      @NonNull MaterialTextView commonSingleSelectDialogItemSubtitleBottom,
      @NonNull MaterialTextView commonSingleSelectDialogItemTitle) {
    this.rootView = rootView;
    this.commonSingleSelectDialogItemDivider = commonSingleSelectDialogItemDivider;
    this.commonSingleSelectDialogItemIcon = commonSingleSelectDialogItemIcon;
    this.commonSingleSelectDialogItemSelectedIcon = commonSingleSelectDialogItemSelectedIcon;
    this.commonSingleSelectDialogItemSubtitle = commonSingleSelectDialogItemSubtitle;
    this.commonSingleSelectDialogItemSubtitleBottom = commonSingleSelectDialogItemSubtitleBottom;
    this.commonSingleSelectDialogItemTitle = commonSingleSelectDialogItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleSelectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout
    // parameters on the root while leaving the choice to attach to the caller. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common___single_select_dialog__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleSelectDialogItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the labelled break leaves
    // the block with id still naming that view. Lookups run in the order divider, icon, selected
    // icon, subtitle, bottom subtitle, title, and only the first missing one is reported: with
    // both icon and title absent, the message names the icon.
    missingId: {
      id = R.id.common___single_select_dialog__item__divider;
      View commonSingleSelectDialogItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemDivider == null) {
        break missingId;
      }

      id = R.id.common___single_select_dialog__item__icon;
      ImageView commonSingleSelectDialogItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemIcon == null) {
        break missingId;
      }

      id = R.id.common___single_select_dialog__item__selected_icon;
      ImageView commonSingleSelectDialogItemSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemSelectedIcon == null) {
        break missingId;
      }

      id = R.id.common___single_select_dialog__item__subtitle;
      MaterialTextView commonSingleSelectDialogItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemSubtitle == null) {
        break missingId;
      }

      id = R.id.common___single_select_dialog__item__subtitle_bottom;
      MaterialTextView commonSingleSelectDialogItemSubtitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemSubtitleBottom == null) {
        break missingId;
      }

      id = R.id.common___single_select_dialog__item__title;
      MaterialTextView commonSingleSelectDialogItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new CommonSingleSelectDialogItemBinding((ConstraintLayout) rootView,
          commonSingleSelectDialogItemDivider, commonSingleSelectDialogItemIcon,
          commonSingleSelectDialogItemSelectedIcon, commonSingleSelectDialogItemSubtitle,
          commonSingleSelectDialogItemSubtitleBottom, commonSingleSelectDialogItemTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // An id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
