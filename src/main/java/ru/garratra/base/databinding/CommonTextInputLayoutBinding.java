/*
 * Gives typed access to the common___text_input_layout layout, whose root is a TextInputLayout
 * holding a TextInputEditText. inflate builds the tree and passes the root to bind, which looks up
 * only the edit text. The root itself fills both getRoot and profileEditFirstNameContainer, so
 * those two refer to the same object.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.base.R;

public final class CommonTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText profileEditFirstName;

  @NonNull
  public final TextInputLayout profileEditFirstNameContainer;

  private CommonTextInputLayoutBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText profileEditFirstName,
      @NonNull TextInputLayout profileEditFirstNameContainer) {
    this.rootView = rootView;
    this.profileEditFirstName = profileEditFirstName;
    this.profileEditFirstNameContainer = profileEditFirstNameContainer;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root directly. The root is added to parent afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.common___text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTextInputLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = R.id.profileEditFirstName;
      TextInputEditText profileEditFirstName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstName == null) {
        break missingId;
      }

      // The container is the root cast again, not a lookup, so it cannot be missing. A root of
      // another type throws ClassCastException.
      TextInputLayout profileEditFirstNameContainer = (TextInputLayout) rootView;

      return new CommonTextInputLayoutBinding((TextInputLayout) rootView, profileEditFirstName,
          profileEditFirstNameContainer);
    }
    // Reached only when the edit text lookup returned null; its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
