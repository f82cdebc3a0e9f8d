/*
 * Binds the carsharing__bills_list__bottom_sheet layout, whose root is a ConstraintLayout, to
 * typed fields for a close icon, a RecyclerView, a title and a top divider. inflate creates the
 * tree and hands the root to bind. bind treats the root itself as the container field and looks up
 * only the four children by id, returning a binding or throwing with the first missing id. Because
 * the container field and the private root are the same object, getRoot and
 * carsharingBillsListBottomSheetContainer give the same view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingBillsListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, since bind assigns the cast root to it instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout carsharingBillsListBottomSheetContainer;

  @NonNull
  public final ImageView carsharingBillsListCloseIcon;

  @NonNull
  public final RecyclerView carsharingBillsListRv;

  @NonNull
  public final MaterialTextView carsharingBillsListTextTitle;

  @NonNull
  public final ImageView carsharingBillsListTopDivider;

  private CarsharingBillsListBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carsharingBillsListBottomSheetContainer,
      @NonNull ImageView carsharingBillsListCloseIcon, @NonNull RecyclerView carsharingBillsListRv,
      @NonNull MaterialTextView carsharingBillsListTextTitle,
      @NonNull ImageView carsharingBillsListTopDivider) {
    this.rootView = rootView;
    this.carsharingBillsListBottomSheetContainer = carsharingBillsListBottomSheetContainer;
    this.carsharingBillsListCloseIcon = carsharingBillsListCloseIcon;
    this.carsharingBillsListRv = carsharingBillsListRv;
    this.carsharingBillsListTextTitle = carsharingBillsListTextTitle;
    this.carsharingBillsListTopDivider = carsharingBillsListTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingBillsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingBillsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees this layout's root, then added to parent on request;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.carsharing__bills_list__bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingBillsListBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up by id: the root is used directly, so this entry can never be reported
      // missing, and a root that is not a ConstraintLayout throws ClassCastException before any
      // lookup.
      ConstraintLayout carsharingBillsListBottomSheetContainer = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break leaves id naming the child that was
      // absent, for example carsharingBillsListRv if the close icon was found but the list was
      // not.
      id = R.id.carsharingBillsListCloseIcon;
      ImageView carsharingBillsListCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListCloseIcon == null) {
        break missingId;
      }

      id = R.id.carsharingBillsListRv;
      RecyclerView carsharingBillsListRv = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListRv == null) {
        break missingId;
      }

      id = R.id.carsharingBillsListTextTitle;
      MaterialTextView carsharingBillsListTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListTextTitle == null) {
        break missingId;
      }

      id = R.id.carsharingBillsListTopDivider;
      ImageView carsharingBillsListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (carsharingBillsListTopDivider == null) {
        break missingId;
      }

      // Root and container are the same ConstraintLayout, passed twice so that both fields are
      // filled.
      return new CarsharingBillsListBottomSheetBinding((ConstraintLayout) rootView,
          carsharingBillsListBottomSheetContainer, carsharingBillsListCloseIcon,
          carsharingBillsListRv, carsharingBillsListTextTitle, carsharingBillsListTopDivider);
    }
    // Runs only after a break out of the block above, so id is the failed lookup and never the
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
