/*
 * Gives typed access to the status-info screen: a RecyclerView list and a nested skeleton
 * container. bind finds the list, then finds the container and binds it with
 * TransportCardsStatusInfoSkeletonBinding, storing that nested holder instead of the raw view. Any
 * missing ID ends in a NullPointerException naming it. inflate expands the layout detached,
 * optionally attaches it, and delegates to bind.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___status_info layout.
 */
public final class TransportCardsStatusInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView transportCardsStatusInfoList;

  /**
   * Holds the nested binding, not a View; the container itself is reached through its getRoot.
   */
  @NonNull
  public final TransportCardsStatusInfoSkeletonBinding transportCardsStatusInfoSkeletonContainer;

  private TransportCardsStatusInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView transportCardsStatusInfoList, @NonNull TransportCardsStatusInfoSkeletonBinding transportCardsStatusInfoSkeletonContainer) {
    this.rootView = rootView;
    this.transportCardsStatusInfoList = transportCardsStatusInfoList;
    this.transportCardsStatusInfoSkeletonContainer = transportCardsStatusInfoSkeletonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsStatusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___status_info, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsStatusInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___status_info__list;
      RecyclerView transportCardsStatusInfoList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsStatusInfoList == null) {
        break missingId;
      }

      id = R.id.transport_cards___status_info__skeleton_container;
      // Looked up as a plain View because its concrete class is checked only by the nested bind
      // below.
      View transportCardsStatusInfoSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsStatusInfoSkeletonContainer == null) {
        break missingId;
      }
      // The nested bind casts the container to LinearLayout, so the container's root must be one
      // or this throws ClassCastException.
      TransportCardsStatusInfoSkeletonBinding binding_transportCardsStatusInfoSkeletonContainer = TransportCardsStatusInfoSkeletonBinding.bind(transportCardsStatusInfoSkeletonContainer);

      // The outer root is cast to LinearLayout as well, independent of the container's type.
      return new TransportCardsStatusInfoBinding((LinearLayout) rootView, transportCardsStatusInfoList, binding_transportCardsStatusInfoSkeletonContainer);
    }
    // Names the missing ID; the list is checked first, so it is reported when both views are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
