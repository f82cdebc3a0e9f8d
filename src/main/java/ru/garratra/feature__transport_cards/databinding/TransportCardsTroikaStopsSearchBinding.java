/*
 * Gives typed access to the stops-search screen: back control, input field, results list and
 * not-found container. inflate expands the layout detached, attaches it only on request, and
 * passes the root to bind. bind resolves the four views in order and throws NullPointerException
 * naming the first missing ID. The holder keeps the LinearLayout root and the four child
 * references.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___troika__stops_search layout.
 */
public final class TransportCardsTroikaStopsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transportCardsTroikaStopsSearchBack;

  /**
   * Typed as TextView, so the view under the input ID must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView transportCardsTroikaStopsSearchInput;

  /**
   * RecyclerView for results; the binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView transportCardsTroikaStopsSearchList;

  /**
   * A LinearLayout found by ID; the view under that ID must be of that type.
   */
  @NonNull
  public final LinearLayout transportCardsTroikaStopsSearchNotFoundContainer;

  private TransportCardsTroikaStopsSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsTroikaStopsSearchBack, @NonNull TextView transportCardsTroikaStopsSearchInput, @NonNull RecyclerView transportCardsTroikaStopsSearchList, @NonNull LinearLayout transportCardsTroikaStopsSearchNotFoundContainer) {
    this.rootView = rootView;
    this.transportCardsTroikaStopsSearchBack = transportCardsTroikaStopsSearchBack;
    this.transportCardsTroikaStopsSearchInput = transportCardsTroikaStopsSearchInput;
    this.transportCardsTroikaStopsSearchList = transportCardsTroikaStopsSearchList;
    this.transportCardsTroikaStopsSearchNotFoundContainer = transportCardsTroikaStopsSearchNotFoundContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaStopsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaStopsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the screen root that bind searches.
    View root = inflater.inflate(R.layout.transport_cards___troika__stops_search, parent, false);
    // The parent must be non-null when this is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaStopsSearchBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that view; the return inside runs only when all four
    // exist.
    missingId: {
      id = R.id.transport_cards___troika__stops_search__back;
      TextView transportCardsTroikaStopsSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchBack == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__stops_search__input;
      TextView transportCardsTroikaStopsSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchInput == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__stops_search__list;
      RecyclerView transportCardsTroikaStopsSearchList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchList == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__stops_search__not_found__container;
      LinearLayout transportCardsTroikaStopsSearchNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaStopsSearchNotFoundContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new TransportCardsTroikaStopsSearchBinding((LinearLayout) rootView, transportCardsTroikaStopsSearchBack, transportCardsTroikaStopsSearchInput, transportCardsTroikaStopsSearchList, transportCardsTroikaStopsSearchNotFoundContainer);
    }
    // If both the list and the container are missing, the list is checked first, so the message
    // names the list ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
