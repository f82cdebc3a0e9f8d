/*
 * Binds the update dialog layout, rooted at a FrameLayout, to two buttons, a close image and three
 * text views. inflate creates the views and passes the root to bind. bind finds each child by ID
 * in a fixed order and throws an exception naming the first one that is absent. On success the
 * private constructor stores the references, which callers then use through the public final
 * fields and getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewUpdateVersionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonRemindLater;

  @NonNull
  public final Button buttonUpdate;

  /**
   * closeButton is an ImageView, not a Button, so only View and ImageView methods apply to it
   * without a cast.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView criticalUpdateTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewUpdateVersionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonRemindLater, @NonNull Button buttonUpdate,
      @NonNull ImageView closeButton, @NonNull TextView criticalUpdateTextView,
      @NonNull TextView descriptionTextView, @NonNull TextView titleTextView) {
    // Every field is final and assigned only here, so a binding keeps pointing at the views it was
    // built with.
    this.rootView = rootView;
    this.buttonRemindLater = buttonRemindLater;
    this.buttonUpdate = buttonUpdate;
    this.closeButton = closeButton;
    this.criticalUpdateTextView = criticalUpdateTextView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned FrameLayout is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams, and attachToRoot stays false, so the returned view
    // is the dialog root itself.
    View root = inflater.inflate(R.layout.view_update_version_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateVersionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups go from buttonRemindLater to titleTextView. If buttonUpdate and titleTextView were
    // both absent, the break at buttonUpdate means only buttonUpdate is reported.
    missingId: {
      id = R.id.buttonRemindLater;
      Button buttonRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemindLater == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.criticalUpdateTextView;
      TextView criticalUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (criticalUpdateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, before any
      // binding is created.
      return new ViewUpdateVersionDialogBinding((FrameLayout) rootView, buttonRemindLater,
          buttonUpdate, closeButton, criticalUpdateTextView, descriptionTextView, titleTextView);
    }
    // id holds the ID of the failed lookup, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
