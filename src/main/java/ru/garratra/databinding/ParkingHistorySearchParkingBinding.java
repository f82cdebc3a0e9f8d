/*
 * Binds the parking_history_search_parking layout, with seven plain child views and an included
 * layout exposed as a nested ViewProgressBarBinding. inflate creates the layout, attaches it if
 * asked, and calls bind. bind finds the children by ID in a fixed order and builds the binding
 * only when all are present. The progressContainer view is found like the others and then passed
 * to ViewProgressBarBinding.bind, so this binding holds the nested binding, not the raw view. A
 * missing child ends in a NullPointerException naming its ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.R;

/**
 * The constructor is private, so instances come only from bind, called directly or through
 * inflate.
 */
public final class ParkingHistorySearchParkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout parkingHistoryNotFound;

  @NonNull
  public final LinearLayout parkingHistorySearchContainer;

  @NonNull
  public final MaterialButton parkingHistorySearchParkingBack;

  @NonNull
  public final TextInputEditText parkingHistorySearchParkingInput;

  @NonNull
  public final TextInputLayout parkingHistorySearchParkingInputContainer;

  @NonNull
  public final RecyclerView parkingHistorySearchParkingList;

  @NonNull
  public final TextView parkingHistorySearchParkingNear;

  /**
   * Holds the binding object for the included progress layout, not the container view that bind
   * found.
   */
  @NonNull
  public final ViewProgressBarBinding progressContainer;

  private ParkingHistorySearchParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout parkingHistoryNotFound,
      @NonNull LinearLayout parkingHistorySearchContainer,
      @NonNull MaterialButton parkingHistorySearchParkingBack,
      @NonNull TextInputEditText parkingHistorySearchParkingInput,
      @NonNull TextInputLayout parkingHistorySearchParkingInputContainer,
      @NonNull RecyclerView parkingHistorySearchParkingList,
      @NonNull TextView parkingHistorySearchParkingNear,
      @NonNull ViewProgressBarBinding progressContainer) {
    this.rootView = rootView;
    this.parkingHistoryNotFound = parkingHistoryNotFound;
    this.parkingHistorySearchContainer = parkingHistorySearchContainer;
    this.parkingHistorySearchParkingBack = parkingHistorySearchParkingBack;
    this.parkingHistorySearchParkingInput = parkingHistorySearchParkingInput;
    this.parkingHistorySearchParkingInputContainer = parkingHistorySearchParkingInputContainer;
    this.parkingHistorySearchParkingList = parkingHistorySearchParkingList;
    this.parkingHistorySearchParkingNear = parkingHistorySearchParkingNear;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingHistorySearchParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; parent also goes to the inflater so the root
   * gets layout parameters suited to it.
   */
  @NonNull
  public static ParkingHistorySearchParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_history_search_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout that holds all eight IDs; lookups stop at the first one
   * that is absent.
   */
  @NonNull
  public static ParkingHistorySearchParkingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block at the first one missing.
    int id;
    missingId: {
      id = R.id.parkingHistoryNotFound;
      LinearLayout parkingHistoryNotFound = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryNotFound == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchContainer;
      LinearLayout parkingHistorySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchContainer == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingBack;
      MaterialButton parkingHistorySearchParkingBack = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingBack == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingInput;
      // The declared local type drives the cast inside the generic lookup, so a view under this ID
      // that is not a TextInputEditText throws ClassCastException instead of giving null.
      TextInputEditText parkingHistorySearchParkingInput = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingInput == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingInputContainer;
      TextInputLayout parkingHistorySearchParkingInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingInputContainer == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingList;
      RecyclerView parkingHistorySearchParkingList = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingList == null) {
        break missingId;
      }

      id = R.id.parkingHistorySearchParkingNear;
      TextView parkingHistorySearchParkingNear = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistorySearchParkingNear == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are handled by the nested binding.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing container reports R.id.progressContainer; an
      // exception thrown inside the nested bind leaves this method directly and skips the message
      // below.
      ViewProgressBarBinding binding_progressContainer = ViewProgressBarBinding.bind(progressContainer);

      return new ParkingHistorySearchParkingBinding((ConstraintLayout) rootView,
          parkingHistoryNotFound, parkingHistorySearchContainer,
          parkingHistorySearchParkingBack, parkingHistorySearchParkingInput,
          parkingHistorySearchParkingInputContainer, parkingHistorySearchParkingList,
          parkingHistorySearchParkingNear, binding_progressContainer);
    }
    // id still holds the last ID tried, which is the missing one; for example, a missing list view
    // leaves it at R.id.parkingHistorySearchParkingList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
