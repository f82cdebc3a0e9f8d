/*
 * Binds the support-phones layout, rooted at a ConstraintLayout, to typed fields for a close icon,
 * a ListView and a title text. The inflate overloads funnel into bind, which looks up the three
 * children in order. It returns a complete binding or throws with the resource name of the first
 * ID it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class EscortLayoutShowSupportPhonesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView escortSupportPhonesCloseButton;

  /**
   * A plain ListView; bind only finds it and attaches no adapter.
   */
  @NonNull
  public final ListView escortSupportPhonesList;

  @NonNull
  public final MaterialTextView escortSupportPhonesTitle;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private EscortLayoutShowSupportPhonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView escortSupportPhonesCloseButton, @NonNull ListView escortSupportPhonesList,
      @NonNull MaterialTextView escortSupportPhonesTitle) {
    this.rootView = rootView;
    this.escortSupportPhonesCloseButton = escortSupportPhonesCloseButton;
    this.escortSupportPhonesList = escortSupportPhonesList;
    this.escortSupportPhonesTitle = escortSupportPhonesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortLayoutShowSupportPhonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscortLayoutShowSupportPhonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attaching is done
    // below.
    View root = inflater.inflate(R.layout.escort__layout__show_support_phones, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscortLayoutShowSupportPhonesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // Any break jumps past the return with id holding the failed lookup.
    missingId: {
      id = R.id.escort__support_phones__close_button;
      ImageView escortSupportPhonesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesCloseButton == null) {
        break missingId;
      }

      id = R.id.escort__support_phones__list;
      ListView escortSupportPhonesList = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesList == null) {
        break missingId;
      }

      id = R.id.escort__support_phones__title;
      MaterialTextView escortSupportPhonesTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortSupportPhonesTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new EscortLayoutShowSupportPhonesBinding((ConstraintLayout) rootView,
          escortSupportPhonesCloseButton, escortSupportPhonesList, escortSupportPhonesTitle);
    }
    // Turns the ID into its resource name so the error names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
