/*
 * Gives typed access to the fragment_login_email layout: a FrameLayout root with two EditTexts,
 * three TextViews and a Button. Instances come from bind, either called directly on an existing
 * tree or reached through the inflate methods, which inflate the layout and pass its root on. bind
 * looks up the six ids in order and stops at the first one that is absent, throwing with that id's
 * name, so a returned binding has all six fields set.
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

public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailErrorView;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final Button loginWithEmail;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordErrorView;

  /**
   * Private; only bind creates instances.
   */
  private FragmentLoginEmailBinding(@NonNull FrameLayout rootView, @NonNull EditText email,
      @NonNull TextView emailErrorView, @NonNull TextView forgetPassword,
      @NonNull Button loginWithEmail, @NonNull EditText password,
      @NonNull TextView passwordErrorView) {
    this.rootView = rootView;
    this.email = email;
    this.emailErrorView = emailErrorView;
    this.forgetPassword = forgetPassword;
    this.loginWithEmail = loginWithEmail;
    this.password = password;
    this.passwordErrorView = passwordErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root rather than the parent; attachment
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so on a break it holds the missing one; if only
    // password is missing, the first four lookups succeed and the message names the password id.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; the lookup goes by the
      // resource id.
      id = R.id.email_error_view;
      TextView emailErrorView = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorView == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.loginWithEmail;
      Button loginWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmail == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_error_view;
      TextView passwordErrorView = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorView == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout.
      return new FragmentLoginEmailBinding((FrameLayout) rootView, email, emailErrorView,
          forgetPassword, loginWithEmail, password, passwordErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
