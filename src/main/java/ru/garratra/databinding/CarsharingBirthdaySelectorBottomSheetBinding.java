/*
 * Binds an inflated bottom sheet layout to typed fields covering its texts, two icons, a confirm
 * button, an input card and the root itself. The inflate overloads create the view tree and pass
 * its root to bind. bind looks up each of nine child ids in a fixed order and builds the object
 * only when all nine are found. If any lookup fails, bind throws NullPointerException naming the
 * first missing id. The instance only holds references, so reading a field never searches the tree
 * again.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingBirthdaySelectorBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView birthdaySelectorBodyOffer;

  @NonNull
  public final MaterialTextView birthdaySelectorBodyText;

  @NonNull
  public final ImageView birthdaySelectorDateInputCalendarIcon;

  @NonNull
  public final MaterialButton birthdaySelectorDateInputConfirmButton;

  @NonNull
  public final CardView birthdaySelectorDateInputContainer;

  @NonNull
  public final MaterialTextView birthdaySelectorDateInputText;

  @NonNull
  public final MaterialTextView birthdaySelectorDateInputWarning;

  @NonNull
  public final ImageView birthdaySelectorGoBackIcon;

  @NonNull
  public final MaterialTextView birthdaySelectorHeaderText;

  /**
   * Same view as rootView; bind assigns it by casting the root after every child lookup has
   * succeeded.
   */
  @NonNull
  public final ConstraintLayout birthdaySelectorRoot;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes here
   * for null.
   */
  private CarsharingBirthdaySelectorBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView birthdaySelectorBodyOffer,
      @NonNull MaterialTextView birthdaySelectorBodyText,
      @NonNull ImageView birthdaySelectorDateInputCalendarIcon,
      @NonNull MaterialButton birthdaySelectorDateInputConfirmButton,
      @NonNull CardView birthdaySelectorDateInputContainer,
      @NonNull MaterialTextView birthdaySelectorDateInputText,
      @NonNull MaterialTextView birthdaySelectorDateInputWarning,
      @NonNull ImageView birthdaySelectorGoBackIcon,
      @NonNull MaterialTextView birthdaySelectorHeaderText,
      @NonNull ConstraintLayout birthdaySelectorRoot) {
    this.rootView = rootView;
    this.birthdaySelectorBodyOffer = birthdaySelectorBodyOffer;
    this.birthdaySelectorBodyText = birthdaySelectorBodyText;
    this.birthdaySelectorDateInputCalendarIcon = birthdaySelectorDateInputCalendarIcon;
    this.birthdaySelectorDateInputConfirmButton = birthdaySelectorDateInputConfirmButton;
    this.birthdaySelectorDateInputContainer = birthdaySelectorDateInputContainer;
    this.birthdaySelectorDateInputText = birthdaySelectorDateInputText;
    this.birthdaySelectorDateInputWarning = birthdaySelectorDateInputWarning;
    this.birthdaySelectorGoBackIcon = birthdaySelectorGoBackIcon;
    this.birthdaySelectorHeaderText = birthdaySelectorHeaderText;
    this.birthdaySelectorRoot = birthdaySelectorRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which narrows the View type declared by ViewBinding, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static CarsharingBirthdaySelectorBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingBirthdaySelectorBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.carsharing_birthday_selector_bottom_sheet, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingBirthdaySelectorBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first null among the nine lookups ends the scan, so views after it are never searched.
      id = R.id.birthdaySelectorBodyOffer;
      // The result is cast to the declared type on assignment. A view with this id but another
      // class therefore fails with ClassCastException rather than the missing-view error.
      MaterialTextView birthdaySelectorBodyOffer = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorBodyOffer == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorBodyText;
      MaterialTextView birthdaySelectorBodyText = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorBodyText == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorDateInputCalendarIcon;
      ImageView birthdaySelectorDateInputCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorDateInputCalendarIcon == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorDateInputConfirmButton;
      MaterialButton birthdaySelectorDateInputConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorDateInputConfirmButton == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorDateInputContainer;
      CardView birthdaySelectorDateInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorDateInputContainer == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorDateInputText;
      MaterialTextView birthdaySelectorDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorDateInputText == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorDateInputWarning;
      MaterialTextView birthdaySelectorDateInputWarning = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorDateInputWarning == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorGoBackIcon;
      ImageView birthdaySelectorGoBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorGoBackIcon == null) {
        break missingId;
      }

      id = R.id.birthdaySelectorHeaderText;
      MaterialTextView birthdaySelectorHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorHeaderText == null) {
        break missingId;
      }

      // The cast comes after all lookups. A non-ConstraintLayout root with a missing child reports
      // the missing id first. With all children present, a wrong root type throws
      // ClassCastException here.
      ConstraintLayout birthdaySelectorRoot = (ConstraintLayout) rootView;

      return new CarsharingBirthdaySelectorBottomSheetBinding((ConstraintLayout) rootView,
          birthdaySelectorBodyOffer, birthdaySelectorBodyText,
          birthdaySelectorDateInputCalendarIcon, birthdaySelectorDateInputConfirmButton,
          birthdaySelectorDateInputContainer, birthdaySelectorDateInputText,
          birthdaySelectorDateInputWarning, birthdaySelectorGoBackIcon, birthdaySelectorHeaderText,
          birthdaySelectorRoot);
    }
    // If only the warning text is absent, the six earlier lookups pass and id holds the warning's
    // id. getResourceName then turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
