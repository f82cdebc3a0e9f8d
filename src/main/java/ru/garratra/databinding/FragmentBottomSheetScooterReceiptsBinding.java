/*
 * Binds the scooter receipts bottom sheet layout, holding an ImageView and a RecyclerView. Both
 * inflate overloads pass the inflated tree to bind, which requires both children, checks the
 * ImageView first, and throws a NullPointerException naming the first one missing.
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

import ru.garratra.R;

public final class FragmentBottomSheetScooterReceiptsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView receiptsRecycler;

  /**
   * Only stores references; bind has already checked each for null.
   */
  private FragmentBottomSheetScooterReceiptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView receiptsRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.receiptsRecycler = receiptsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetScooterReceiptsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetScooterReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the next step so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_scooter_receipts, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetScooterReceiptsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.receiptsRecycler;
      RecyclerView receiptsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (receiptsRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; reached only when both
      // children exist.
      return new FragmentBottomSheetScooterReceiptsBinding((ConstraintLayout) rootView, closeButton,
          receiptsRecycler);
    }
    // If closeButton is found but receiptsRecycler is not, id still holds R.id.receiptsRecycler
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
