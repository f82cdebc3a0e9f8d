/*
 * Binds the organization dialog layout: a ConstraintLayout root holding a view under the common
 * bottom-sheet ID, a close icon, a RecyclerView and a title. inflate produces the view tree and
 * passes its root to bind. bind resolves the four children by ID before creating the instance
 * through the private constructor. The first ID it cannot resolve ends binding with an exception
 * carrying that ID's resource name. Instances are built no other way, so every field is non-null
 * once returned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainCardViewUniversalScooterOrganizationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any class under this ID; callers who need that
   * class's own methods must cast it.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final ImageView mainUniversalScooterFragmentOrganizationClose;

  @NonNull
  public final RecyclerView mainUniversalScooterFragmentOrganizationRv;

  @NonNull
  public final TextView mainUniversalScooterFragmentOrganizationTitle;

  private MainCardViewUniversalScooterOrganizationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet,
      @NonNull ImageView mainUniversalScooterFragmentOrganizationClose,
      @NonNull RecyclerView mainUniversalScooterFragmentOrganizationRv,
      @NonNull TextView mainUniversalScooterFragmentOrganizationTitle) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainUniversalScooterFragmentOrganizationClose = mainUniversalScooterFragmentOrganizationClose;
    this.mainUniversalScooterFragmentOrganizationRv = mainUniversalScooterFragmentOrganizationRv;
    this.mainUniversalScooterFragmentOrganizationTitle = mainUniversalScooterFragmentOrganizationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganizationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached and without layout params derived from its
    // layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganizationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout attributes while returning
    // the root, not the parent, to bind.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__organization_dialog, parent, false);
    // Attaching happens before binding, so a layout missing a child still leaves its root inside
    // parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterOrganizationDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // Unlike the lookups below, this one cannot fail with ClassCastException, since every view
      // is a View; it fails only when the ID is absent.
      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___universal_scooter__fragment__organization_close;
      ImageView mainUniversalScooterFragmentOrganizationClose = ViewBindings.findChildViewById(rootView, id);
      if (mainUniversalScooterFragmentOrganizationClose == null) {
        break missingId;
      }

      id = R.id.main___universal_scooter__fragment__organization_rv;
      RecyclerView mainUniversalScooterFragmentOrganizationRv = ViewBindings.findChildViewById(rootView, id);
      if (mainUniversalScooterFragmentOrganizationRv == null) {
        break missingId;
      }

      id = R.id.main___universal_scooter__fragment__organization_title;
      // TextView also accepts subclasses such as MaterialTextView, so the layout may use either
      // class for the title.
      TextView mainUniversalScooterFragmentOrganizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainUniversalScooterFragmentOrganizationTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, the type that getRoot then
      // returns without further checks.
      return new MainCardViewUniversalScooterOrganizationDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainUniversalScooterFragmentOrganizationClose,
          mainUniversalScooterFragmentOrganizationRv, mainUniversalScooterFragmentOrganizationTitle);
    }
    // Only reached through a break. id then holds the resource ID of the first child not found,
    // which is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
