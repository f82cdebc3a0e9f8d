/*
 * Gives typed access to the fragment_scooter_activation layout: one dotted progress bar inside a
 * LinearLayout root. inflate hands the new tree to bind. bind finds the bar by id and throws an
 * exception naming the id if it is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import ru.garratra.R;

public final class FragmentScooterActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A DilatingDotsProgressBar from the third-party library imported above, the only child held.
   */
  @NonNull
  public final DilatingDotsProgressBar scooterActivationDotsProgressbar;

  private FragmentScooterActivationBinding(@NonNull LinearLayout rootView,
      @NonNull DilatingDotsProgressBar scooterActivationDotsProgressbar) {
    this.rootView = rootView;
    this.scooterActivationDotsProgressbar = scooterActivationDotsProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScooterActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScooterActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only by the addView below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_scooter_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScooterActivationBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup either returns a binding or breaks to the throw.
    missingId: {
      id = R.id.scooterActivationDotsProgressbar;
      DilatingDotsProgressBar scooterActivationDotsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (scooterActivationDotsProgressbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentScooterActivationBinding((LinearLayout) rootView,
          scooterActivationDotsProgressbar);
    }
    // The message names the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
