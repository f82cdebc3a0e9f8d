/*
 * Binds the activity_qurantine layout: three images and four ConstraintLayouts, one of which is
 * the root itself. inflate builds the tree from that layout and passes its root to bind, which
 * either returns a filled instance or throws with the name of the first missing child.
 * quarantineActivityBack and getRoot() return the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityQurantineBinding implements ViewBinding {
  /**
   * Set from a cast in bind; the inflated root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView223;

  /**
   * Holds the root view, not a child, so it is the same reference that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout quarantineActivityBack;

  @NonNull
  public final ConstraintLayout quarantineCheckPass;

  @NonNull
  public final ConstraintLayout quarantineGetPass;

  @NonNull
  public final ConstraintLayout quarantineRegPass;

  /**
   * Only bind calls this, after six lookups succeed and the root has been cast.
   */
  private ActivityQurantineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView21, @NonNull ImageView imageView22,
      @NonNull ImageView imageView223, @NonNull ConstraintLayout quarantineActivityBack,
      @NonNull ConstraintLayout quarantineCheckPass, @NonNull ConstraintLayout quarantineGetPass,
      @NonNull ConstraintLayout quarantineRegPass) {
    this.rootView = rootView;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.imageView223 = imageView223;
    this.quarantineActivityBack = quarantineActivityBack;
    this.quarantineCheckPass = quarantineCheckPass;
    this.quarantineGetPass = quarantineGetPass;
    this.quarantineRegPass = quarantineRegPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQurantineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQurantineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below, so the parent is used only to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_qurantine, parent, false);
    // A true value with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six ids are looked up in turn; the first null result ends the block and leads to the throw
   * with that id.
   */
  @NonNull
  public static ActivityQurantineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView223;
      ImageView imageView223 = ViewBindings.findChildViewById(rootView, id);
      if (imageView223 == null) {
        break missingId;
      }

      // No lookup is made for this field, because it takes the root directly. It therefore cannot
      // trigger the missing-view exception, and it needs the root to be a ConstraintLayout or the
      // cast throws.
      ConstraintLayout quarantineActivityBack = (ConstraintLayout) rootView;

      id = R.id.quarantineCheckPass;
      // The found view is cast to ConstraintLayout on assignment, so a view of another class under
      // this id throws ClassCastException.
      ConstraintLayout quarantineCheckPass = ViewBindings.findChildViewById(rootView, id);
      if (quarantineCheckPass == null) {
        break missingId;
      }

      id = R.id.quarantineGetPass;
      ConstraintLayout quarantineGetPass = ViewBindings.findChildViewById(rootView, id);
      if (quarantineGetPass == null) {
        break missingId;
      }

      id = R.id.quarantineRegPass;
      ConstraintLayout quarantineRegPass = ViewBindings.findChildViewById(rootView, id);
      if (quarantineRegPass == null) {
        break missingId;
      }

      return new ActivityQurantineBinding((ConstraintLayout) rootView, imageView21, imageView22,
          imageView223, quarantineActivityBack, quarantineCheckPass, quarantineGetPass,
          quarantineRegPass);
    }
    // The message names the id being tried when the block was left, for example the id of
    // quarantineCheckPass if the three images were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
