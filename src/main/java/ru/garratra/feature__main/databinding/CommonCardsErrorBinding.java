/*
 * Binds the cards error layout, whose root is a ConstraintLayout, and holds a repeat button and a
 * title text view. The inflate overloads inflate R.layout.common___cards__error and call bind,
 * which requires both child ids under the root and throws a NullPointerException naming the first
 * one missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonCardsErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonCardsErrorRepeat;

  @NonNull
  public final MaterialTextView commonCardsErrorTitle;

  private CommonCardsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonCardsErrorRepeat,
      @NonNull MaterialTextView commonCardsErrorTitle) {
    this.rootView = rootView;
    this.commonCardsErrorRepeat = commonCardsErrorRepeat;
    this.commonCardsErrorTitle = commonCardsErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is added by hand after
    // inflation.
    View root = inflater.inflate(R.layout.common___cards__error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardsErrorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.common___cards__error__repeat;
      MaterialButton commonCardsErrorRepeat = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsErrorRepeat == null) {
        break missingId;
      }

      id = R.id.common___cards__error__title;
      MaterialTextView commonCardsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsErrorTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CommonCardsErrorBinding((ConstraintLayout) rootView, commonCardsErrorRepeat,
          commonCardsErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
