/*
 * Maps the fragment_auth_parking layout onto five typed, non-null fields under a LinearLayout
 * root. inflate builds the views and delegates to bind. bind finds each child by id beneath the
 * root and either returns a fully populated holder or throws a NullPointerException naming the
 * first child it could not find. Callers then read the fields directly and use getRoot to place
 * the layout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentAuthParkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final TextView parkingAuthPhone;

  @NonNull
  public final Button parkingAuthSendCode;

  @NonNull
  public final TextView parkingOffer;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass of it.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout parkingOfferProgress;

  private FragmentAuthParkingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkAgree, @NonNull TextView parkingAuthPhone,
      @NonNull Button parkingAuthSendCode, @NonNull TextView parkingOffer,
      @NonNull FrameLayout parkingOfferProgress) {
    this.rootView = rootView;
    this.checkAgree = checkAgree;
    this.parkingAuthPhone = parkingAuthPhone;
    this.parkingAuthSendCode = parkingAuthSendCode;
    this.parkingOffer = parkingOffer;
    this.parkingOfferProgress = parkingOfferProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When present, the parent is only used to build layout params. Attachment happens separately,
    // so bind always receives the layout's own root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_auth_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthParkingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if only parkingOffer is missing, three lookups succeed and id is set to
    // R.id.parkingOffer. The break then skips parkingOfferProgress and the constructor, and the
    // code after this block reports parkingOffer.
    missingId: {
      id = R.id.checkAgree;
      CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.parkingAuthPhone;
      TextView parkingAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (parkingAuthPhone == null) {
        break missingId;
      }

      id = R.id.parkingAuthSendCode;
      Button parkingAuthSendCode = ViewBindings.findChildViewById(rootView, id);
      if (parkingAuthSendCode == null) {
        break missingId;
      }

      id = R.id.parkingOffer;
      TextView parkingOffer = ViewBindings.findChildViewById(rootView, id);
      if (parkingOffer == null) {
        break missingId;
      }

      id = R.id.parkingOfferProgress;
      FrameLayout parkingOfferProgress = ViewBindings.findChildViewById(rootView, id);
      if (parkingOfferProgress == null) {
        break missingId;
      }

      // Reached only when all five children were found. A non-LinearLayout root fails here.
      return new FragmentAuthParkingBinding((LinearLayout) rootView, checkAgree, parkingAuthPhone,
          parkingAuthSendCode, parkingOffer, parkingOfferProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
