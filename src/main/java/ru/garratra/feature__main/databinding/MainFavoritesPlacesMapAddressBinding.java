/*
 * Holds typed references to the views of the map-address layout, whose root is a ConstraintLayout.
 * Callers either inflate the layout with one of the two inflate methods or pass an already
 * inflated root to bind. Both routes end in bind, which looks up each required child by id and
 * builds an instance only if every lookup succeeds. The root view is stored twice: privately as
 * rootView, which getRoot returns, and publicly as mainFavoritesPlacesMapAddressContainer. All
 * fields are final and set once in the private constructor, so the bound views cannot be replaced
 * after binding.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesMapAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText mainFavoritesPlacesMapAddressAddress;

  @NonNull
  public final TextInputLayout mainFavoritesPlacesMapAddressAddressContainer;

  @NonNull
  public final MaterialButton mainFavoritesPlacesMapAddressClose;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout mainFavoritesPlacesMapAddressContainer;

  @NonNull
  public final MaterialButton mainFavoritesPlacesMapAddressPerform;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesMapAddressTitle;

  /**
   * The constructor is private so that instances come only from bind, which checks every argument
   * for null before calling it.
   */
  private MainFavoritesPlacesMapAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText mainFavoritesPlacesMapAddressAddress,
      @NonNull TextInputLayout mainFavoritesPlacesMapAddressAddressContainer,
      @NonNull MaterialButton mainFavoritesPlacesMapAddressClose,
      @NonNull ConstraintLayout mainFavoritesPlacesMapAddressContainer,
      @NonNull MaterialButton mainFavoritesPlacesMapAddressPerform,
      @NonNull MaterialTextView mainFavoritesPlacesMapAddressTitle) {
    this.rootView = rootView;
    this.mainFavoritesPlacesMapAddressAddress = mainFavoritesPlacesMapAddressAddress;
    this.mainFavoritesPlacesMapAddressAddressContainer = mainFavoritesPlacesMapAddressAddressContainer;
    this.mainFavoritesPlacesMapAddressClose = mainFavoritesPlacesMapAddressClose;
    this.mainFavoritesPlacesMapAddressContainer = mainFavoritesPlacesMapAddressContainer;
    this.mainFavoritesPlacesMapAddressPerform = mainFavoritesPlacesMapAddressPerform;
    this.mainFavoritesPlacesMapAddressTitle = mainFavoritesPlacesMapAddressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches afterwards, so that root is the layout's own root
    // and not the parent, which bind needs. When attachToParent is true, parent must be non-null,
    // or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.main__favorites___places__map_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out with id still holding the id that was
    // not found, so the code after the block can name that id in the exception.
    missingId: {
      id = R.id.main__favorites___places__map_address__address;
      TextInputEditText mainFavoritesPlacesMapAddressAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesMapAddressAddress == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__map_address__address_container;
      TextInputLayout mainFavoritesPlacesMapAddressAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesMapAddressAddressContainer == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__map_address__close;
      MaterialButton mainFavoritesPlacesMapAddressClose = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesMapAddressClose == null) {
        break missingId;
      }

      // The root fills the container field. This cast, like the one in the return below, throws
      // ClassCastException instead of the missing-id exception if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout mainFavoritesPlacesMapAddressContainer = (ConstraintLayout) rootView;

      id = R.id.main__favorites___places__map_address__perform;
      MaterialButton mainFavoritesPlacesMapAddressPerform = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesMapAddressPerform == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__map_address__title;
      MaterialTextView mainFavoritesPlacesMapAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesMapAddressTitle == null) {
        break missingId;
      }

      // Reached only when all five child lookups returned non-null views.
      return new MainFavoritesPlacesMapAddressBinding((ConstraintLayout) rootView,
          mainFavoritesPlacesMapAddressAddress, mainFavoritesPlacesMapAddressAddressContainer,
          mainFavoritesPlacesMapAddressClose, mainFavoritesPlacesMapAddressContainer,
          mainFavoritesPlacesMapAddressPerform, mainFavoritesPlacesMapAddressTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. For
    // example, a layout without the close button reports the close id's name rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
