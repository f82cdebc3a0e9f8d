/*
 * Binds the view_address_map_search layout, whose root is a ConstraintLayout, to typed fields. One
 * field is a nested ViewProgressBarBinding built from an included view. inflate creates the tree
 * and calls bind, which looks up the children in order. The searchAddressContainer field takes the
 * root itself instead of a looked-up child. bind throws a NullPointerException naming the first id
 * it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewAddressMapSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressArea;

  @NonNull
  public final Button manualAction;

  @NonNull
  public final ConstraintLayout searchAddressContainer;

  /**
   * Holds a binding object for the included view, not the view itself; reach the view through this
   * binding.
   */
  @NonNull
  public final ViewProgressBarBinding searchFavoriteSearchProgress;

  private ViewAddressMapSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressArea, @NonNull Button manualAction,
      @NonNull ConstraintLayout searchAddressContainer,
      @NonNull ViewProgressBarBinding searchFavoriteSearchProgress) {
    this.rootView = rootView;
    this.addressArea = addressArea;
    this.manualAction = manualAction;
    this.searchAddressContainer = searchAddressContainer;
    this.searchFavoriteSearchProgress = searchFavoriteSearchProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddressMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_address_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressMapSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the lookup that
    // returned null.
    missingId: {
      id = R.id.addressArea;
      TextView addressArea = ViewBindings.findChildViewById(rootView, id);
      if (addressArea == null) {
        break missingId;
      }

      id = R.id.manualAction;
      Button manualAction = ViewBindings.findChildViewById(rootView, id);
      if (manualAction == null) {
        break missingId;
      }

      // searchAddressContainer is the root cast directly, with no lookup. It is the same object as
      // rootView, and a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout searchAddressContainer = (ConstraintLayout) rootView;

      id = R.id.searchFavoriteSearchProgress;
      // Found as a plain View because its content is bound separately in the next step.
      View searchFavoriteSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchFavoriteSearchProgress == null) {
        break missingId;
      }
      // The found view is handed to ViewProgressBarBinding.bind, and the resulting object, not the
      // raw view, is stored in the field.
      ViewProgressBarBinding binding_searchFavoriteSearchProgress = ViewProgressBarBinding.bind(searchFavoriteSearchProgress);

      return new ViewAddressMapSearchBinding((ConstraintLayout) rootView, addressArea,
          manualAction, searchAddressContainer, binding_searchFavoriteSearchProgress);
    }
    // If searchFavoriteSearchProgress is absent, the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
