/*
 * Holds the views of a place editor form: name and address text inputs, each wrapped in a
 * TextInputLayout, plus an action button, under a LinearLayout root. inflate reads the layout
 * resource and delegates to bind. bind resolves the five children by ID in the order address,
 * address container, name, name container, button. Any absent child aborts with a
 * NullPointerException naming it, so a returned holder has every field non-null.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlaceEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edit text and its surrounding TextInputLayout are bound as separate fields, so callers
   * reach the text and its container through different references.
   */
  @NonNull
  public final TextInputEditText mainFavoritesPlacesPlaceEditorAddress;

  @NonNull
  public final TextInputLayout mainFavoritesPlacesPlaceEditorAddressContainer;

  @NonNull
  public final TextInputEditText mainFavoritesPlacesPlaceEditorName;

  @NonNull
  public final TextInputLayout mainFavoritesPlacesPlaceEditorNameContainer;

  @NonNull
  public final MaterialButton mainFavoritesPlacesPlaceEditorPerform;

  private MainFavoritesPlaceEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText mainFavoritesPlacesPlaceEditorAddress,
      @NonNull TextInputLayout mainFavoritesPlacesPlaceEditorAddressContainer,
      @NonNull TextInputEditText mainFavoritesPlacesPlaceEditorName,
      @NonNull TextInputLayout mainFavoritesPlacesPlaceEditorNameContainer,
      @NonNull MaterialButton mainFavoritesPlacesPlaceEditorPerform) {
    this.rootView = rootView;
    this.mainFavoritesPlacesPlaceEditorAddress = mainFavoritesPlacesPlaceEditorAddress;
    this.mainFavoritesPlacesPlaceEditorAddressContainer = mainFavoritesPlacesPlaceEditorAddressContainer;
    this.mainFavoritesPlacesPlaceEditorName = mainFavoritesPlacesPlaceEditorName;
    this.mainFavoritesPlacesPlaceEditorNameContainer = mainFavoritesPlacesPlaceEditorNameContainer;
    this.mainFavoritesPlacesPlaceEditorPerform = mainFavoritesPlacesPlaceEditorPerform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, so no layout params from a container and no attaching.
   */
  @NonNull
  public static MainFavoritesPlaceEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlaceEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one code path for both
    // attach modes. A null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.main__favorites___place_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlaceEditorBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup; when the block is left by a break, it identifies the
    // child that was not found.
    int id;
    missingId: {
      id = R.id.main__favorites___places__place_editor__address;
      TextInputEditText mainFavoritesPlacesPlaceEditorAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPlaceEditorAddress == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__place_editor__address_container;
      // The container is looked up independently of the edit text inside it; both must be found
      // under the root for binding to succeed.
      TextInputLayout mainFavoritesPlacesPlaceEditorAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPlaceEditorAddressContainer == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__place_editor__name;
      TextInputEditText mainFavoritesPlacesPlaceEditorName = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPlaceEditorName == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__place_editor__name_container;
      TextInputLayout mainFavoritesPlacesPlaceEditorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPlaceEditorNameContainer == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__place_editor__perform;
      MaterialButton mainFavoritesPlacesPlaceEditorPerform = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPlaceEditorPerform == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new MainFavoritesPlaceEditorBinding((LinearLayout) rootView,
          mainFavoritesPlacesPlaceEditorAddress, mainFavoritesPlacesPlaceEditorAddressContainer,
          mainFavoritesPlacesPlaceEditorName, mainFavoritesPlacesPlaceEditorNameContainer,
          mainFavoritesPlacesPlaceEditorPerform);
    }
    // Converts the numeric ID to its resource name for the message. For example, if only the
    // button is missing, its ID was the last one assigned, so the message names the button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
