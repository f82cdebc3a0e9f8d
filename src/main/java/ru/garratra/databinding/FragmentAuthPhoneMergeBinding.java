/*
 * Binds the fragment_auth_phone_merge layout, whose root must be a FrameLayout, to five typed view
 * references. inflate builds the tree and delegates to bind. bind resolves each child id in order
 * and creates the instance only when all five are found; otherwise it throws, naming the first
 * absent id. The fields are then fixed for the life of the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentAuthPhoneMergeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton addOtherNumberButton;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final MaterialButton mergeConfirmButton;

  @NonNull
  public final MaterialTextView mergeDescription;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private so that construction goes through bind, after every view has been found.
   */
  private FragmentAuthPhoneMergeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton addOtherNumberButton, @NonNull ImageView arrowBack,
      @NonNull MaterialButton mergeConfirmButton, @NonNull MaterialTextView mergeDescription,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.addOtherNumberButton = addOtherNumberButton;
    this.arrowBack = arrowBack;
    this.mergeConfirmButton = mergeConfirmButton;
    this.mergeDescription = mergeDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout params until the caller attaches
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root, which bind needs.
    // Attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.fragment_auth_phone_merge, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneMergeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addOtherNumberButton;
      MaterialButton addOtherNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (addOtherNumberButton == null) {
        break missingId;
      }

      // Example: if addOtherNumberButton is found but arrowBack is not, the break leaves id equal
      // to R.id.arrowBack. The exception names arrowBack, and mergeConfirmButton and the later
      // views are never looked up.
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.mergeConfirmButton;
      MaterialButton mergeConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeConfirmButton == null) {
        break missingId;
      }

      id = R.id.mergeDescription;
      MaterialTextView mergeDescription = ViewBindings.findChildViewById(rootView, id);
      if (mergeDescription == null) {
        break missingId;
      }

      // If several descendants share this id, the match under the earliest child in order is
      // returned.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException when the layout root is of another class.
      return new FragmentAuthPhoneMergeBinding((FrameLayout) rootView, addOtherNumberButton,
          arrowBack, mergeConfirmButton, mergeDescription, title);
    }
    // The resource name turns the numeric id into a readable package:id/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
