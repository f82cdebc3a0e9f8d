/*
 * Gives typed access to the seven required views of fragment_auth_phone_add, several of them
 * Material Components widgets, under a FrameLayout root. Both inflate overloads produce the tree
 * and pass it to bind. bind checks each id in turn and either builds the holder or throws with the
 * name of the first missing view. Because construction happens only after every lookup succeeds,
 * each public field is non-null for the life of the instance.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentAuthPhoneAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView offer;

  /**
   * The TextInputEditText and its TextInputLayout are exposed as separate fields, and bind finds
   * each by its own id.
   */
  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberContainer;

  @NonNull
  public final MaterialTextView title;

  private FragmentAuthPhoneAddBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowBack,
      @NonNull MaterialButton confirm, @NonNull MaterialTextView description,
      @NonNull MaterialTextView offer, @NonNull TextInputEditText phoneNumber,
      @NonNull TextInputLayout phoneNumberContainer, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.confirm = confirm;
    this.description = description;
    this.offer = offer;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params that
    // match the parent. The returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_auth_phone_add, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The search covers only the views below rootView, so an id like title or description
    // elsewhere in the window is not matched. If the layout repeats an id, the first match found
    // under the root's children wins.
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.offer;
      MaterialTextView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberContainer;
      TextInputLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all seven views present. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentAuthPhoneAddBinding((FrameLayout) rootView, arrowBack, confirm, description,
          offer, phoneNumber, phoneNumberContainer, title);
    }
    // Example: with confirm absent, id is R.id.confirm and the message carries its resource name,
    // even if later views such as offer are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
