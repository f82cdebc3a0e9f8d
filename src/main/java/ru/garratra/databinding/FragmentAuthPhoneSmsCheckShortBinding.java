/*
 * Binds the fragment_auth_phone_sms_check_short layout, rooted in a ConstraintLayout, to nine
 * typed view references, including a PinView from the com.chaos.view library and a RelativeLayout
 * container. The inflate overloads produce the view tree and pass it to bind. bind looks up each
 * required id in a fixed order and creates the binding only when every view is present. The first
 * absent id ends the search and is reported by name in an exception. Instances carry only these
 * final references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import ru.garratra.R;

public final class FragmentAuthPhoneSmsCheckShortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final TextView changePhoneNumber;

  /**
   * The lookup result is cast to PinView, so the layout must use that class under this id.
   */
  @NonNull
  public final PinView pinView;

  /**
   * Typed as RelativeLayout, so the layout element under this id must be a RelativeLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout progressConfirm;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView smsCheckDescription;

  @NonNull
  public final TextView timerText;

  /**
   * Private, so bind is the sole entry point and every stored reference is already known to be
   * non-null.
   */
  private FragmentAuthPhoneSmsCheckShortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout bottomActions,
      @NonNull TextView changePhoneNumber, @NonNull PinView pinView,
      @NonNull RelativeLayout progressConfirm, @NonNull Button resendButton,
      @NonNull ScrollView scrollContainer, @NonNull TextView smsCheckDescription,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomActions = bottomActions;
    this.changePhoneNumber = changePhoneNumber;
    this.pinView = pinView;
    this.progressConfirm = progressConfirm;
    this.resendButton = resendButton;
    this.scrollContainer = scrollContainer;
    this.smsCheckDescription = smsCheckDescription;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so neither container layout params nor attaching apply; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that the inflater returns the layout root, which bind requires.
    // The parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_auth_phone_sms_check_short, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckShortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // Only descendants of rootView are searched, and a match of another class makes this
      // assignment throw ClassCastException.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.changePhoneNumber;
      TextView changePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneNumber == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // Example: if backButton, bottomActions, changePhoneNumber and pinView are found but
      // progressConfirm is not, the break leaves id at R.id.progressConfirm. The four later views
      // go unsearched.
      id = R.id.progressConfirm;
      RelativeLayout progressConfirm = ViewBindings.findChildViewById(rootView, id);
      if (progressConfirm == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.smsCheckDescription;
      TextView smsCheckDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckDescription == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // Reached only after all nine views are found. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentAuthPhoneSmsCheckShortBinding((ConstraintLayout) rootView, backButton,
          bottomActions, changePhoneNumber, pinView, progressConfirm, resendButton, scrollContainer,
          smsCheckDescription, timerText);
    }
    // The numeric id is resolved to its package:id/entry name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
