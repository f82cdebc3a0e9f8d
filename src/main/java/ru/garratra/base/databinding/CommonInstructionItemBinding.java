/*
 * Binds one page layout, common___instruction__item: an image, a message text and a title text
 * under a ConstraintLayout root. inflate builds the tree and then calls bind. bind finds the three
 * children by id and throws on the first one absent, so a returned binding has every view set.
 * Instances are immutable and can only be made through these static methods.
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

public final class CommonInstructionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as a plain ImageView, so the view under this id must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView commonInstructionItemImage;

  @NonNull
  public final MaterialTextView commonInstructionItemMessage;

  @NonNull
  public final MaterialTextView commonInstructionItemTitle;

  private CommonInstructionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonInstructionItemImage,
      @NonNull MaterialTextView commonInstructionItemMessage,
      @NonNull MaterialTextView commonInstructionItemTitle) {
    this.rootView = rootView;
    this.commonInstructionItemImage = commonInstructionItemImage;
    this.commonInstructionItemMessage = commonInstructionItemMessage;
    this.commonInstructionItemTitle = commonInstructionItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInstructionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInstructionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true, the addView below
    // attaches the root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.common___instruction__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInstructionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break carries the failing id out of the block and skips the constructor.
    missingId: {
      id = R.id.common___instruction__item__image;
      // findChildViewById checks descendants but not the root, returns null for a root that is not
      // a ViewGroup, and casts unchecked. A non-ImageView under this id therefore fails with
      // ClassCastException rather than the missing-view error.
      ImageView commonInstructionItemImage = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionItemImage == null) {
        break missingId;
      }

      id = R.id.common___instruction__item__message;
      MaterialTextView commonInstructionItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionItemMessage == null) {
        break missingId;
      }

      id = R.id.common___instruction__item__title;
      MaterialTextView commonInstructionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionItemTitle == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout passes the lookups and then throws
      // ClassCastException here.
      return new CommonInstructionItemBinding((ConstraintLayout) rootView,
          commonInstructionItemImage, commonInstructionItemMessage, commonInstructionItemTitle);
    }
    // Ids are tried as image, message, title. For example, if the message and title are both
    // missing, only the message id appears, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
