/*
 * Gives typed access to the favorites-header layout: a ConstraintLayout root, also exposed as the
 * container field, and one text view. The text view's id and field name match those of the history
 * header binding. Both inflate overloads feed bind, the only caller of the constructor, so every
 * instance holds non-null references. If the text view is absent, bind throws a
 * NullPointerException naming its id.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchAddressFavoritesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout mainSearchAddressHistoryHeaderContainer;

  @NonNull
  public final MaterialTextView mainSearchAddressHistoryHeaderTv;

  private MainSearchAddressFavoritesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchAddressHistoryHeaderContainer,
      @NonNull MaterialTextView mainSearchAddressHistoryHeaderTv) {
    this.rootView = rootView;
    this.mainSearchAddressHistoryHeaderContainer = mainSearchAddressHistoryHeaderContainer;
    this.mainSearchAddressHistoryHeaderTv = mainSearchAddressHistoryHeaderTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressFavoritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind casts. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__search_address___favorites_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressFavoritesHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before the text view
      // is even looked up.
      ConstraintLayout mainSearchAddressHistoryHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.main__search_address___history_header__tv;
      MaterialTextView mainSearchAddressHistoryHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressHistoryHeaderTv == null) {
        break missingId;
      }

      return new MainSearchAddressFavoritesHeaderBinding((ConstraintLayout) rootView,
          mainSearchAddressHistoryHeaderContainer, mainSearchAddressHistoryHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
