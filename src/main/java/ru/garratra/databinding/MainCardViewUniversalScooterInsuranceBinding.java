/*
 * Wraps the insurance notice layout, a LinearLayout root holding a close icon and an insurance
 * text view. inflate creates the tree and passes it to bind, which finds both children by ID. bind
 * returns a binding only if both exist; otherwise it throws, naming the first one that is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class MainCardViewUniversalScooterInsuranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialTextView textInsurance;

  private MainCardViewUniversalScooterInsuranceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull MaterialTextView textInsurance) {
    this.rootView = rootView;
    this.close = close;
    this.textInsurance = textInsurance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterInsuranceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterInsuranceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself. Attaching, when
    // requested, is done afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterInsuranceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // close is checked before textInsurance, so when both are missing the message names close.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.textInsurance;
      MaterialTextView textInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textInsurance == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass, which is also the type getRoot
      // returns.
      return new MainCardViewUniversalScooterInsuranceBinding((LinearLayout) rootView, close,
          textInsurance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
