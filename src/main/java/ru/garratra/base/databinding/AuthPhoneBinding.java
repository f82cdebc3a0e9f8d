/*
 * Wraps the auth__phone layout: a LinearLayout root holding fifteen required views, namely a
 * switch, text views, plain EditText fields and one MaskedEditText. bind looks up each view by id
 * in a fixed order and stops at the first one it cannot find. It builds the binding only when all
 * fifteen exist. The inflate overloads inflate the layout and hand the root to bind, so every way
 * in ends in the same checks.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.common.MaskedEditText;

import ru.garratra.base.R;

/**
 * View binding for the auth__phone layout.
 */
public final class AuthPhoneBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; it is the same object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat authPhoneAgreement;

  @NonNull
  public final TextView authPhoneAgreementText;

  @NonNull
  public final TextView authPhoneCodeChangeNumber;

  @NonNull
  public final TextView authPhoneCodeDelay;

  @NonNull
  public final TextView authPhoneCodeDescription;

  @NonNull
  public final EditText authPhoneCodeInput;

  @NonNull
  public final EditText authPhoneCodeInputContainer;

  @NonNull
  public final TextView authPhoneCodeResend;

  @NonNull
  public final TextView authPhoneCodeTitle;

  @NonNull
  public final TextView authPhoneDescription;

  @NonNull
  public final TextView authPhoneGoogle;

  /**
   * The only view with the MaskedEditText type. bind fails with ClassCastException if the view
   * carrying this id has another type.
   */
  @NonNull
  public final MaskedEditText authPhoneInput;

  @NonNull
  public final EditText authPhoneInputContainer;

  @NonNull
  public final TextView authPhonePerform;

  @NonNull
  public final TextView authPhoneTitle;

  /**
   * Only bind calls this constructor, and only after every view has been found, so no field is
   * ever null.
   */
  private AuthPhoneBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat authPhoneAgreement, @NonNull TextView authPhoneAgreementText, @NonNull TextView authPhoneCodeChangeNumber, @NonNull TextView authPhoneCodeDelay, @NonNull TextView authPhoneCodeDescription, @NonNull EditText authPhoneCodeInput, @NonNull EditText authPhoneCodeInputContainer, @NonNull TextView authPhoneCodeResend, @NonNull TextView authPhoneCodeTitle, @NonNull TextView authPhoneDescription, @NonNull TextView authPhoneGoogle, @NonNull MaskedEditText authPhoneInput, @NonNull EditText authPhoneInputContainer, @NonNull TextView authPhonePerform, @NonNull TextView authPhoneTitle) {
    this.rootView = rootView;
    this.authPhoneAgreement = authPhoneAgreement;
    this.authPhoneAgreementText = authPhoneAgreementText;
    this.authPhoneCodeChangeNumber = authPhoneCodeChangeNumber;
    this.authPhoneCodeDelay = authPhoneCodeDelay;
    this.authPhoneCodeDescription = authPhoneCodeDescription;
    this.authPhoneCodeInput = authPhoneCodeInput;
    this.authPhoneCodeInputContainer = authPhoneCodeInputContainer;
    this.authPhoneCodeResend = authPhoneCodeResend;
    this.authPhoneCodeTitle = authPhoneCodeTitle;
    this.authPhoneDescription = authPhoneDescription;
    this.authPhoneGoogle = authPhoneGoogle;
    this.authPhoneInput = authPhoneInput;
    this.authPhoneInputContainer = authPhoneInputContainer;
    this.authPhonePerform = authPhonePerform;
    this.authPhoneTitle = authPhoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. It must be non-null when attachToParent is true, because
    // the root is added to it afterwards.
    View root = inflater.inflate(R.layout.auth__phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthPhoneBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on a null result, skipping the remaining
    // lookups and the return, so leaving the block always means a view is missing. For example, if
    // auth__phone___input is absent, the eleven lookups before it succeed. id is left at
    // R.id.auth__phone___input, and the code below throws with that name.
    missingId: {
      id = R.id.auth__phone___agreement;
      SwitchCompat authPhoneAgreement = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneAgreement == null) {
        break missingId;
      }

      id = R.id.auth__phone___agreement_text;
      TextView authPhoneAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneAgreementText == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___change_number;
      TextView authPhoneCodeChangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeChangeNumber == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___delay;
      TextView authPhoneCodeDelay = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeDelay == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___description;
      TextView authPhoneCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeDescription == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___input;
      EditText authPhoneCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeInput == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___input_container;
      EditText authPhoneCodeInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeInputContainer == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___resend;
      TextView authPhoneCodeResend = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeResend == null) {
        break missingId;
      }

      id = R.id.auth__phone_code___title;
      TextView authPhoneCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneCodeTitle == null) {
        break missingId;
      }

      id = R.id.auth__phone___description;
      TextView authPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneDescription == null) {
        break missingId;
      }

      id = R.id.auth__phone___google;
      TextView authPhoneGoogle = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneGoogle == null) {
        break missingId;
      }

      id = R.id.auth__phone___input;
      MaskedEditText authPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneInput == null) {
        break missingId;
      }

      id = R.id.auth__phone___input_container;
      EditText authPhoneInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneInputContainer == null) {
        break missingId;
      }

      id = R.id.auth__phone___perform;
      TextView authPhonePerform = ViewBindings.findChildViewById(rootView, id);
      if (authPhonePerform == null) {
        break missingId;
      }

      id = R.id.auth__phone___title;
      TextView authPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups. A root of another type
      // therefore fails with ClassCastException even when every child exists.
      return new AuthPhoneBinding((LinearLayout) rootView, authPhoneAgreement, authPhoneAgreementText, authPhoneCodeChangeNumber, authPhoneCodeDelay, authPhoneCodeDescription, authPhoneCodeInput, authPhoneCodeInputContainer, authPhoneCodeResend, authPhoneCodeTitle, authPhoneDescription, authPhoneGoogle, authPhoneInput, authPhoneInputContainer, authPhonePerform, authPhoneTitle);
    }
    // This runs only after a break. It converts the remembered id into its package:type/name
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
