/*
 * Gives typed access to the twelve required views of a LinearLayout-rooted form: four EditText
 * inputs, six TextViews, a CheckBox and a Button. Instances come from bind, reached either
 * directly or through either inflate overload. bind resolves the twelve ids in a fixed order. It
 * either returns a fully populated holder or throws NullPointerException naming the first id it
 * could not find. The fields are final and set once in the private constructor, so a holder always
 * reflects the single view tree it was bound to.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentRegistrationEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountExist;

  @NonNull
  public final TextView consentTextView;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextView nameError;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final CheckBox publicOfferCheckbox;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final TextView repeatPasswordError;

  private FragmentRegistrationEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountExist, @NonNull TextView consentTextView,
      @NonNull Button createAccount, @NonNull EditText email, @NonNull TextView emailError,
      @NonNull EditText firstName, @NonNull TextView nameError, @NonNull EditText password,
      @NonNull TextView passwordError, @NonNull CheckBox publicOfferCheckbox,
      @NonNull EditText repeatPassword, @NonNull TextView repeatPasswordError) {
    this.rootView = rootView;
    this.accountExist = accountExist;
    this.consentTextView = consentTextView;
    this.createAccount = createAccount;
    this.email = email;
    this.emailError = emailError;
    this.firstName = firstName;
    this.nameError = nameError;
    this.password = password;
    this.passwordError = passwordError;
    this.publicOfferCheckbox = publicOfferCheckbox;
    this.repeatPassword = repeatPassword;
    this.repeatPasswordError = repeatPasswordError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and with no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the root's layout_
    // attributes against parent while still returning the inflated root. An attachToParent of true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_registration_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationEmailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the one that returned null. For
    // example, if nameError is absent, R.id.nameError is reported even though password and the
    // later ids were never checked.
    int id;
    missingId: {
      id = R.id.accountExist;
      TextView accountExist = ViewBindings.findChildViewById(rootView, id);
      if (accountExist == null) {
        break missingId;
      }

      id = R.id.consentTextView;
      TextView consentTextView = ViewBindings.findChildViewById(rootView, id);
      if (consentTextView == null) {
        break missingId;
      }

      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextView nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordError;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.publicOfferCheckbox;
      CheckBox publicOfferCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publicOfferCheckbox == null) {
        break missingId;
      }

      id = R.id.repeatPassword;
      EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.repeatPasswordError;
      TextView repeatPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordError == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The cast assumes the bound root is a LinearLayout and throws
      // ClassCastException otherwise.
      return new FragmentRegistrationEmailBinding((LinearLayout) rootView, accountExist,
          consentTextView, createAccount, email, emailError, firstName, nameError, password,
          passwordError, publicOfferCheckbox, repeatPassword, repeatPasswordError);
    }
    // Converts the failing id to its full resource name so the exception names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
