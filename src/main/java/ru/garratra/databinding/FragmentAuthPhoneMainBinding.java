/*
 * Holds typed references to the views of the fragment_auth_phone_main layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind, or a
 * caller passes an already inflated tree straight to bind. bind finds each required child by id in
 * a fixed order and calls the private constructor only after every lookup succeeds, so no instance
 * exists with a field unset. The root must be a ConstraintLayout, and getRoot returns it for the
 * caller to attach or to return from a fragment.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthPhoneMainBinding implements ViewBinding {
  /**
   * The cast root from bind, kept private and exposed only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPhoneMainTitle;

  @NonNull
  public final ImageView authLoginClearEmail;

  @NonNull
  public final EditText authLoginPhone;

  @NonNull
  public final Button authMainPhoneAddButton;

  @NonNull
  public final Button authMainPhoneLaterButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is present.
   */
  private FragmentAuthPhoneMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhoneMainTitle, @NonNull ImageView authLoginClearEmail,
      @NonNull EditText authLoginPhone, @NonNull Button authMainPhoneAddButton,
      @NonNull Button authMainPhoneLaterButton, @NonNull ImageButton backButton,
      @NonNull LinearLayout buttonsContainer, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.addPhoneMainTitle = addPhoneMainTitle;
    this.authLoginClearEmail = authLoginClearEmail;
    this.authLoginPhone = authLoginPhone;
    this.authMainPhoneAddButton = authMainPhoneAddButton;
    this.authMainPhoneLaterButton = authMainPhoneLaterButton;
    this.backButton = backButton;
    this.buttonsContainer = buttonsContainer;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params for that container, but always with attach
    // false. With attach true, LayoutInflater would return the parent instead of the layout root,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_auth_phone_main, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with a NullPointerException,
      // so true must come with a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPhoneMainTitle;
      // findChildViewById searches only beneath rootView, so the root's own id is never matched.
      // Its generic result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException.
      TextView addPhoneMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneMainTitle == null) {
        break missingId;
      }

      // Example: if authLoginClearEmail is absent, id still holds R.id.authLoginClearEmail at the
      // break. The remaining seven lookups are skipped, and that name is the one reported.
      id = R.id.authLoginClearEmail;
      ImageView authLoginClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (authLoginClearEmail == null) {
        break missingId;
      }

      id = R.id.authLoginPhone;
      EditText authLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (authLoginPhone == null) {
        break missingId;
      }

      id = R.id.authMainPhoneAddButton;
      Button authMainPhoneAddButton = ViewBindings.findChildViewById(rootView, id);
      if (authMainPhoneAddButton == null) {
        break missingId;
      }

      id = R.id.authMainPhoneLaterButton;
      Button authMainPhoneLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (authMainPhoneLaterButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentAuthPhoneMainBinding((ConstraintLayout) rootView, addPhoneMainTitle,
          authLoginClearEmail, authLoginPhone, authMainPhoneAddButton, authMainPhoneLaterButton,
          backButton, buttonsContainer, progressBar, scrollContainer);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this binding shows up here, at bind time, instead of as a
    // null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
