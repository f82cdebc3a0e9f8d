/*
 * Binds the main__traffic_blocking__card_view__optional_elements layout, a LinearLayout root
 * holding a divider, an image and a MaterialTextView, to typed fields. inflate creates the tree
 * and passes its root to bind, which finds the three ids in order and either returns a binding
 * with all three set or throws a NullPointerException naming the first one absent.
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

public final class MainTrafficBlockingCardViewOptionalElementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class at the divider id is accepted.
   */
  @NonNull
  public final View mainTrafficBlockingCardViewDivider;

  @NonNull
  public final ImageView mainTrafficBlockingCardViewElementImage;

  /**
   * The view at this id must be a MaterialTextView or a subclass, otherwise bind's assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final MaterialTextView mainTrafficBlockingCardViewElementText;

  private MainTrafficBlockingCardViewOptionalElementsBinding(@NonNull LinearLayout rootView,
      @NonNull View mainTrafficBlockingCardViewDivider,
      @NonNull ImageView mainTrafficBlockingCardViewElementImage,
      @NonNull MaterialTextView mainTrafficBlockingCardViewElementText) {
    this.rootView = rootView;
    this.mainTrafficBlockingCardViewDivider = mainTrafficBlockingCardViewDivider;
    this.mainTrafficBlockingCardViewElementImage = mainTrafficBlockingCardViewElementImage;
    this.mainTrafficBlockingCardViewElementText = mainTrafficBlockingCardViewElementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTrafficBlockingCardViewOptionalElementsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTrafficBlockingCardViewOptionalElementsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout parameters; attachToRoot stays false so the
    // inflater returns the LinearLayout itself, and attaching happens just below.
    View root = inflater.inflate(R.layout.main__traffic_blocking__card_view__optional_elements, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTrafficBlockingCardViewOptionalElementsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Example: if the image and the text view are both absent, the image id, checked second, is
    // the one reported.
    missingId: {
      id = R.id.main__traffic_blocking___card_view__divider;
      View mainTrafficBlockingCardViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewDivider == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__element_image;
      ImageView mainTrafficBlockingCardViewElementImage = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewElementImage == null) {
        break missingId;
      }

      id = R.id.main__traffic_blocking___card_view__element_text;
      MaterialTextView mainTrafficBlockingCardViewElementText = ViewBindings.findChildViewById(rootView, id);
      if (mainTrafficBlockingCardViewElementText == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; rootView must be a LinearLayout or this cast
      // throws ClassCastException.
      return new MainTrafficBlockingCardViewOptionalElementsBinding((LinearLayout) rootView,
          mainTrafficBlockingCardViewDivider, mainTrafficBlockingCardViewElementImage,
          mainTrafficBlockingCardViewElementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
