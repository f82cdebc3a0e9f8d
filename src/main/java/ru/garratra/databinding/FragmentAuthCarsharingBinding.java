/*
 * Binds the fragment_auth_carsharing layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to seven final view fields: two EditTexts, two LinearLayout containers, a
 * TextView, a Button and a CheckBox. inflate builds the tree and passes it to bind, and bind looks
 * up the seven ids in constructor order, building the object only when every one is present.
 * Callers read the views through the fields and the root through getRoot.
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

public final class FragmentAuthCarsharingBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns LinearLayout and callers get its methods without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeLabel;

  @NonNull
  public final LinearLayout authBirthdayContainer;

  /**
   * authBirthdayInput and authTestToken are the EditTexts; authBirthdayContainer and
   * authTestTokenContainer are the LinearLayout fields, each bound to its own id.
   */
  @NonNull
  public final EditText authBirthdayInput;

  @NonNull
  public final EditText authTestToken;

  @NonNull
  public final LinearLayout authTestTokenContainer;

  @NonNull
  public final Button carsharingAuthButton;

  @NonNull
  public final CheckBox checkAgree;

  private FragmentAuthCarsharingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeLabel, @NonNull LinearLayout authBirthdayContainer,
      @NonNull EditText authBirthdayInput, @NonNull EditText authTestToken,
      @NonNull LinearLayout authTestTokenContainer, @NonNull Button carsharingAuthButton,
      @NonNull CheckBox checkAgree) {
    this.rootView = rootView;
    this.agreeLabel = agreeLabel;
    this.authBirthdayContainer = authBirthdayContainer;
    this.authBirthdayInput = authBirthdayInput;
    this.authTestToken = authTestToken;
    this.authTestTokenContainer = authTestTokenContainer;
    this.carsharingAuthButton = carsharingAuthButton;
    this.checkAgree = checkAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCarsharingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCarsharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root; attachment, if asked for, is the
    // separate addView call.
    View root = inflater.inflate(R.layout.fragment_auth_carsharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCarsharingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // Seven ids are checked in the order of the constructor's parameters, from agreeLabel to
    // checkAgree.
    missingId: {
      id = R.id.agreeLabel;
      TextView agreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (agreeLabel == null) {
        break missingId;
      }

      id = R.id.authBirthdayContainer;
      LinearLayout authBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (authBirthdayContainer == null) {
        break missingId;
      }

      id = R.id.authBirthdayInput;
      EditText authBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (authBirthdayInput == null) {
        break missingId;
      }

      id = R.id.authTestToken;
      EditText authTestToken = ViewBindings.findChildViewById(rootView, id);
      if (authTestToken == null) {
        break missingId;
      }

      id = R.id.authTestTokenContainer;
      LinearLayout authTestTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (authTestTokenContainer == null) {
        break missingId;
      }

      id = R.id.carsharingAuthButton;
      Button carsharingAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (carsharingAuthButton == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      // Casting to LinearLayout matches the rootView field; another root type throws
      // ClassCastException.
      return new FragmentAuthCarsharingBinding((LinearLayout) rootView, agreeLabel,
          authBirthdayContainer, authBirthdayInput, authTestToken, authTestTokenContainer,
          carsharingAuthButton, checkAgree);
    }
    // Example: a layout lacking authTestToken and checkAgree fails on authTestToken, the earlier
    // of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
