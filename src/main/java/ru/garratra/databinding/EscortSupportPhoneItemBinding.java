/*
 * Binds the support-phone list item layout, rooted at a ConstraintLayout, to typed fields for a
 * footer view, a phone icon and a phone-number text. The inflate overloads both delegate to bind.
 * bind finds the three children in order, then either builds the binding or throws with the
 * resource name of the first ID it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class EscortSupportPhoneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only base View methods apply to the footer.
   */
  @NonNull
  public final View escortSupportPhonesItemFooterView;

  @NonNull
  public final ImageView escortSupportPhonesItemPhoneIcon;

  @NonNull
  public final MaterialTextView escortSupportPhonesItemPhoneNumber;

  /**
   * Private, so an instance exists only once bind has found all three children.
   */
  private EscortSupportPhoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View escortSupportPhonesItemFooterView,
      @NonNull ImageView escortSupportPhonesItemPhoneIcon,
      @NonNull MaterialTextView escortSupportPhonesItemPhoneNumber) {
    this.rootView = rootView;
    this.escortSupportPhonesItemFooterView = escortSupportPhonesItemFooterView;
    this.escortSupportPhonesItemPhoneIcon = escortSupportPhonesItemPhoneIcon;
    this.escortSupportPhonesItemPhoneNumber = escortSupportPhonesItemPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortSupportPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscortSupportPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Because attachToRoot is false, the returned
    // view is the item's own root, which bind needs.
    View root = inflater.inflate(R.layout.escort__support_phone_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscortSupportPhoneItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // Each failed check breaks out here with id set and skips the return below.
    missingId: {
      id = R.id.escort__support_phones__item__footer_view;
      View escortSupportPhonesItemFooterView = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesItemFooterView == null) {
        break missingId;
      }

      id = R.id.escort__support_phones__item__phone_icon;
      ImageView escortSupportPhonesItemPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesItemPhoneIcon == null) {
        break missingId;
      }

      id = R.id.escort__support_phones__item__phone_number;
      MaterialTextView escortSupportPhonesItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesItemPhoneNumber == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new EscortSupportPhoneItemBinding((ConstraintLayout) rootView,
          escortSupportPhonesItemFooterView, escortSupportPhonesItemPhoneIcon,
          escortSupportPhonesItemPhoneNumber);
    }
    // The numeric ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
