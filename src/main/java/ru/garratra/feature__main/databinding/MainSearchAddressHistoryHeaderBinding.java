/*
 * Gives typed access to the history-header layout: a ConstraintLayout root, which bind also stores
 * as the container field, and one text view. Callers inflate through either overload or pass an
 * existing view to bind. Only bind creates instances, so both public fields are non-null once one
 * exists. A missing text view makes bind throw a NullPointerException naming its id.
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

public final class MainSearchAddressHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id; it is the cast root, identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainSearchAddressHistoryHeaderContainer;

  @NonNull
  public final MaterialTextView mainSearchAddressHistoryHeaderTv;

  private MainSearchAddressHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static MainSearchAddressHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout root rather than parent.
    // Attachment follows only when requested, and requesting it with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.main__search_address___history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressHistoryHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A root of another view type throws ClassCastException at this cast, before any id lookup.
      ConstraintLayout mainSearchAddressHistoryHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.main__search_address___history_header__tv;
      MaterialTextView mainSearchAddressHistoryHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressHistoryHeaderTv == null) {
        break missingId;
      }

      return new MainSearchAddressHistoryHeaderBinding((ConstraintLayout) rootView,
          mainSearchAddressHistoryHeaderContainer, mainSearchAddressHistoryHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
