/*
 * Binds the view_scooter_bottom_button layout, whose root is itself a Button. There are no
 * children to look up, so bind can never fail on a missing id and only casts the root.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewScooterBottomButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * The same Button as rootView; both fields hold one reference.
   */
  @NonNull
  public final Button scooterCustomTextBottomButton;

  private ViewScooterBottomButtonBinding(@NonNull Button rootView,
      @NonNull Button scooterCustomTextBottomButton) {
    this.rootView = rootView;
    this.scooterCustomTextBottomButton = scooterCustomTextBottomButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_scooter_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterBottomButtonBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message "rootView" rather than at the
    // cast. A root that is not a Button throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast once here and passed twice to the constructor, once as the root and once as
    // the named button.
    Button scooterCustomTextBottomButton = (Button) rootView;

    return new ViewScooterBottomButtonBinding((Button) rootView, scooterCustomTextBottomButton);
  }
}
