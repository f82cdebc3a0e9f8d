/*
 * Binds the main__user_services_card___short_content layout: a ConstraintLayout root with a single
 * required MaterialButton, arrowBack. inflate builds the view tree and passes it to bind, which
 * either returns a binding holding both views or throws.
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

import ru.garratra.feature__main.R;

public final class MainUserServicesCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton arrowBack;

  private MainUserServicesCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton arrowBack) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainUserServicesCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainUserServicesCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. addView attaches when
    // asked and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.main__user_services_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainUserServicesCardShortContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // With only one lookup, any break from this block leaves id equal to R.id.arrowBack, so a
    // failure always reports that id.
    missingId: {
      id = R.id.arrowBack;
      MaterialButton arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, checked only after
      // arrowBack was found.
      return new MainUserServicesCardShortContentBinding((ConstraintLayout) rootView, arrowBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
