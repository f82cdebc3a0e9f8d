/*
 * Gathers the fragment_auth_email_login layout's root ConstraintLayout and fifteen of its views
 * into one object with final fields, among them two EditTexts, three ImageViews, an ImageButton,
 * an AppCompatButton, a ProgressBar and a ScrollView. The inflate overloads produce the view tree
 * and route it through bind, which is also the entry point for a tree inflated elsewhere. bind
 * resolves the ids one by one in constructor order and stops at the first absent one with an
 * exception, so a returned instance has every field filled. The object keeps references only; it
 * reads or changes no view state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthEmailLoginBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot; bind stores the same view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeLabel;

  @NonNull
  public final ImageView authLoginClearEmail;

  @NonNull
  public final ImageView authLoginClearPass;

  /**
   * authLoginEmail and authLoginPassword are the two EditText fields; authLoginEmailContainer is a
   * distinct LinearLayout with its own id.
   */
  @NonNull
  public final EditText authLoginEmail;

  @NonNull
  public final LinearLayout authLoginEmailContainer;

  @NonNull
  public final EditText authLoginPassword;

  @NonNull
  public final TextView authLoginValidationError;

  /**
   * authLoginVisiblePass is the third ImageView alongside authLoginClearEmail and
   * authLoginClearPass, each bound to its own id.
   */
  @NonNull
  public final ImageView authLoginVisiblePass;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout bottomButtonContainer;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Typed as AppCompatButton, so a view of another type under R.id.emailAuthButton makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton emailAuthButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private so instances come only from bind; parameters follow the same order as the lookups
   * there.
   */
  private FragmentAuthEmailLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeLabel, @NonNull ImageView authLoginClearEmail,
      @NonNull ImageView authLoginClearPass, @NonNull EditText authLoginEmail,
      @NonNull LinearLayout authLoginEmailContainer, @NonNull EditText authLoginPassword,
      @NonNull TextView authLoginValidationError, @NonNull ImageView authLoginVisiblePass,
      @NonNull ImageButton backButton, @NonNull FrameLayout bottomButtonContainer,
      @NonNull CheckBox checkAgree, @NonNull LinearLayout contentContainer,
      @NonNull AppCompatButton emailAuthButton, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.agreeLabel = agreeLabel;
    this.authLoginClearEmail = authLoginClearEmail;
    this.authLoginClearPass = authLoginClearPass;
    this.authLoginEmail = authLoginEmail;
    this.authLoginEmailContainer = authLoginEmailContainer;
    this.authLoginPassword = authLoginPassword;
    this.authLoginValidationError = authLoginValidationError;
    this.authLoginVisiblePass = authLoginVisiblePass;
    this.backButton = backButton;
    this.bottomButtonContainer = bottomButtonContainer;
    this.checkAgree = checkAgree;
    this.contentContainer = contentContainer;
    this.emailAuthButton = emailAuthButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps root pointing at the layout root; with true the inflater
    // would return parent and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.fragment_auth_email_login, parent, false);
    // Attaching happens after inflation, so the parent gains the root before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEmailLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    missingId: {
      // Each step writes id before searching, so after a break id names the failed lookup.
      id = R.id.agreeLabel;
      TextView agreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (agreeLabel == null) {
        break missingId;
      }

      id = R.id.authLoginClearEmail;
      ImageView authLoginClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (authLoginClearEmail == null) {
        break missingId;
      }

      id = R.id.authLoginClearPass;
      ImageView authLoginClearPass = ViewBindings.findChildViewById(rootView, id);
      if (authLoginClearPass == null) {
        break missingId;
      }

      id = R.id.authLoginEmail;
      EditText authLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (authLoginEmail == null) {
        break missingId;
      }

      id = R.id.authLoginEmailContainer;
      LinearLayout authLoginEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (authLoginEmailContainer == null) {
        break missingId;
      }

      id = R.id.authLoginPassword;
      EditText authLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (authLoginPassword == null) {
        break missingId;
      }

      id = R.id.authLoginValidationError;
      TextView authLoginValidationError = ViewBindings.findChildViewById(rootView, id);
      if (authLoginValidationError == null) {
        break missingId;
      }

      id = R.id.authLoginVisiblePass;
      ImageView authLoginVisiblePass = ViewBindings.findChildViewById(rootView, id);
      if (authLoginVisiblePass == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonContainer;
      FrameLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailAuthButton;
      AppCompatButton emailAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (emailAuthButton == null) {
        break missingId;
      }

      // progressBar is only stored here; nothing in this class shows or hides it.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached after all fifteen lookups succeeded; the cast fails with ClassCastException on a
      // root of any other type.
      return new FragmentAuthEmailLoginBinding((ConstraintLayout) rootView, agreeLabel,
          authLoginClearEmail, authLoginClearPass, authLoginEmail, authLoginEmailContainer,
          authLoginPassword, authLoginValidationError, authLoginVisiblePass, backButton,
          bottomButtonContainer, checkAgree, contentContainer, emailAuthButton, progressBar,
          scrollView);
    }
    // Example: if backButton and scrollView are both missing, the ninth check, backButton, breaks
    // first, so its name is in the message and scrollView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
