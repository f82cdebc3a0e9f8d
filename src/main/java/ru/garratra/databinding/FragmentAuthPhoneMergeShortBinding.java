/*
 * Binds the fragment_auth_phone_merge_short layout, rooted in a ConstraintLayout, to six typed
 * view references. Either inflate overload produces the tree and passes it to bind. bind looks up
 * every required child in a fixed order and constructs the binding only when all six exist. The
 * first missing id ends the search and is reported in an exception. The resulting fields never
 * change after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthPhoneMergeShortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain Button, so bind accepts any Button subclass under this id.
   */
  @NonNull
  public final Button addOtherNumberButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  @NonNull
  public final Button mergeConfirmButton;

  @NonNull
  public final TextView mergeDescription;

  @NonNull
  public final TextView mergeTitle;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees non-null
   * arguments.
   */
  private FragmentAuthPhoneMergeShortBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addOtherNumberButton, @NonNull ImageButton backButton,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull Button mergeConfirmButton,
      @NonNull TextView mergeDescription, @NonNull TextView mergeTitle) {
    this.rootView = rootView;
    this.addOtherNumberButton = addOtherNumberButton;
    this.backButton = backButton;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.mergeConfirmButton = mergeConfirmButton;
    this.mergeDescription = mergeDescription;
    this.mergeTitle = mergeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneMergeShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneMergeShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, while a non-null
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_auth_phone_merge_short, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneMergeShortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addOtherNumberButton;
      // The lookup covers only the descendants of rootView. A view with this id but of a
      // non-Button class makes the assignment throw ClassCastException.
      Button addOtherNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (addOtherNumberButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Example: if only bottomButtonsContainer is absent, addOtherNumberButton and backButton are
      // already found, id equals R.id.bottomButtonsContainer at the break, and that name appears
      // in the message.
      id = R.id.bottomButtonsContainer;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.mergeConfirmButton;
      Button mergeConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeConfirmButton == null) {
        break missingId;
      }

      id = R.id.mergeDescription;
      TextView mergeDescription = ViewBindings.findChildViewById(rootView, id);
      if (mergeDescription == null) {
        break missingId;
      }

      id = R.id.mergeTitle;
      TextView mergeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mergeTitle == null) {
        break missingId;
      }

      // Reached only when all six views are present. The root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentAuthPhoneMergeShortBinding((ConstraintLayout) rootView,
          addOtherNumberButton, backButton, bottomButtonsContainer, mergeConfirmButton,
          mergeDescription, mergeTitle);
    }
    // The numeric id is turned into its package:id/entry name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
