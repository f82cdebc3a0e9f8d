/*
 * Binds one inflated list-item layout whose root is a ConstraintLayout and exposes six typed child
 * views: an arrow and an icon image, title and description texts, a progress bar and a
 * register-message text. Callers get an instance from either inflate overload or from bind on an
 * existing view. Both inflate overloads inflate the item layout and pass its root to bind. bind
 * resolves the children in a fixed order and builds the instance only when all six are present.
 * Otherwise it throws a NullPointerException naming the first id that could not be found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentSelectCarsharingBottomSheetDialogItemBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind and is returned unchanged by getRoot, so the
   * caller adds this view to a container, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentBottomSheetCarsharingListArrow;

  @NonNull
  public final MaterialTextView fragmentBottomSheetCarsharingListListDescription;

  @NonNull
  public final ImageView fragmentBottomSheetCarsharingListListIcon;

  @NonNull
  public final MaterialTextView fragmentBottomSheetCarsharingListListTitle;

  @NonNull
  public final ProgressBar fragmentBottomSheetCarsharingListLoader;

  @NonNull
  public final TextView fragmentBottomSheetCarsharingListRegisterMessage;

  private FragmentSelectCarsharingBottomSheetDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentBottomSheetCarsharingListArrow,
      @NonNull MaterialTextView fragmentBottomSheetCarsharingListListDescription,
      @NonNull ImageView fragmentBottomSheetCarsharingListListIcon,
      @NonNull MaterialTextView fragmentBottomSheetCarsharingListListTitle,
      @NonNull ProgressBar fragmentBottomSheetCarsharingListLoader,
      @NonNull TextView fragmentBottomSheetCarsharingListRegisterMessage) {
    this.rootView = rootView;
    this.fragmentBottomSheetCarsharingListArrow = fragmentBottomSheetCarsharingListArrow;
    this.fragmentBottomSheetCarsharingListListDescription = fragmentBottomSheetCarsharingListListDescription;
    this.fragmentBottomSheetCarsharingListListIcon = fragmentBottomSheetCarsharingListListIcon;
    this.fragmentBottomSheetCarsharingListListTitle = fragmentBottomSheetCarsharingListListTitle;
    this.fragmentBottomSheetCarsharingListLoader = fragmentBottomSheetCarsharingListLoader;
    this.fragmentBottomSheetCarsharingListRegisterMessage = fragmentBottomSheetCarsharingListRegisterMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the item root is inflated without layout parameters from a container, so a
    // caller adding it to a list container later relies on that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes parent's layout parameters but does not attach.
    // The item is attached below only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_carsharing_bottom_sheet_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is ever
    // reported. For example, if the arrow, description, icon and title are found but the loader is
    // absent, id holds the loader id when the block breaks. The message then names the loader,
    // even if the register message is missing too.
    missingId: {
      id = R.id.fragment__bottom_sheet__carsharing_list__arrow;
      ImageView fragmentBottomSheetCarsharingListArrow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListArrow == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing_list__list_description;
      MaterialTextView fragmentBottomSheetCarsharingListListDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListListDescription == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing_list__list_icon;
      ImageView fragmentBottomSheetCarsharingListListIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListListIcon == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing_list__list_title;
      MaterialTextView fragmentBottomSheetCarsharingListListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListListTitle == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing_list__loader;
      ProgressBar fragmentBottomSheetCarsharingListLoader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListLoader == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing_list__register_message;
      TextView fragmentBottomSheetCarsharingListRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListRegisterMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout. This check
      // comes only after all six children were found.
      return new FragmentSelectCarsharingBottomSheetDialogItemBinding((ConstraintLayout) rootView,
          fragmentBottomSheetCarsharingListArrow, fragmentBottomSheetCarsharingListListDescription,
          fragmentBottomSheetCarsharingListListIcon, fragmentBottomSheetCarsharingListListTitle,
          fragmentBottomSheetCarsharingListLoader, fragmentBottomSheetCarsharingListRegisterMessage);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
