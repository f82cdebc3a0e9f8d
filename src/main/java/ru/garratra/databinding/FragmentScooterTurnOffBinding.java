/*
 * Gives typed access to the fragment_scooter_turn_off layout: one dotted progress bar under a
 * LinearLayout root. inflate hands the tree to bind. bind finds the bar by id and throws an
 * exception naming the id when it is absent.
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

public final class FragmentScooterTurnOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A DilatingDotsProgressBar from the imported third-party library, the only child view held.
   */
  @NonNull
  public final DilatingDotsProgressBar scooterTurnOffDotsProgressbar;

  private FragmentScooterTurnOffBinding(@NonNull LinearLayout rootView,
      @NonNull DilatingDotsProgressBar scooterTurnOffDotsProgressbar) {
    this.rootView = rootView;
    this.scooterTurnOffDotsProgressbar = scooterTurnOffDotsProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScooterTurnOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScooterTurnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; addView does that only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scooter_turn_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScooterTurnOffBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result breaks out of this block to the throw below.
    missingId: {
      id = R.id.scooterTurnOffDotsProgressbar;
      DilatingDotsProgressBar scooterTurnOffDotsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (scooterTurnOffDotsProgressbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentScooterTurnOffBinding((LinearLayout) rootView,
          scooterTurnOffDotsProgressbar);
    }
    // The exception message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
