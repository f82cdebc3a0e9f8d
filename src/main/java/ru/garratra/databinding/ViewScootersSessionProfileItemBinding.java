/*
 * Binds the session profile item layout straight into a caller-supplied parent. The parent itself
 * then serves as the root, so the binding's root is that container and not a separate view.
 * Inflate adds the layout's children to the parent and then runs bind on the parent. Bind finds
 * seven children: two ImageViews, a ProgressBar, a LinearLayout and three TextViews. It fails with
 * a NullPointerException naming the first one it cannot find. Unlike the other bindings, there is
 * no detached inflate, and the root is typed as a plain View with no cast.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewScootersSessionProfileItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView goToSessionScreenButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout scooterDataLayout;

  @NonNull
  public final TextView scooterNumber;

  @NonNull
  public final ImageView scooterOperatorIcon;

  @NonNull
  public final TextView scooterStatus;

  @NonNull
  public final TextView scooterTime;

  /**
   * Private, so instances come only from bind, which passes each found child in lookup order.
   */
  private ViewScootersSessionProfileItemBinding(@NonNull View rootView,
      @NonNull ImageView goToSessionScreenButton, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout scooterDataLayout, @NonNull TextView scooterNumber,
      @NonNull ImageView scooterOperatorIcon, @NonNull TextView scooterStatus,
      @NonNull TextView scooterTime) {
    this.rootView = rootView;
    this.goToSessionScreenButton = goToSessionScreenButton;
    this.progressBar = progressBar;
    this.scooterDataLayout = scooterDataLayout;
    this.scooterNumber = scooterNumber;
    this.scooterOperatorIcon = scooterOperatorIcon;
    this.scooterStatus = scooterStatus;
    this.scooterTime = scooterTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container given to inflate or bind, which may also hold other views besides this
    // layout's children.
    return rootView;
  }

  @NonNull
  public static ViewScootersSessionProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly, because the layout must be inflated into a container and cannot stand
    // alone.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent.
    inflater.inflate(R.layout.view_scooters_session_profile_item, parent);
    // Binds the parent rather than an inflated root, since the layout's views now live directly
    // under parent.
    return bind(parent);
  }

  @NonNull
  public static ViewScootersSessionProfileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A break stops at the first missing child, keeping its id for the message.
    missingId: {
      id = R.id.goToSessionScreenButton;
      ImageView goToSessionScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSessionScreenButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scooterDataLayout;
      LinearLayout scooterDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterDataLayout == null) {
        break missingId;
      }

      id = R.id.scooterNumber;
      TextView scooterNumber = ViewBindings.findChildViewById(rootView, id);
      if (scooterNumber == null) {
        break missingId;
      }

      id = R.id.scooterOperatorIcon;
      ImageView scooterOperatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterOperatorIcon == null) {
        break missingId;
      }

      id = R.id.scooterStatus;
      TextView scooterStatus = ViewBindings.findChildViewById(rootView, id);
      if (scooterStatus == null) {
        break missingId;
      }

      id = R.id.scooterTime;
      TextView scooterTime = ViewBindings.findChildViewById(rootView, id);
      if (scooterTime == null) {
        break missingId;
      }

      // No cast is needed because any View is accepted as the root.
      return new ViewScootersSessionProfileItemBinding(rootView, goToSessionScreenButton,
          progressBar, scooterDataLayout, scooterNumber, scooterOperatorIcon, scooterStatus,
          scooterTime);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
