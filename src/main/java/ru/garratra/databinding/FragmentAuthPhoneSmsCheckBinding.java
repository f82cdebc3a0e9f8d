/*
 * Binds the fragment_auth_phone_sms_check layout, whose root must be a FrameLayout, to nine typed
 * view references, one of them a PinView from the com.chaos.view library. inflate builds the tree
 * and passes it to bind. bind looks up each id in a fixed order and constructs the binding only
 * after all nine are found. The first absent id stops the search and is named in the thrown
 * exception, so callers never receive a partly filled binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentAuthPhoneSmsCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final MaterialButton changeNumber;

  /**
   * Must be a PinView in the layout: bind casts the found view to this class, and any other class
   * fails there.
   */
  @NonNull
  public final PinView code;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView errorLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton resend;

  @NonNull
  public final MaterialTextView timeLeftToReset;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so every argument has already passed bind's null checks before it is stored.
   */
  private FragmentAuthPhoneSmsCheckBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowBack, @NonNull MaterialButton changeNumber, @NonNull PinView code,
      @NonNull MaterialTextView description, @NonNull MaterialTextView errorLabel,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton resend,
      @NonNull MaterialTextView timeLeftToReset, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.changeNumber = changeNumber;
    this.code = code;
    this.description = description;
    this.errorLabel = errorLabel;
    this.progressBar = progressBar;
    this.resend = resend;
    this.timeLeftToReset = timeLeftToReset;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflater returns the layout root, not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_auth_phone_sms_check, parent, false);
    if (attachToParent) {
      // If the flag is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneSmsCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.changeNumber;
      MaterialButton changeNumber = ViewBindings.findChildViewById(rootView, id);
      if (changeNumber == null) {
        break missingId;
      }

      // Example: if arrowBack and changeNumber are found but code is missing, id equals R.id.code
      // at the break, and description through title are never searched.
      id = R.id.code;
      PinView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      MaterialTextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      // R.id.progressBar is also looked up by the main phone binding. Each lookup searches only
      // its own rootView, so the shared constant does not mix the two layouts.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend;
      MaterialButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.timeLeftToReset;
      MaterialTextView timeLeftToReset = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftToReset == null) {
        break missingId;
      }

      // When several descendants use this id, the one under the earliest child of the root wins.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. Casting the root to FrameLayout throws
      // ClassCastException for any other root class.
      return new FragmentAuthPhoneSmsCheckBinding((FrameLayout) rootView, arrowBack, changeNumber,
          code, description, errorLabel, progressBar, resend, timeLeftToReset, title);
    }
    // Converts the id recorded at the break into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
