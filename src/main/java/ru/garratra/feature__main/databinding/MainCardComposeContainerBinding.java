/*
 * Wraps the compose container layout, whose root is itself a ComposeView. The binding therefore
 * exposes no child fields, and getRoot is the only handle for setting Compose content. inflate
 * builds the layout unattached, optionally adds it to the parent, and passes it to bind.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainCardComposeContainerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private MainCardComposeContainerBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__card___compose_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardComposeContainerBinding bind(@NonNull View rootView) {
    // There are no child IDs to look up, so this explicit check is the only validation, and it
    // makes a null root fail here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView fails with ClassCastException.
    return new MainCardComposeContainerBinding((ComposeView) rootView);
  }
}
