/*
 * Binds a LinearLayout-rooted bottom-sheet layout to typed fields for its back icon, back button
 * and description text. inflate builds the tree and passes it to bind. bind reuses the root as the
 * container field, looks up the three remaining views by id, and throws a NullPointerException
 * carrying the resource name of the first one that is absent. rootView and
 * fragmentBottomSheetContainer end up pointing at the same LinearLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentCarsharinInsarancePolicyBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, not a separate child, so changes made through either field affect
   * the one view.
   */
  @NonNull
  public final LinearLayout fragmentBottomSheetContainer;

  @NonNull
  public final ImageView fragmentBottomSheetInsuranceBack;

  @NonNull
  public final Button fragmentBottomSheetInsuranceBackButton;

  @NonNull
  public final TextView fragmentBottomSheetInsuranceDescription;

  private FragmentCarsharinInsarancePolicyBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentBottomSheetContainer,
      @NonNull ImageView fragmentBottomSheetInsuranceBack,
      @NonNull Button fragmentBottomSheetInsuranceBackButton,
      @NonNull TextView fragmentBottomSheetInsuranceDescription) {
    this.rootView = rootView;
    this.fragmentBottomSheetContainer = fragmentBottomSheetContainer;
    this.fragmentBottomSheetInsuranceBack = fragmentBottomSheetInsuranceBack;
    this.fragmentBottomSheetInsuranceBackButton = fragmentBottomSheetInsuranceBackButton;
    this.fragmentBottomSheetInsuranceDescription = fragmentBottomSheetInsuranceDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsharinInsarancePolicyBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand so that bind receives the layout root; attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static FragmentCarsharinInsarancePolicyBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_carsharin_insarance_policy_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsharinInsarancePolicyBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, so it needs no search. It is cast before any id is checked,
      // which means a root that is not a LinearLayout fails with ClassCastException even when
      // every child exists.
      LinearLayout fragmentBottomSheetContainer = (LinearLayout) rootView;

      // The three searched lookups run in this order, and the first one that returns null decides
      // which id the error names.
      id = R.id.fragment__bottom_sheet__insurance__back;
      ImageView fragmentBottomSheetInsuranceBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetInsuranceBack == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__insurance__back_button;
      Button fragmentBottomSheetInsuranceBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetInsuranceBackButton == null) {
        break missingId;
      }

      id = R.id.fragment__bottom_sheet__insurance__description;
      TextView fragmentBottomSheetInsuranceDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomSheetInsuranceDescription == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as the container field.
      return new FragmentCarsharinInsarancePolicyBottomSheetDialogBinding((LinearLayout) rootView,
          fragmentBottomSheetContainer, fragmentBottomSheetInsuranceBack,
          fragmentBottomSheetInsuranceBackButton, fragmentBottomSheetInsuranceDescription);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
