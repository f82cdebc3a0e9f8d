/*
 * Inflates the authorization layout and binds its login button, password input, password error
 * text and phone number text. inflate creates the tree, and bind resolves each child by id before
 * calling the private constructor. A missing child aborts binding with a NullPointerException that
 * names it.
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

public final class FragmentUmpAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView passworError;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView phoneNumberTxt;

  private FragmentUmpAuthBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView passworError, @NonNull EditText passwordInput,
      @NonNull TextView phoneNumberTxt) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.passworError = passworError;
    this.passwordInput = passwordInput;
    this.phoneNumberTxt = phoneNumberTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmpAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmpAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The optional parent only supplies layout parameters, and
    // attaching is done by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ump_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmpAuthBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Snake-case ids map to camel-case fields, so R.id.btn_login fills btnLogin. Lookup uses the
      // id exactly as named in the layout.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.passworError;
      TextView passworError = ViewBindings.findChildViewById(rootView, id);
      if (passworError == null) {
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

      // This point is reached only once all four lookups succeed. The root is cast to FrameLayout,
      // the type getRoot() returns.
      return new FragmentUmpAuthBinding((FrameLayout) rootView, btnLogin, passworError,
          passwordInput, phoneNumberTxt);
    }
    // The message uses the resource name of the first id that failed in lookup order. For example,
    // a layout lacking both passwordInput and phone_number_txt reports passwordInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
