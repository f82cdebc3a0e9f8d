/*
 * Inflates the registration layout and binds its login button, SMS code input, password input,
 * both error texts and the phone number text. inflate builds the tree, and bind looks up the six
 * children by id in a fixed order before calling the private constructor. The ids btn_login,
 * passwordInput and phone_number_txt are the same R.id constants FragmentUmpAuthBinding uses. Each
 * binding searches only under its own root, so the shared ids do not clash.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUmpRegistrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView codeErrorTxt;

  @NonNull
  public final EditText codeSmsInput;

  @NonNull
  public final TextView passwordErrorTxt;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView phoneNumberTxt;

  private FragmentUmpRegistrationBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView codeErrorTxt, @NonNull EditText codeSmsInput,
      @NonNull TextView passwordErrorTxt, @NonNull EditText passwordInput,
      @NonNull TextView phoneNumberTxt) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.codeErrorTxt = codeErrorTxt;
    this.codeSmsInput = codeSmsInput;
    this.passwordErrorTxt = passwordErrorTxt;
    this.passwordInput = passwordInput;
    this.phoneNumberTxt = phoneNumberTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmpRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmpRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with the parent used only for layout parameters. When
    // attachToParent is true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ump_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmpRegistrationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // Six lookups run in field order, and the first null breaks out. For example, if only
    // code_sms_input is missing, btn_login and code_error_txt are found first, then the break
    // leaves id set to R.id.code_sms_input.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.code_error_txt;
      TextView codeErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorTxt == null) {
        break missingId;
      }

      id = R.id.code_sms_input;
      EditText codeSmsInput = ViewBindings.findChildViewById(rootView, id);
      if (codeSmsInput == null) {
        break missingId;
      }

      id = R.id.password_error_txt;
      TextView passwordErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorTxt == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phone_number_txt;
      TextView phoneNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTxt == null) {
        break missingId;
      }

      // All six children have been found at this point. The root is cast to FrameLayout to match
      // getRoot().
      return new FragmentUmpRegistrationBinding((FrameLayout) rootView, btnLogin, codeErrorTxt,
          codeSmsInput, passwordErrorTxt, passwordInput, phoneNumberTxt);
    }
    // Only the first missing view is reported, by its full resource name. Later lookups never run
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
