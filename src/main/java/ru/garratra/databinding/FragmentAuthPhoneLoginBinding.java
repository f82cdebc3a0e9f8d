/*
 * Wraps the fragment_auth_phone_login layout, a ConstraintLayout holding sixteen required
 * children. These include a phone EditText, several image views, a progress bar, a scroll
 * container and a VkFastLoginButton. inflate creates the tree and hands it to bind, which resolves
 * each child by id in a fixed order. The holder is built only when all sixteen are found. Any
 * absent child stops the process with a NullPointerException naming that child's id, so no partly
 * filled instance can exist.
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

import com.vk.auth.ui.fastloginbutton.VkFastLoginButton;

import ru.garratra.R;

public final class FragmentAuthPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsBlock;

  @NonNull
  public final TextView agreeLabel;

  @NonNull
  public final ImageView authLoginClearEmail;

  /**
   * Typed as a plain EditText, so the layout may use any EditText subclass under this id; the
   * assignment in bind only checks that the view is an EditText.
   */
  @NonNull
  public final EditText authLoginPhone;

  @NonNull
  public final ImageView authSocialGLButton;

  @NonNull
  public final ImageView authSocialOKButton;

  @NonNull
  public final ImageView authSocialVKButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout bottomButtonContainer;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView emailLoginButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatButton sendSmsActionButton;

  /**
   * The view under this id must be a VkFastLoginButton or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final VkFastLoginButton vkFastLoginButton;

  /**
   * Parameters follow the fields' alphabetical order. Several share a type (five ImageViews, two
   * LinearLayouts), so swapping two of them would still compile but route views to the wrong
   * fields.
   */
  private FragmentAuthPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsBlock, @NonNull TextView agreeLabel,
      @NonNull ImageView authLoginClearEmail, @NonNull EditText authLoginPhone,
      @NonNull ImageView authSocialGLButton, @NonNull ImageView authSocialOKButton,
      @NonNull ImageView authSocialVKButton, @NonNull ImageButton backButton,
      @NonNull FrameLayout bottomButtonContainer, @NonNull CheckBox checkAgree,
      @NonNull LinearLayout content, @NonNull ImageView emailLoginButton,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollContainer,
      @NonNull AppCompatButton sendSmsActionButton, @NonNull VkFastLoginButton vkFastLoginButton) {
    this.rootView = rootView;
    this.actionsBlock = actionsBlock;
    this.agreeLabel = agreeLabel;
    this.authLoginClearEmail = authLoginClearEmail;
    this.authLoginPhone = authLoginPhone;
    this.authSocialGLButton = authSocialGLButton;
    this.authSocialOKButton = authSocialOKButton;
    this.authSocialVKButton = authSocialVKButton;
    this.backButton = backButton;
    this.bottomButtonContainer = bottomButtonContainer;
    this.checkAgree = checkAgree;
    this.content = content;
    this.emailLoginButton = emailLoginButton;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.sendSmsActionButton = sendSmsActionButton;
    this.vkFastLoginButton = vkFastLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation, so the returned root is always this layout's
    // ConstraintLayout. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_auth_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws only after attachment, leaving the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Sixteen lookups run in the order below. Example: with backButton and progressBar both
    // absent, the first seven succeed, id becomes R.id.backButton, and only that id is reported.
    missingId: {
      id = R.id.actionsBlock;
      LinearLayout actionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionsBlock == null) {
        break missingId;
      }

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

      id = R.id.authLoginPhone;
      EditText authLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (authLoginPhone == null) {
        break missingId;
      }

      // The three authSocial image views have distinct ids of the same type, and each must be
      // present for bind to succeed.
      id = R.id.authSocialGLButton;
      ImageView authSocialGLButton = ViewBindings.findChildViewById(rootView, id);
      if (authSocialGLButton == null) {
        break missingId;
      }

      id = R.id.authSocialOKButton;
      ImageView authSocialOKButton = ViewBindings.findChildViewById(rootView, id);
      if (authSocialOKButton == null) {
        break missingId;
      }

      id = R.id.authSocialVKButton;
      ImageView authSocialVKButton = ViewBindings.findChildViewById(rootView, id);
      if (authSocialVKButton == null) {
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emailLoginButton;
      ImageView emailLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginButton == null) {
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

      id = R.id.sendSmsActionButton;
      AppCompatButton sendSmsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsActionButton == null) {
        break missingId;
      }

      // This is the last check. Passing it means every view argument below is non-null.
      id = R.id.vkFastLoginButton;
      VkFastLoginButton vkFastLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (vkFastLoginButton == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast, even with every child
      // found.
      return new FragmentAuthPhoneLoginBinding((ConstraintLayout) rootView, actionsBlock,
          agreeLabel, authLoginClearEmail, authLoginPhone, authSocialGLButton, authSocialOKButton,
          authSocialVKButton, backButton, bottomButtonContainer, checkAgree, content,
          emailLoginButton, progressBar, scrollContainer, sendSmsActionButton, vkFastLoginButton);
    }
    // getResourceName converts the integer id into its package:id/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
