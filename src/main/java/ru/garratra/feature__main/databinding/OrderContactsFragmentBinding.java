/*
 * Binds the order contacts fragment layout, a ConstraintLayout root holding three
 * TextInputEditText fields, several TextView labels, a FrameLayout, a divider View, a Button, an
 * androidx Toolbar and a nested ConstraintLayout. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up thirteen children by ID in a fixed order and also maps the
 * root itself to rootSocialTaxi. All fourteen public fields are then passed to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming that ID, and
 * no binding is created.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.garratra.feature__main.R;

public final class OrderContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three TextInputEditText fields. The others are fioInput and numberInput, each next to a
   * TextView with a matching ID stem.
   */
  @NonNull
  public final TextInputEditText commentsForOrderInput;

  @NonNull
  public final TextView commentsOrder;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView countSymbolsCommetaries;

  /**
   * Typed as plain View, so it offers only View methods.
   */
  @NonNull
  public final View dividerToolbar;

  @NonNull
  public final TextView fio;

  @NonNull
  public final TextInputEditText fioInput;

  @NonNull
  public final Button goNextButton;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextInputEditText numberInput;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A framework Toolbar under
   * this ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar orderContactsToolbar;

  /**
   * Found among the root's descendants, so it is a different view from the root, unlike
   * rootSocialTaxi.
   */
  @NonNull
  public final ConstraintLayout parametersOrderContainer;

  /**
   * Not looked up: bind assigns the root view itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootSocialTaxi;

  @NonNull
  public final TextView titleOrderContacts;

  /**
   * Parameters follow field-name order and must line up with the call in bind. Several share a
   * type (five TextViews, three TextInputEditTexts, three ConstraintLayouts), so swapping two of
   * them there would still compile but bind the wrong views.
   */
  private OrderContactsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText commentsForOrderInput, @NonNull TextView commentsOrder,
      @NonNull FrameLayout container, @NonNull TextView countSymbolsCommetaries,
      @NonNull View dividerToolbar, @NonNull TextView fio, @NonNull TextInputEditText fioInput,
      @NonNull Button goNextButton, @NonNull TextView number,
      @NonNull TextInputEditText numberInput, @NonNull Toolbar orderContactsToolbar,
      @NonNull ConstraintLayout parametersOrderContainer,
      @NonNull ConstraintLayout rootSocialTaxi, @NonNull TextView titleOrderContacts) {
    this.rootView = rootView;
    this.commentsForOrderInput = commentsForOrderInput;
    this.commentsOrder = commentsOrder;
    this.container = container;
    this.countSymbolsCommetaries = countSymbolsCommetaries;
    this.dividerToolbar = dividerToolbar;
    this.fio = fio;
    this.fioInput = fioInput;
    this.goNextButton = goNextButton;
    this.number = number;
    this.numberInput = numberInput;
    this.orderContactsToolbar = orderContactsToolbar;
    this.parametersOrderContainer = parametersOrderContainer;
    this.rootSocialTaxi = rootSocialTaxi;
    this.titleOrderContacts = titleOrderContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderContactsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root of order_contacts_fragment itself reaches bind. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.order_contacts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderContactsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Lookups go in a fixed order from comments_for_order_input to title_order_contacts. If
      // fio_input and number are both missing, the search stops at fio_input and only that ID is
      // reported.
      id = R.id.comments_for_order_input;
      TextInputEditText commentsForOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsForOrderInput == null) {
        break missingId;
      }

      id = R.id.comments_order;
      TextView commentsOrder = ViewBindings.findChildViewById(rootView, id);
      if (commentsOrder == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count_symbols_commetaries;
      TextView countSymbolsCommetaries = ViewBindings.findChildViewById(rootView, id);
      if (countSymbolsCommetaries == null) {
        break missingId;
      }

      // The divider is fetched as a plain View, so any view class under this ID passes.
      id = R.id.divider_toolbar;
      View dividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbar == null) {
        break missingId;
      }

      id = R.id.fio;
      TextView fio = ViewBindings.findChildViewById(rootView, id);
      if (fio == null) {
        break missingId;
      }

      id = R.id.fio_input;
      TextInputEditText fioInput = ViewBindings.findChildViewById(rootView, id);
      if (fioInput == null) {
        break missingId;
      }

      id = R.id.go_next_button;
      // Assigned to Button, so a view under this ID that is not a Button subclass fails with
      // ClassCastException, not with the missing-ID exception.
      Button goNextButton = ViewBindings.findChildViewById(rootView, id);
      if (goNextButton == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_input;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.order_contacts_toolbar;
      Toolbar orderContactsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orderContactsToolbar == null) {
        break missingId;
      }

      // The last lookup before the root cast. If it fails, the cast below never runs.
      id = R.id.parameters_order_container;
      ConstraintLayout parametersOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (parametersOrderContainer == null) {
        break missingId;
      }

      // Placed between lookups, this cast leaves id unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the twelve earlier lookups
      // succeeded.
      ConstraintLayout rootSocialTaxi = (ConstraintLayout) rootView;

      // Checked after the root cast, so a wrong root type is reported before a missing title.
      id = R.id.title_order_contacts;
      TextView titleOrderContacts = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderContacts == null) {
        break missingId;
      }

      // The root cast repeats the one already made for rootSocialTaxi, so it cannot fail at this
      // point, and both fields get the same object.
      return new OrderContactsFragmentBinding((ConstraintLayout) rootView, commentsForOrderInput,
          commentsOrder, container, countSymbolsCommetaries, dividerToolbar, fio, fioInput,
          goNextButton, number, numberInput, orderContactsToolbar, parametersOrderContainer,
          rootSocialTaxi, titleOrderContacts);
    }
    // Only a break reaches here, with id set to the ID whose lookup returned null, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
