/*
 * Inflates the set-email layout and binds its email field, send button and description text. Both
 * inflate overloads end in bind, which resolves the three children by id. The binding is built
 * only if all three are found; otherwise bind throws with the missing id's name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentTroikaSetEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final TextView troikaEmailDescriptionText;

  private FragmentTroikaSetEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText emailEditText, @NonNull Button sendEmailButton,
      @NonNull TextView troikaEmailDescriptionText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.sendEmailButton = sendEmailButton;
    this.troikaEmailDescriptionText = troikaEmailDescriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroikaSetEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attach, which leaves the caller to
    // place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroikaSetEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the next step adds
    // it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_troika_set_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroikaSetEmailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // The label lets a failed lookup jump straight past the constructor call to the error path,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      Button sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.troikaEmailDescriptionText;
      TextView troikaEmailDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (troikaEmailDescriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentTroikaSetEmailBinding((ConstraintLayout) rootView, emailEditText,
          sendEmailButton, troikaEmailDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
