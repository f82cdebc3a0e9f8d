/*
 * Wraps the R.layout.profile___transport_cards__add layout in an object with typed fields for two
 * LinearLayout containers and the virtual Troika icon, subtitle and title. Both inflate overloads
 * inflate the tree and pass it to bind. bind looks up the five ids in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find. The
 * class sets up no listeners or text, so clicks and content on these views are handled by whoever
 * holds the binding.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the profile___transport_cards__add layout.
 */
public final class ProfileTransportCardsAddBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given view to LinearLayout, so a layout with any other
   * root class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both containers are typed as LinearLayout, so bind also requires that class under their ids,
   * not just that the ids exist.
   */
  @NonNull
  public final LinearLayout profileTransportCardsAddTroikaContainer;

  @NonNull
  public final LinearLayout profileTransportCardsAddVirtualTroikaContainer;

  /**
   * Icon, subtitle and title belong to the virtual Troika entry only; the other container has no
   * bound children of its own.
   */
  @NonNull
  public final ImageView profileTransportCardsAddVirtualTroikaIcon;

  @NonNull
  public final TextView profileTransportCardsAddVirtualTroikaSubtitle;

  @NonNull
  public final TextView profileTransportCardsAddVirtualTroikaTitle;

  /**
   * Private, reached only from bind once all five lookups have returned views; the values are
   * stored as given.
   */
  private ProfileTransportCardsAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout profileTransportCardsAddTroikaContainer, @NonNull LinearLayout profileTransportCardsAddVirtualTroikaContainer, @NonNull ImageView profileTransportCardsAddVirtualTroikaIcon, @NonNull TextView profileTransportCardsAddVirtualTroikaSubtitle, @NonNull TextView profileTransportCardsAddVirtualTroikaTitle) {
    this.rootView = rootView;
    this.profileTransportCardsAddTroikaContainer = profileTransportCardsAddTroikaContainer;
    this.profileTransportCardsAddVirtualTroikaContainer = profileTransportCardsAddVirtualTroikaContainer;
    this.profileTransportCardsAddVirtualTroikaIcon = profileTransportCardsAddVirtualTroikaIcon;
    this.profileTransportCardsAddVirtualTroikaSubtitle = profileTransportCardsAddVirtualTroikaSubtitle;
    this.profileTransportCardsAddVirtualTroikaTitle = profileTransportCardsAddVirtualTroikaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportCardsAddBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params; the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTransportCardsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile___transport_cards__add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportCardsAddBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still names the lookup that returned null;
    // with several ids missing, the earliest in this order is the one reported.
    int id;
    missingId: {
      id = R.id.profile___transport_cards__add__troika__container;
      // The generic result is cast to LinearLayout; a view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      LinearLayout profileTransportCardsAddTroikaContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAddTroikaContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__add__virtual_troika__container;
      LinearLayout profileTransportCardsAddVirtualTroikaContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAddVirtualTroikaContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__add__virtual_troika__icon;
      ImageView profileTransportCardsAddVirtualTroikaIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAddVirtualTroikaIcon == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__add__virtual_troika__subtitle;
      TextView profileTransportCardsAddVirtualTroikaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAddVirtualTroikaSubtitle == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__add__virtual_troika__title;
      TextView profileTransportCardsAddVirtualTroikaTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAddVirtualTroikaTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ProfileTransportCardsAddBinding((LinearLayout) rootView, profileTransportCardsAddTroikaContainer, profileTransportCardsAddVirtualTroikaContainer, profileTransportCardsAddVirtualTroikaIcon, profileTransportCardsAddVirtualTroikaSubtitle, profileTransportCardsAddVirtualTroikaTitle);
    }
    // Turns the failing id into its package:type/name string so the exception says which of the
    // five views the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
