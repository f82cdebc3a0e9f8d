/*
 * Gives typed access to the six child views of the metro__message layout. Both inflate overloads
 * build the layout and pass its root to bind, which finds each child by id and either returns a
 * new instance or throws, naming the first id it could not find. Fields are final and set once in
 * the private constructor, so a binding stays tied to the single view tree it was created from.
 */
package ru.garratra.feature__metro.databinding;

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

import ru.garratra.feature__metro.R;

public final class MetroMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View metroMessageBottomSpace;

  @NonNull
  public final MaterialButton metroMessageClose;

  @NonNull
  public final MaterialTextView metroMessageDescription;

  @NonNull
  public final ImageView metroMessageIcon;

  @NonNull
  public final ImageView metroMessageImage;

  @NonNull
  public final MaterialTextView metroMessageTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private MetroMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View metroMessageBottomSpace, @NonNull MaterialButton metroMessageClose,
      @NonNull MaterialTextView metroMessageDescription, @NonNull ImageView metroMessageIcon,
      @NonNull ImageView metroMessageImage, @NonNull MaterialTextView metroMessageTitle) {
    this.rootView = rootView;
    this.metroMessageBottomSpace = metroMessageBottomSpace;
    this.metroMessageClose = metroMessageClose;
    this.metroMessageDescription = metroMessageDescription;
    this.metroMessageIcon = metroMessageIcon;
    this.metroMessageImage = metroMessageImage;
    this.metroMessageTitle = metroMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it without
    // attaching, so root is always the layout's own root view.
    View root = inflater.inflate(R.layout.metro__message, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block early and skips the return, so control reaches the throw
    // below with id still set to the lookup that failed.
    missingId: {
      id = R.id.metro__message___bottom_space;
      View metroMessageBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageBottomSpace == null) {
        break missingId;
      }

      id = R.id.metro__message___close;
      MaterialButton metroMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageClose == null) {
        break missingId;
      }

      id = R.id.metro__message___description;
      MaterialTextView metroMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageDescription == null) {
        break missingId;
      }

      id = R.id.metro__message___icon;
      ImageView metroMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageIcon == null) {
        break missingId;
      }

      id = R.id.metro__message___image;
      ImageView metroMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageImage == null) {
        break missingId;
      }

      id = R.id.metro__message___title;
      MaterialTextView metroMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // six children were found.
      return new MetroMessageBinding((ConstraintLayout) rootView, metroMessageBottomSpace,
          metroMessageClose, metroMessageDescription, metroMessageIcon, metroMessageImage,
          metroMessageTitle);
    }
    // Example: if only the close button is absent, id is R.id.metro__message___close, and
    // getResourceName turns it into a readable name such as "<package>:id/metro__message___close"
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
