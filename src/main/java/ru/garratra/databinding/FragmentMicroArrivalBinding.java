/*
 * Holds typed references to the views of the fragment_micro_arrival layout so callers can reach
 * them without repeated lookups. Either inflate call builds the layout and hands its root to bind.
 * Bind finds fourteen views by ID and, only when every one is present, passes them with the root
 * to the private constructor. A missing view ends binding with a NullPointerException naming that
 * ID, so every public field of a returned instance refers to a real view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentMicroArrivalBinding implements ViewBinding {
  /**
   * Top view of the layout. Bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with ClassCastException, and only after all fourteen lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressPin;

  @NonNull
  public final TextView addressPinB;

  @NonNull
  public final Button departureButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView numberPassenger;

  @NonNull
  public final TextView passengerTitle;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final LinearLayout shortView;

  @NonNull
  public final RecyclerView stationRecycler;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each reference has been checked for null; it
   * stores the views exactly as given.
   */
  private FragmentMicroArrivalBinding(@NonNull LinearLayout rootView, @NonNull TextView addressPin,
      @NonNull TextView addressPinB, @NonNull Button departureButton,
      @NonNull TextView description, @NonNull ImageView imgA, @NonNull ImageView imgB,
      @NonNull ImageView minus, @NonNull TextView numberPassenger,
      @NonNull TextView passengerTitle, @NonNull ImageView plus,
      @NonNull ConstraintLayout searchContainer, @NonNull LinearLayout shortView,
      @NonNull RecyclerView stationRecycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.addressPin = addressPin;
    this.addressPinB = addressPinB;
    this.departureButton = departureButton;
    this.description = description;
    this.imgA = imgA;
    this.imgB = imgB;
    this.minus = minus;
    this.numberPassenger = numberPassenger;
    this.passengerTitle = passengerTitle;
    this.plus = plus;
    this.searchContainer = searchContainer;
    this.shortView = shortView;
    this.stationRecycler = stationRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no layout params from a container and the
   * caller must place it in a view tree itself.
   */
  @NonNull
  public static FragmentMicroArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false and receives parent only so the root's layout params can
   * be made from it. When attachToParent is true the root is then added with addView, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static FragmentMicroArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_micro_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicroArrivalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step sets id before searching, so on a break id names the view that failed. For
    // example, if addressPin and addressPinB are found but departureButton is not, id is
    // R.id.departureButton and the views after it are never searched.
    missingId: {
      id = R.id.addressPin;
      TextView addressPin = ViewBindings.findChildViewById(rootView, id);
      if (addressPin == null) {
        break missingId;
      }

      id = R.id.addressPinB;
      TextView addressPinB = ViewBindings.findChildViewById(rootView, id);
      if (addressPinB == null) {
        break missingId;
      }

      id = R.id.departureButton;
      Button departureButton = ViewBindings.findChildViewById(rootView, id);
      if (departureButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.numberPassenger;
      TextView numberPassenger = ViewBindings.findChildViewById(rootView, id);
      if (numberPassenger == null) {
        break missingId;
      }

      id = R.id.passengerTitle;
      TextView passengerTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerTitle == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.shortView;
      LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.stationRecycler;
      RecyclerView stationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stationRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views of the declared types.
      return new FragmentMicroArrivalBinding((LinearLayout) rootView, addressPin, addressPinB,
          departureButton, description, imgA, imgB, minus, numberPassenger, passengerTitle, plus,
          searchContainer, shortView, stationRecycler, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message carries
    // a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
