/*
 * Binds the end-of-rent scooter layout: inflate creates the tree and bind finds six required views
 * by id, in field order. bind passes them to the private constructor only when every lookup
 * succeeds, and otherwise throws naming the first id it could not find. The binding stores only
 * final references and sets no listeners or text itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Only bind creates instances, so a returned binding has all six views set.
 */
public final class ActivityScooterEndRentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final Button buttonMakePhoto;

  /**
   * layoutMakePhoto and layoutOpenLock are only found here; their visibility is not changed, so
   * which one shows first depends on the layout and the caller.
   */
  @NonNull
  public final LinearLayout layoutMakePhoto;

  @NonNull
  public final LinearLayout layoutOpenLock;

  @NonNull
  public final Button openLockButton;

  @NonNull
  public final TextView titleTextView;

  private ActivityScooterEndRentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull Button buttonMakePhoto,
      @NonNull LinearLayout layoutMakePhoto, @NonNull LinearLayout layoutOpenLock,
      @NonNull Button openLockButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonMakePhoto = buttonMakePhoto;
    this.layoutMakePhoto = layoutMakePhoto;
    this.layoutOpenLock = layoutOpenLock;
    this.openLockButton = openLockButton;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the root as ConstraintLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterEndRentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScooterEndRentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the root is returned and bound. The parent, if
    // present, is used only for LayoutParams until addView below.
    View root = inflater.inflate(R.layout.activity_scooter_end_rent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if layoutOpenLock were missing, the first three lookups would pass, id would stay
   * at R.id.layoutOpenLock, and openLockButton and titleTextView would never be looked up.
   */
  @NonNull
  public static ActivityScooterEndRentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the error below.
    int id;
    // Leaving this block by break always leads to the throw below, since the success path returns
    // from inside it.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonMakePhoto;
      Button buttonMakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonMakePhoto == null) {
        break missingId;
      }

      id = R.id.layoutMakePhoto;
      LinearLayout layoutMakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutMakePhoto == null) {
        break missingId;
      }

      id = R.id.layoutOpenLock;
      LinearLayout layoutOpenLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenLock == null) {
        break missingId;
      }

      id = R.id.openLockButton;
      Button openLockButton = ViewBindings.findChildViewById(rootView, id);
      if (openLockButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all six lookups have passed.
      return new ActivityScooterEndRentBinding((ConstraintLayout) rootView, buttonClose,
          buttonMakePhoto, layoutMakePhoto, layoutOpenLock, openLockButton, titleTextView);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a
    // package:type/entry string, so the exception names that view rather than showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
