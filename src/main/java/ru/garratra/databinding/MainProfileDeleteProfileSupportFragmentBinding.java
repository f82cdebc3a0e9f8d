/*
 * Turns the layout resource named in inflate into an object holding typed references to its root
 * and six child views: two images, two Material buttons and two Material text views. inflate
 * builds the view tree, attaches it to a parent only if asked, and always ends in bind. bind finds
 * every child before it builds the object, so a finished binding has no null fields. Nothing is
 * searched again after bind returns; callers read the public final fields and getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * @noinspection unused
 */
public final class MainProfileDeleteProfileSupportFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, so a layout whose
   * root has any other type fails in bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final MaterialButton skip;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialButton support;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so bind is the only caller, and it calls this only after all six lookups have
   * succeeded.
   */
  private MainProfileDeleteProfileSupportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView picture, @NonNull MaterialButton skip,
      @NonNull MaterialTextView subtitle, @NonNull MaterialButton support,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.picture = picture;
    this.skip = skip;
    this.subtitle = subtitle;
    this.support = support;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileDeleteProfileSupportFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is returned unattached and the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileDeleteProfileSupportFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's own root view and not the
    // parent; parent only supplies layout params here. Attaching happens in the next step instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main__profile__delete_profile__support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileDeleteProfileSupportFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that was not
    // found. Code after the block runs only on such a break, because the block always ends in a
    // return.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.support;
      MaterialButton support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The searches above only look below the root, and the root itself is taken by this cast.
      return new MainProfileDeleteProfileSupportFragmentBinding((ConstraintLayout) rootView, close,
          picture, skip, subtitle, support, title);
    }
    // Example: if close is found but picture is not, id holds R.id.picture here, skip and the
    // later views are never searched, and the message ends with a name of the form
    // package:id/picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
