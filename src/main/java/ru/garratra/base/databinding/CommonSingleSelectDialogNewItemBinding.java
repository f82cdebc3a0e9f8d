/*
 * Gives typed access to the four child views of the common___single_select_dialog__new__item
 * layout, whose root is a ConstraintLayout. It looks up the same divider, icon, selected icon and
 * title ids as CommonSingleSelectDialogItemBinding, but it needs neither subtitle view. inflate
 * builds the tree and passes the root to bind. bind returns a binding only when all four children
 * exist, and otherwise throws naming the first one it could not find.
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

public final class CommonSingleSelectDialogNewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonSingleSelectDialogItemDivider;

  @NonNull
  public final ImageView commonSingleSelectDialogItemIcon;

  @NonNull
  public final ImageView commonSingleSelectDialogItemSelectedIcon;

  @NonNull
  public final MaterialTextView commonSingleSelectDialogItemTitle;

  private CommonSingleSelectDialogNewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonSingleSelectDialogItemDivider,
      @NonNull ImageView commonSingleSelectDialogItemIcon,
      @NonNull ImageView commonSingleSelectDialogItemSelectedIcon,
      @NonNull MaterialTextView commonSingleSelectDialogItemTitle) {
    this.rootView = rootView;
    this.commonSingleSelectDialogItemDivider = commonSingleSelectDialogItemDivider;
    this.commonSingleSelectDialogItemIcon = commonSingleSelectDialogItemIcon;
    this.commonSingleSelectDialogItemSelectedIcon = commonSingleSelectDialogItemSelectedIcon;
    this.commonSingleSelectDialogItemTitle = commonSingleSelectDialogItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleSelectDialogNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleSelectDialogNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so a null parent is fine
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.common___single_select_dialog__new__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleSelectDialogNewItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    // id tracks the view being looked up, and a null result breaks out of the block with that id.
    // The order is divider, icon, selected icon, title, so if only the title is missing, the first
    // three lookups succeed and the exception names the title id.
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

      id = R.id.common___single_select_dialog__item__title;
      MaterialTextView commonSingleSelectDialogItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new CommonSingleSelectDialogNewItemBinding((ConstraintLayout) rootView,
          commonSingleSelectDialogItemDivider, commonSingleSelectDialogItemIcon,
          commonSingleSelectDialogItemSelectedIcon, commonSingleSelectDialogItemTitle);
    }
    // The id is turned into its resource name for the message, which then reads Missing required
    // view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
