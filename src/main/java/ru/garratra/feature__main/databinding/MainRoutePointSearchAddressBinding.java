/*
 * Wires the address search layout to typed fields: a decor view, a text input with its layout, and
 * a RecyclerView. inflate creates the views, optionally adds them to a parent, and passes the root
 * to bind. bind finds the four children by id in a fixed order and stops at the first missing one
 * with a NullPointerException that names it. The root ConstraintLayout is exposed both through
 * getRoot and as the container field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.feature__main.R;

public final class MainRoutePointSearchAddressBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind stores the same object in the container field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root itself rather than a looked-up child, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout mainRoutePointSearchAddressContainer;

  /**
   * Held as a plain View, so any view class with the decor id is accepted.
   */
  @NonNull
  public final View mainRoutePointSearchAddressDecor;

  /**
   * Both the input and its layout are found directly by their own ids, so neither is read from the
   * other.
   */
  @NonNull
  public final TextInputEditText mainRoutePointSearchAddressInput;

  @NonNull
  public final TextInputLayout mainRoutePointSearchAddressInputLayout;

  @NonNull
  public final RecyclerView mainRoutePointSearchAddressRv;

  private MainRoutePointSearchAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRoutePointSearchAddressContainer,
      @NonNull View mainRoutePointSearchAddressDecor,
      @NonNull TextInputEditText mainRoutePointSearchAddressInput,
      @NonNull TextInputLayout mainRoutePointSearchAddressInputLayout,
      @NonNull RecyclerView mainRoutePointSearchAddressRv) {
    this.rootView = rootView;
    this.mainRoutePointSearchAddressContainer = mainRoutePointSearchAddressContainer;
    this.mainRoutePointSearchAddressDecor = mainRoutePointSearchAddressDecor;
    this.mainRoutePointSearchAddressInput = mainRoutePointSearchAddressInput;
    this.mainRoutePointSearchAddressInputLayout = mainRoutePointSearchAddressInputLayout;
    this.mainRoutePointSearchAddressRv = mainRoutePointSearchAddressRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRoutePointSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRoutePointSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even with a parent, so the returned view is the layout root that bind
    // expects. The parent only shapes the layout params.
    View root = inflater.inflate(R.layout.main__route_point__search_address, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRoutePointSearchAddressBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException ahead of any missing-id check.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Lookup order is decor, input, input_layout, rv. With decor and input present but
      // input_layout absent, the error names input_layout and rv is not checked.
      id = R.id.main__route_point__search_address__decor;
      View mainRoutePointSearchAddressDecor = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressDecor == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__input;
      TextInputEditText mainRoutePointSearchAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressInput == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__input_layout;
      TextInputLayout mainRoutePointSearchAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__rv;
      RecyclerView mainRoutePointSearchAddressRv = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressRv == null) {
        break missingId;
      }

      // The root fills both rootView and the container field.
      return new MainRoutePointSearchAddressBinding((ConstraintLayout) rootView, root,
          mainRoutePointSearchAddressDecor, mainRoutePointSearchAddressInput,
          mainRoutePointSearchAddressInputLayout, mainRoutePointSearchAddressRv);
    }
    // id was set just before the failing lookup, so this resolves the name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
