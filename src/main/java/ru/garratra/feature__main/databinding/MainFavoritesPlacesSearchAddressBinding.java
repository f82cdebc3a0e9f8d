/*
 * Binds the address-search layout: a LinearLayout root with a text input, a results RecyclerView
 * and a go-to-map text view. inflate loads the layout, attaches it to a parent only on request,
 * and calls bind. bind looks up the three children by id and throws NullPointerException naming
 * the first missing one. The root is exposed both through getRoot and as the public field root,
 * which point to the same LinearLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainFavoritesPlacesSearchAddressGoToMap;

  @NonNull
  public final TextInputEditText mainFavoritesPlacesSearchAddressInput;

  @NonNull
  public final RecyclerView mainFavoritesPlacesSearchAddressResults;

  /**
   * This is the same LinearLayout as rootView. bind assigns it by casting the root rather than by
   * a child lookup, so it can never be missing.
   */
  @NonNull
  public final LinearLayout root;

  private MainFavoritesPlacesSearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainFavoritesPlacesSearchAddressGoToMap,
      @NonNull TextInputEditText mainFavoritesPlacesSearchAddressInput,
      @NonNull RecyclerView mainFavoritesPlacesSearchAddressResults,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.mainFavoritesPlacesSearchAddressGoToMap = mainFavoritesPlacesSearchAddressGoToMap;
    this.mainFavoritesPlacesSearchAddressInput = mainFavoritesPlacesSearchAddressInput;
    this.mainFavoritesPlacesSearchAddressResults = mainFavoritesPlacesSearchAddressResults;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut gives a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind receives the LinearLayout itself. If
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.main__favorites___places__search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order go-to-map, input, results. The first null breaks out of this block
    // with id holding that child's id.
    missingId: {
      id = R.id.main__favorites___places__search_address__go_to_map;
      MaterialTextView mainFavoritesPlacesSearchAddressGoToMap = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressGoToMap == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__search_address__input;
      TextInputEditText mainFavoritesPlacesSearchAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressInput == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__search_address__results;
      RecyclerView mainFavoritesPlacesSearchAddressResults = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressResults == null) {
        break missingId;
      }

      // The root fills the root field. This cast, like the one below, throws ClassCastException if
      // the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new MainFavoritesPlacesSearchAddressBinding((LinearLayout) rootView,
          mainFavoritesPlacesSearchAddressGoToMap, mainFavoritesPlacesSearchAddressInput,
          mainFavoritesPlacesSearchAddressResults, root);
    }
    // Resolved only on failure, so the exception names, for example, the results list's id when
    // the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
