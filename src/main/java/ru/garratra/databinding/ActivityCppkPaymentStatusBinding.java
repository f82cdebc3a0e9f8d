/*
 * Binds the views of the activity_cppk_payment_status layout to twelve typed fields, with a
 * ConstraintLayout root. Callers use inflate, which creates the tree and forwards its root to
 * bind, or call bind directly on a view they already inflated. bind resolves the ids one after
 * another in a fixed order and stops at the first one it cannot find. The private constructor runs
 * only after all twelve lookups succeed, so a returned binding never holds a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityCppkPaymentStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the tree's root through the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cppkPaymentCloseButton;

  @NonNull
  public final Button cppkPaymentGoBackToCard;

  @NonNull
  public final Button cppkPaymentWriteToSupportButton;

  @NonNull
  public final Button cppkPaymentWriteToSupportButtonBottom;

  @NonNull
  public final MaterialTextView paymentCppkAttentionBody;

  @NonNull
  public final MaterialTextView paymentCppkAttentionHeader;

  @NonNull
  public final ImageView paymentCppkAttentionIcon;

  @NonNull
  public final MaterialTextView paymentCppkGeneralStatusText;

  @NonNull
  public final MaterialCardView paymentCppkInfoCard;

  @NonNull
  public final ImageView paymentCppkPaymentStatusIcon;

  /**
   * A nested container is found like any leaf view; its own children, such as the close icon, are
   * looked up separately from the same root.
   */
  @NonNull
  public final ConstraintLayout paymentCppkTopBar;

  @NonNull
  public final ImageView paymentCppkTopBarCloseButton;

  /**
   * Arguments arrive in the same order the lookups in bind run, and the constructor only stores
   * them; it does no checks of its own.
   */
  private ActivityCppkPaymentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cppkPaymentCloseButton, @NonNull Button cppkPaymentGoBackToCard,
      @NonNull Button cppkPaymentWriteToSupportButton,
      @NonNull Button cppkPaymentWriteToSupportButtonBottom,
      @NonNull MaterialTextView paymentCppkAttentionBody,
      @NonNull MaterialTextView paymentCppkAttentionHeader,
      @NonNull ImageView paymentCppkAttentionIcon,
      @NonNull MaterialTextView paymentCppkGeneralStatusText,
      @NonNull MaterialCardView paymentCppkInfoCard, @NonNull ImageView paymentCppkPaymentStatusIcon,
      @NonNull ConstraintLayout paymentCppkTopBar,
      @NonNull ImageView paymentCppkTopBarCloseButton) {
    this.rootView = rootView;
    this.cppkPaymentCloseButton = cppkPaymentCloseButton;
    this.cppkPaymentGoBackToCard = cppkPaymentGoBackToCard;
    this.cppkPaymentWriteToSupportButton = cppkPaymentWriteToSupportButton;
    this.cppkPaymentWriteToSupportButtonBottom = cppkPaymentWriteToSupportButtonBottom;
    this.paymentCppkAttentionBody = paymentCppkAttentionBody;
    this.paymentCppkAttentionHeader = paymentCppkAttentionHeader;
    this.paymentCppkAttentionIcon = paymentCppkAttentionIcon;
    this.paymentCppkGeneralStatusText = paymentCppkGeneralStatusText;
    this.paymentCppkInfoCard = paymentCppkInfoCard;
    this.paymentCppkPaymentStatusIcon = paymentCppkPaymentStatusIcon;
    this.paymentCppkTopBar = paymentCppkTopBar;
    this.paymentCppkTopBarCloseButton = paymentCppkTopBarCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCppkPaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which suits a tree that will be
    // handed to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCppkPaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when asked, the view is added to the parent below, after
    // inflation has finished.
    View root = inflater.inflate(R.layout.activity_cppk_payment_status, parent, false);
    // A null parent together with attachToParent true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even when the tree was just attached, so a missing id is still reported after the
    // root has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCppkPaymentStatusBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cppk__payment__close__button;
      // findChildViewById returns a generic type, so the cast to Button happens on assignment; a
      // view of another class with this id throws ClassCastException instead of breaking out.
      Button cppkPaymentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cppkPaymentCloseButton == null) {
        break missingId;
      }

      id = R.id.cppk__payment__go_back_to_card;
      Button cppkPaymentGoBackToCard = ViewBindings.findChildViewById(rootView, id);
      if (cppkPaymentGoBackToCard == null) {
        break missingId;
      }

      id = R.id.cppk__payment__write_to_support__button;
      Button cppkPaymentWriteToSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (cppkPaymentWriteToSupportButton == null) {
        break missingId;
      }

      id = R.id.cppk__payment__write_to_support__button_bottom;
      Button cppkPaymentWriteToSupportButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (cppkPaymentWriteToSupportButtonBottom == null) {
        break missingId;
      }

      id = R.id.payment__cppk__attention__body;
      MaterialTextView paymentCppkAttentionBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionBody == null) {
        break missingId;
      }

      id = R.id.payment__cppk__attention__header;
      MaterialTextView paymentCppkAttentionHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionHeader == null) {
        break missingId;
      }

      id = R.id.payment__cppk__attention__icon;
      ImageView paymentCppkAttentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionIcon == null) {
        break missingId;
      }

      id = R.id.payment__cppk__general_status__text;
      MaterialTextView paymentCppkGeneralStatusText = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkGeneralStatusText == null) {
        break missingId;
      }

      // MaterialCardView and MaterialTextView fields need those exact widget classes in the
      // layout; a plain CardView or TextView with the same id fails the assignment cast.
      id = R.id.payment__cppk__info_card;
      MaterialCardView paymentCppkInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkInfoCard == null) {
        break missingId;
      }

      id = R.id.payment__cppk__payment_status__icon;
      ImageView paymentCppkPaymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkPaymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.payment__cppk__top_bar;
      ConstraintLayout paymentCppkTopBar = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkTopBar == null) {
        break missingId;
      }

      id = R.id.payment__cppk__top_bar__close_button;
      ImageView paymentCppkTopBarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkTopBarCloseButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; another type throws
      // ClassCastException here.
      return new ActivityCppkPaymentStatusBinding((ConstraintLayout) rootView,
          cppkPaymentCloseButton, cppkPaymentGoBackToCard, cppkPaymentWriteToSupportButton,
          cppkPaymentWriteToSupportButtonBottom, paymentCppkAttentionBody,
          paymentCppkAttentionHeader, paymentCppkAttentionIcon, paymentCppkGeneralStatusText,
          paymentCppkInfoCard, paymentCppkPaymentStatusIcon, paymentCppkTopBar,
          paymentCppkTopBarCloseButton);
    }
    // Only a break reaches this line, so id holds the last id assigned: if the first four buttons
    // are found but payment__cppk__attention__body is absent, the message names that id and no
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name from getResourceName, of the form
    // package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
