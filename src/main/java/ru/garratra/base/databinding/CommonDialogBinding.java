/*
 * Gives checked access to the common___dialog layout: a close button, a content frame and a title
 * under a LinearLayout root. inflate builds the tree and calls bind. bind resolves the three
 * children by id and throws as soon as one is absent, so a returned binding always holds all of
 * its views.
 */
package ru.garratra.base.databinding;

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

import ru.garratra.base.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton commonDialogClose;

  @NonNull
  public final FrameLayout commonDialogContainer;

  @NonNull
  public final MaterialTextView commonDialogTitle;

  private CommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton commonDialogClose,
      @NonNull FrameLayout commonDialogContainer,
      @NonNull MaterialTextView commonDialogTitle) {
    this.rootView = rootView;
    this.commonDialogClose = commonDialogClose;
    this.commonDialogContainer = commonDialogContainer;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attachment is done by the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.common___dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break from here carries the failing id out of the block to the error path and bypasses
    // construction.
    missingId: {
      id = R.id.common___dialog__close;
      // The lookup searches below the root but never the root itself. It yields null for a
      // non-ViewGroup root and casts unchecked, so a wrong view class under this id throws
      // ClassCastException.
      MaterialButton commonDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogClose == null) {
        break missingId;
      }

      id = R.id.common___dialog__container;
      FrameLayout commonDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContainer == null) {
        break missingId;
      }

      id = R.id.common___dialog__title;
      MaterialTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another ViewGroup type passes the lookups and then fails
      // on this cast.
      return new CommonDialogBinding((LinearLayout) rootView, commonDialogClose,
          commonDialogContainer, commonDialogTitle);
    }
    // The ids are tried as close, container, title. For example, if the container and title are
    // both missing, only the container id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
