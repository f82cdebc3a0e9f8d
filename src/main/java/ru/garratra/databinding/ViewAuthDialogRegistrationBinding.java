/*
 * Inflates or wraps the R.layout.view_auth_dialog_registration view tree and keeps typed
 * references to its ConstraintLayout root and four TextView children. Both inflate overloads end
 * in bind, which looks up each child by id and passes the results to the private constructor.
 * Every field is therefore set and non-null for the life of the binding, and a missing child makes
 * bind throw instead of returning a partial object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewAuthDialogRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView registrationButton;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private ViewAuthDialogRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView okButton, @NonNull TextView registrationButton,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.registrationButton = registrationButton;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthDialogRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuthDialogRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it. False stops the
    // inflater from attaching the root; attaching happens through the addView below, and only when
    // asked.
    View root = inflater.inflate(R.layout.view_auth_dialog_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuthDialogRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the throw while id still holds
    // the resource id that was not found. Lookups run in the order below, so the first missing
    // child is the one reported.
    missingId: {
      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.registrationButton;
      TextView registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewAuthDialogRegistrationBinding((ConstraintLayout) rootView, okButton,
          registrationButton, textViewDescription, textViewTitle);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
