/*
 * Binds the two required children of a FrameLayout-rooted layout, an EditText and a Button, to
 * typed final fields. It uses the same path as the other holders: both inflate overloads delegate
 * to bind, which checks each id and throws on the first absent one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentRecoveryPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText emailRecovery;

  @NonNull
  public final Button pswdButtonRecover;

  private FragmentRecoveryPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull EditText emailRecovery, @NonNull Button pswdButtonRecover) {
    this.rootView = rootView;
    this.emailRecovery = emailRecovery;
    this.pswdButtonRecover = pswdButtonRecover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens explicitly below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recovery_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after the block can report which one failed.
    // emailRecovery is checked before pswdButtonRecover, so if both are absent only the email id
    // is reported.
    missingId: {
      id = R.id.email_recovery;
      EditText emailRecovery = ViewBindings.findChildViewById(rootView, id);
      if (emailRecovery == null) {
        break missingId;
      }

      id = R.id.pswd_button_recover;
      Button pswdButtonRecover = ViewBindings.findChildViewById(rootView, id);
      if (pswdButtonRecover == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if a different kind of root view is
      // passed in.
      return new FragmentRecoveryPasswordBinding((FrameLayout) rootView, emailRecovery,
          pswdButtonRecover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
