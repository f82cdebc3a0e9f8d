/*
 * Binds a promo code entry screen to typed, non-null fields. One field is itself a binding for an
 * included block rather than a plain view. Callers either inflate the layout through an inflate
 * overload or pass an inflated root to bind. bind finds each view by id in order, wraps the
 * included block in its own binding, and throws a NullPointerException naming the first id that is
 * absent. Only a complete set reaches the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields this holds a nested binding, built by
   * ViewCustomBottomTitleBinding.bind from the view found under customBottom, so the block's own
   * children are reached through it.
   */
  @NonNull
  public final ViewCustomBottomTitleBinding customBottom;

  /**
   * Held as a FrameLayout; the lookup's declared type means a view of another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView promoCodeClear;

  @NonNull
  public final LinearLayout promoCodeContainer;

  @NonNull
  public final EditText promoCodeTextEdit;

  private FragmentPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCustomBottomTitleBinding customBottom, @NonNull FrameLayout progressBar,
      @NonNull ImageView promoCodeClear, @NonNull LinearLayout promoCodeContainer,
      @NonNull EditText promoCodeTextEdit) {
    this.rootView = rootView;
    this.customBottom = customBottom;
    this.progressBar = progressBar;
    this.promoCodeClear = promoCodeClear;
    this.promoCodeContainer = promoCodeContainer;
    this.promoCodeTextEdit = promoCodeTextEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns the layout root that bind needs; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    // Attaching by hand requires a parent: true with a null parent throws NullPointerException on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id whose lookup returned null, and the code after the block
    // turns it into the message.
    missingId: {
      id = R.id.customBottom;
      // Found as a plain View because it is handed straight to the nested binding's bind, which
      // works with the view's own children.
      View customBottom = ViewBindings.findChildViewById(rootView, id);
      if (customBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws propagates out of
      // this method directly, since the labeled block handles only the null results of lookups
      // made here.
      ViewCustomBottomTitleBinding binding_customBottom = ViewCustomBottomTitleBinding.bind(customBottom);

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promoCodeClear;
      ImageView promoCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeClear == null) {
        break missingId;
      }

      id = R.id.promoCodeContainer;
      LinearLayout promoCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeContainer == null) {
        break missingId;
      }

      id = R.id.promoCodeTextEdit;
      EditText promoCodeTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTextEdit == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new FragmentPromoCodeBinding((ConstraintLayout) rootView, binding_customBottom,
          progressBar, promoCodeClear, promoCodeContainer, promoCodeTextEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
