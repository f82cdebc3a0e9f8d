/*
 * Gives typed access to the history item layout: a ConstraintLayout root exposed again as the
 * container field, an icon and a query text view. Both inflate overloads end in bind, which alone
 * calls the constructor, so all references in an instance are non-null. bind casts the root first,
 * then looks up icon and query in that order. It throws a NullPointerException named after the
 * first missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchAddressHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainSearchAddressHistoryItemContainer;

  @NonNull
  public final ImageView mainSearchAddressHistoryItemIcon;

  @NonNull
  public final MaterialTextView mainSearchAddressHistoryItemQuery;

  private MainSearchAddressHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainSearchAddressHistoryItemContainer,
      @NonNull ImageView mainSearchAddressHistoryItemIcon,
      @NonNull MaterialTextView mainSearchAddressHistoryItemQuery) {
    this.rootView = rootView;
    this.mainSearchAddressHistoryItemContainer = mainSearchAddressHistoryItemContainer;
    this.mainSearchAddressHistoryItemIcon = mainSearchAddressHistoryItemIcon;
    this.mainSearchAddressHistoryItemQuery = mainSearchAddressHistoryItemQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the item root that bind casts. A parent only
    // contributes layout params, and asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__search_address___history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressHistoryItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      ConstraintLayout mainSearchAddressHistoryItemContainer = (ConstraintLayout) rootView;

      // Example: a layout with the icon but no query view leaves id at the query id, so the
      // message below names that id rather than the icon's.
      id = R.id.main__search_address___history_item__icon;
      ImageView mainSearchAddressHistoryItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressHistoryItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_address___history_item__query;
      MaterialTextView mainSearchAddressHistoryItemQuery = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressHistoryItemQuery == null) {
        break missingId;
      }

      return new MainSearchAddressHistoryItemBinding((ConstraintLayout) rootView,
          mainSearchAddressHistoryItemContainer, mainSearchAddressHistoryItemIcon,
          mainSearchAddressHistoryItemQuery);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
