/*
 * Binds an info row of the stops list, rooted at a LinearLayout with two text views: a number and
 * an organization. inflate loads the row and passes it to bind. bind looks up both texts by id and
 * throws a NullPointerException with the resource name of the first one not found.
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

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainPublicTransportCardStopsItemInfoBinding implements ViewBinding {
  /**
   * The row's root. getRoot returns it typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemInfoNumber;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemInfoOrganization;

  /**
   * Private, so instances come only from bind, after both text views are found.
   */
  private MainPublicTransportCardStopsItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemInfoNumber,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemInfoOrganization) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsItemInfoNumber = mainPublicTransportCardStopsItemInfoNumber;
    this.mainPublicTransportCardStopsItemInfoOrganization = mainPublicTransportCardStopsItemInfoOrganization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardStopsItemInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__public_transport_card___stops__item__info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemInfoBinding bind(@NonNull View rootView) {
    int id;
    // With the number present and the organization absent, the block breaks at the second check
    // and id holds the organization id for the message.
    missingId: {
      id = R.id.main__public_transport_card___stops__item__info__number;
      MaterialTextView mainPublicTransportCardStopsItemInfoNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemInfoNumber == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__info__organization;
      // A view of a class other than MaterialTextView under this id throws ClassCastException on
      // assignment instead of breaking.
      MaterialTextView mainPublicTransportCardStopsItemInfoOrganization = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemInfoOrganization == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after both lookups, so a wrong root type is reported only
      // once the children are found.
      return new MainPublicTransportCardStopsItemInfoBinding((LinearLayout) rootView,
          mainPublicTransportCardStopsItemInfoNumber,
          mainPublicTransportCardStopsItemInfoOrganization);
    }
    // Reached only via break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
