/*
 * Wraps the tariff layout, a LinearLayout root holding a close icon, an items container and three
 * text views, as typed fields. inflate creates the tree and delegates to bind, which finds each
 * child, checks it is present and builds the instance; no other state is kept.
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

public final class MainCardViewUniversalScooterTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout tariffItemsContainer;

  @NonNull
  public final MaterialTextView tariffName;

  @NonNull
  public final MaterialTextView totalPrice;

  @NonNull
  public final MaterialTextView totalText;

  private MainCardViewUniversalScooterTariffBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout tariffItemsContainer,
      @NonNull MaterialTextView tariffName, @NonNull MaterialTextView totalPrice,
      @NonNull MaterialTextView totalText) {
    this.rootView = rootView;
    this.close = close;
    this.tariffItemsContainer = tariffItemsContainer;
    this.tariffName = tariffName;
    this.totalPrice = totalPrice;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main__card_view__universal_scooter__tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewUniversalScooterTariffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in the order close, tariffItemsContainer, tariffName, totalPrice,
    // totalText, and id is set before each search; if tariffName is absent, the first two are
    // found and id holds R.id.tariffName when the block is left.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tariffItemsContainer;
      // The found view is assigned as a LinearLayout, so a view of another class under this id
      // throws ClassCastException instead of breaking to the error path.
      LinearLayout tariffItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffItemsContainer == null) {
        break missingId;
      }

      id = R.id.tariffName;
      MaterialTextView tariffName = ViewBindings.findChildViewById(rootView, id);
      if (tariffName == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      MaterialTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalText;
      MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws after all lookups succeed.
      return new MainCardViewUniversalScooterTariffBinding((LinearLayout) rootView, close,
          tariffItemsContainer, tariffName, totalPrice, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
