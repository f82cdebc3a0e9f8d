/*
 * Inflates the phone-number check layout and binds its check button, logo and phone input. inflate
 * produces the view tree and bind looks up the three children by id, building the binding only
 * when all are present. If any lookup fails, bind throws a NullPointerException naming that id
 * instead of returning.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUmpCheckNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText phoneInput;

  private FragmentUmpCheckNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheck, @NonNull ImageView logo, @NonNull EditText phoneInput) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.logo = logo;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmpCheckNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmpCheckNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split out of inflation. The parent only shapes layout parameters here, and
    // addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ump_check_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmpCheckNumberBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // Each lookup overwrites id before it runs, so after a break id identifies exactly the lookup
    // that returned null.
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root has another type fails here with
      // ClassCastException rather than the missing-view error.
      return new FragmentUmpCheckNumberBinding((ConstraintLayout) rootView, btnCheck, logo,
          phoneInput);
    }
    // The id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
