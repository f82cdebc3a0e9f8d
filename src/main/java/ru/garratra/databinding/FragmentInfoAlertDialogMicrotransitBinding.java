/*
 * Gives typed access to the seven views of the fragment_info_alert_dialog_microtransit layout
 * under its ConstraintLayout root: four TextViews, two ImageViews and one LinearLayout. The two
 * inflate methods inflate that layout and hand its root to bind, which can also be used on its own
 * with an existing tree. bind resolves the ids one after another and either returns an object with
 * every field set or throws a NullPointerException carrying the resource name of the first missing
 * id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentInfoAlertDialogMicrotransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView alertDialogTrueButton;

  @NonNull
  public final ImageView imageGraph;

  @NonNull
  public final ImageView imageView40;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView textView51;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private FragmentInfoAlertDialogMicrotransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogText, @NonNull TextView alertDialogTitle,
      @NonNull TextView alertDialogTrueButton, @NonNull ImageView imageGraph,
      @NonNull ImageView imageView40, @NonNull LinearLayout linearLayout8,
      @NonNull TextView textView51) {
    this.rootView = rootView;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.alertDialogTrueButton = alertDialogTrueButton;
    this.imageGraph = imageGraph;
    this.imageView40 = imageView40;
    this.linearLayout8 = linearLayout8;
    this.textView51 = textView51;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoAlertDialogMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoAlertDialogMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only with attach false, so the returned view is the
    // layout root; addView then attaches it when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_info_alert_dialog_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoAlertDialogMicrotransitBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A break jumps past the return to the throw below, and since id is reassigned before every
    // lookup it still names the failing one; for example, if imageGraph is absent, the message
    // names imageGraph's id and the three views after it are never searched.
    missingId: {
      id = R.id.alertDialogText;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.alertDialogTrueButton;
      TextView alertDialogTrueButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTrueButton == null) {
        break missingId;
      }

      id = R.id.imageGraph;
      ImageView imageGraph = ViewBindings.findChildViewById(rootView, id);
      if (imageGraph == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
      if (imageView40 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      // ClassCastException here if the given root is not a ConstraintLayout.
      return new FragmentInfoAlertDialogMicrotransitBinding((ConstraintLayout) rootView,
          alertDialogText, alertDialogTitle, alertDialogTrueButton, imageGraph, imageView40,
          linearLayout8, textView51);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
