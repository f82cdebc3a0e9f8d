/*
 * Wraps one item row of the all-services list, giving typed access to the row's root, a CardView,
 * a FrameLayout inside it and a text view. The inflate overloads load the item layout and pass its
 * root to bind. bind casts the root, then looks up the three children by id and throws with the
 * first missing id's resource name. Because the fields are final and set only after every lookup
 * succeeds, code that fills the row can use them without null checks.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

public final class ServicesAllServicesRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root in bind, so it needs no id and is
   * never reported missing.
   */
  @NonNull
  public final ConstraintLayout allServicesRootContainer;

  /**
   * Looked up first of the three children, so if several are absent the error names this one.
   */
  @NonNull
  public final CardView ticketsServicesLoadedDataAllServicesItemCardview;

  @NonNull
  public final FrameLayout ticketsServicesLoadedDataAllServicesItemContainer;

  @NonNull
  public final MaterialTextView ticketsServicesLoadedDataAllServicesItemTv;

  private ServicesAllServicesRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allServicesRootContainer,
      @NonNull CardView ticketsServicesLoadedDataAllServicesItemCardview,
      @NonNull FrameLayout ticketsServicesLoadedDataAllServicesItemContainer,
      @NonNull MaterialTextView ticketsServicesLoadedDataAllServicesItemTv) {
    this.rootView = rootView;
    this.allServicesRootContainer = allServicesRootContainer;
    this.ticketsServicesLoadedDataAllServicesItemCardview = ticketsServicesLoadedDataAllServicesItemCardview;
    this.ticketsServicesLoadedDataAllServicesItemContainer = ticketsServicesLoadedDataAllServicesItemContainer;
    this.ticketsServicesLoadedDataAllServicesItemTv = ticketsServicesLoadedDataAllServicesItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesAllServicesRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesAllServicesRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the row get LayoutParams suited to
    // the parent without being added to it.
    View root = inflater.inflate(R.layout.services__all_services__rv__item, parent, false);
    // Must stay false when the parent is null; a true value calls addView on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesAllServicesRvItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException here and never reaches the missing-id message.
      ConstraintLayout allServicesRootContainer = (ConstraintLayout) rootView;

      // Each lookup sets id first, so a break leaves id holding exactly the view that was not
      // found.
      id = R.id.tickets__services__loaded_data__all_services__item__cardview;
      CardView ticketsServicesLoadedDataAllServicesItemCardview = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataAllServicesItemCardview == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__all_services__item__container;
      FrameLayout ticketsServicesLoadedDataAllServicesItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataAllServicesItemContainer == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__all_services__item__tv;
      MaterialTextView ticketsServicesLoadedDataAllServicesItemTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataAllServicesItemTv == null) {
        break missingId;
      }

      return new ServicesAllServicesRvItemBinding((ConstraintLayout) rootView,
          allServicesRootContainer, ticketsServicesLoadedDataAllServicesItemCardview,
          ticketsServicesLoadedDataAllServicesItemContainer,
          ticketsServicesLoadedDataAllServicesItemTv);
    }
    // For example, if the text view is missing, id is still the item__tv id set just before its
    // lookup, and the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
