/*
 * Binds item_universal_scooter_contact: a ConstraintLayout root with a divider view and two
 * MaterialTextViews for a title and a link. inflate creates the tree from the layout and delegates
 * to bind. bind resolves the three IDs in order, and the constructor only stores the results.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ItemUniversalScooterContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the divider element can be of any view type.
   */
  @NonNull
  public final View itemUniversalScooterContactDivider;

  /**
   * Typed as MaterialTextView; a plain TextView under this ID would fail the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final MaterialTextView itemUniversalScooterContactLink;

  @NonNull
  public final MaterialTextView itemUniversalScooterContactTitle;

  /**
   * Private; bind is the only code that creates instances.
   */
  private ItemUniversalScooterContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemUniversalScooterContactDivider,
      @NonNull MaterialTextView itemUniversalScooterContactLink,
      @NonNull MaterialTextView itemUniversalScooterContactTitle) {
    this.rootView = rootView;
    this.itemUniversalScooterContactDivider = itemUniversalScooterContactDivider;
    this.itemUniversalScooterContactLink = itemUniversalScooterContactLink;
    this.itemUniversalScooterContactTitle = itemUniversalScooterContactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversalScooterContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversalScooterContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout root; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_universal_scooter_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversalScooterContactBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the throw below, with id holding the ID that failed.
    missingId: {
      id = R.id.item_universal_scooter_contact_divider;
      View itemUniversalScooterContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemUniversalScooterContactDivider == null) {
        break missingId;
      }

      id = R.id.item_universal_scooter_contact_link;
      MaterialTextView itemUniversalScooterContactLink = ViewBindings.findChildViewById(rootView, id);
      if (itemUniversalScooterContactLink == null) {
        break missingId;
      }

      id = R.id.item_universal_scooter_contact_title;
      MaterialTextView itemUniversalScooterContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemUniversalScooterContactTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemUniversalScooterContactBinding((ConstraintLayout) rootView,
          itemUniversalScooterContactDivider, itemUniversalScooterContactLink,
          itemUniversalScooterContactTitle);
    }
    // For example, with the title missing but the divider and link present, the message names
    // item_universal_scooter_contact_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
