/*
 * Wraps an inflated bottom-sheet layout whose root is a LinearLayout and exposes its close
 * ImageView and list-container LinearLayout as typed fields. Both inflate overloads end in bind,
 * which looks up each required child by id and builds the instance only when every lookup
 * succeeds; otherwise it throws, naming the absent id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentSelectCarsharingBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentBottomSheetCarsharingClose;

  @NonNull
  public final LinearLayout fragmentBottomSheetCarsharingListContainer;

  private FragmentSelectCarsharingBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentBottomSheetCarsharingClose,
      @NonNull LinearLayout fragmentBottomSheetCarsharingListContainer) {
    this.rootView = rootView;
    this.fragmentBottomSheetCarsharingClose = fragmentBottomSheetCarsharingClose;
    this.fragmentBottomSheetCarsharingListContainer = fragmentBottomSheetCarsharingListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from parent without
    // attaching. Attaching happens below only on request, and a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_select_carsharing_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCarsharingBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still set. For example, if the close icon is found but the list container is
    // not, the message names the list container's id.
    missingId: {
      id = R.id.fragment__bottom_sheet__carsharing__close;
      ImageView fragmentBottomSheetCarsharingClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingClose == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__carsharing__list_container;
      LinearLayout fragmentBottomSheetCarsharingListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetCarsharingListContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when both
      // children were found.
      return new FragmentSelectCarsharingBottomSheetDialogBinding((LinearLayout) rootView,
          fragmentBottomSheetCarsharingClose, fragmentBottomSheetCarsharingListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
