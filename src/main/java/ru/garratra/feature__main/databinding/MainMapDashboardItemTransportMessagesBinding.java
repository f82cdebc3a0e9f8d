/*
 * Binds the transport-messages dashboard item to typed fields. Its ConstraintLayout root holds an
 * icon, a title, a RecyclerView of messages and a show-more button. Each inflate overload ends in
 * bind, which resolves the four children once, in order, and fails on the first one not found.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemTransportMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton showMore;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final RecyclerView transportMessages;

  private MainMapDashboardItemTransportMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull MaterialButton showMore, @NonNull MaterialTextView title,
      @NonNull RecyclerView transportMessages) {
    this.rootView = rootView;
    this.icon = icon;
    this.showMore = showMore;
    this.title = title;
    this.transportMessages = transportMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemTransportMessagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemTransportMessagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached below only when requested, and that
    // step requires parent to be non-null.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__transport_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemTransportMessagesBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, showMore, title, transportMessages, and id keeps the ID under test, so a
    // break leaves it naming the first missing view. With icon present but showMore absent, the
    // message names showMore even if the list is also missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // showMore and title reuse IDs found in other dashboard layouts, but the search stays under
      // this rootView.
      id = R.id.showMore;
      MaterialButton showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transportMessages;
      RecyclerView transportMessages = ViewBindings.findChildViewById(rootView, id);
      if (transportMessages == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new MainMapDashboardItemTransportMessagesBinding((ConstraintLayout) rootView, icon,
          showMore, title, transportMessages);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
