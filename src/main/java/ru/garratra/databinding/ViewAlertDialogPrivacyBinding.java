/*
 * Binds the view_alert_dialog_privacy layout, whose root is a ConstraintLayout, exposing three
 * TextViews as typed fields. The inflate overloads create the tree and pass the root to bind. bind
 * finds each view by id and constructs the binding only when all three exist; otherwise it throws
 * a NullPointerException naming the missing id.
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

/**
 * The abortButton and continueButton fields are TextViews, so only TextView methods are available
 * on them through this binding.
 */
public final class ViewAlertDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abortButton;

  @NonNull
  public final TextView authMessage;

  @NonNull
  public final TextView continueButton;

  private ViewAlertDialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abortButton, @NonNull TextView authMessage,
      @NonNull TextView continueButton) {
    this.rootView = rootView;
    this.abortButton = abortButton;
    this.authMessage = authMessage;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView instead of by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_alert_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order abortButton, authMessage, continueButton, and that order decides
      // which missing view is reported when several are absent.
      id = R.id.abortButton;
      TextView abortButton = ViewBindings.findChildViewById(rootView, id);
      if (abortButton == null) {
        break missingId;
      }

      id = R.id.authMessage;
      TextView authMessage = ViewBindings.findChildViewById(rootView, id);
      if (authMessage == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the three lookups succeed; another root
      // type throws ClassCastException.
      return new ViewAlertDialogPrivacyBinding((ConstraintLayout) rootView, abortButton,
          authMessage, continueButton);
    }
    // If authMessage is missing but abortButton is present, id is R.id.authMessage and the message
    // ends in id/authMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
