/*
 * Holds typed references to the four views of the cards dialog layout, whose root is a
 * LinearLayout. The inflate overloads build R.layout.common___cards_dialog and pass its root to
 * bind, which looks up each child id in order and throws a NullPointerException naming the first
 * one that is missing. Only bind calls the private constructor, so every field of a built instance
 * is non-null.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonCardsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton commonCardsDialogClose;

  @NonNull
  public final FrameLayout commonCardsDialogContainer;

  @NonNull
  public final MaterialTextView commonCardsDialogTitle;

  /**
   * Unlike the other three, this view's id uses the common___dialog prefix rather than
   * common___cards_dialog, so a layout must define that exact id for bind to succeed.
   */
  @NonNull
  public final MaterialButton commonDialogAction;

  private CommonCardsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton commonCardsDialogClose,
      @NonNull FrameLayout commonCardsDialogContainer,
      @NonNull MaterialTextView commonCardsDialogTitle,
      @NonNull MaterialButton commonDialogAction) {
    this.rootView = rootView;
    this.commonCardsDialogClose = commonCardsDialogClose;
    this.commonCardsDialogContainer = commonCardsDialogContainer;
    this.commonCardsDialogTitle = commonCardsDialogTitle;
    this.commonDialogAction = commonDialogAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by hand below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common___cards_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardsDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.common___cards_dialog__close;
      MaterialButton commonCardsDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsDialogClose == null) {
        break missingId;
      }

      id = R.id.common___cards_dialog__container;
      FrameLayout commonCardsDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsDialogContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_dialog__title;
      MaterialTextView commonCardsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsDialogTitle == null) {
        break missingId;
      }

      id = R.id.common___dialog__action;
      MaterialButton commonDialogAction = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogAction == null) {
        break missingId;
      }

      return new CommonCardsDialogBinding((LinearLayout) rootView, commonCardsDialogClose,
          commonCardsDialogContainer, commonCardsDialogTitle, commonDialogAction);
    }
    // Builds the message from the resource name of the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
