/*
 * Binds a layout holding three EditText inputs, three TextViews and a Button under a FrameLayout
 * root. Both inflate overloads end in bind, which resolves the seven ids in order and throws
 * NullPointerException for the first absent one. As a result, every public field of a returned
 * holder is set.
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

public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeError;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final TextView repeatPasswordError;

  /**
   * Reachable only from bind, so each argument has already been null-checked.
   */
  private FragmentResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnResetPassword, @NonNull EditText code, @NonNull TextView codeError,
      @NonNull EditText password, @NonNull TextView passwordError,
      @NonNull EditText repeatPassword, @NonNull TextView repeatPasswordError) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.code = code;
    this.codeError = codeError;
    this.password = password;
    this.passwordError = passwordError;
    this.repeatPassword = repeatPassword;
    this.repeatPasswordError = repeatPasswordError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching, when asked for, is done by the
    // explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Set before each of the seven lookups so the failing one is known after the labelled break.
    // If code and codeError are both missing, only R.id.code is reported, because checking stops
    // at the first null.
    int id;
    missingId: {
      id = R.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeError;
      TextView codeError = ViewBindings.findChildViewById(rootView, id);
      if (codeError == null) {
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

      // Throws ClassCastException instead of building the holder if rootView is not a FrameLayout.
      return new FragmentResetPasswordBinding((FrameLayout) rootView, btnResetPassword, code,
          codeError, password, passwordError, repeatPassword, repeatPasswordError);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
