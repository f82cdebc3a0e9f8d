/*
 * Binds the activity_parking_profile_history_detail layout: a LinearLayout root with nineteen
 * children, fourteen of them text views, plus a map image, two progress bars, an editable text and
 * a list. inflate creates the tree and passes it to bind, which looks up every child by id in a
 * fixed order and builds the binding only when all are present; otherwise it throws, naming the
 * first absent id. Fields are final and public, so callers read and change the views directly but
 * cannot swap them for others.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the activity_parking_profile_history_detail layout.
 */
public final class ActivityParkingProfileHistoryDetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the top view to LinearLayout, so the layout must keep that type
   * at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parkingHistoryDetailsBack;

  @NonNull
  public final TextView parkingHistoryDetailsHelp;

  /**
   * The binding sets no image here; the view shows whatever the layout gives it until a caller
   * fills it.
   */
  @NonNull
  public final ImageView parkingHistoryDetailsMapImage;

  @NonNull
  public final TextView parkingHistoryDetailsMapPin;

  /**
   * One of two progress bars in this binding; parkingHistoryDetailsProgressBar is the other, so a
   * caller showing or hiding loading must pick the right field.
   */
  @NonNull
  public final ProgressBar parkingHistoryDetailsMapProgress;

  @NonNull
  public final TextView parkingHistoryDetailsParkingAddress;

  @NonNull
  public final TextView parkingHistoryDetailsParkingCar;

  @NonNull
  public final TextView parkingHistoryDetailsParkingDate;

  @NonNull
  public final TextView parkingHistoryDetailsParkingDuration;

  @NonNull
  public final TextView parkingHistoryDetailsParkingDurationTitle;

  /**
   * The only editable view of the screen; EditText extends TextView, so text set through this
   * field can afterwards be changed by the user.
   */
  @NonNull
  public final EditText parkingHistoryDetailsParkingEdit;

  @NonNull
  public final TextView parkingHistoryDetailsParkingExtend;

  @NonNull
  public final TextView parkingHistoryDetailsParkingNumber;

  @NonNull
  public final TextView parkingHistoryDetailsParkingPrice;

  @NonNull
  public final TextView parkingHistoryDetailsParkingTime;

  @NonNull
  public final ProgressBar parkingHistoryDetailsProgressBar;

  @NonNull
  public final TextView parkingHistoryDetailsTicket;

  @NonNull
  public final TextView parkingHistoryDetailsTicketTitle;

  /**
   * The binding attaches no adapter to this list; it shows rows only after the caller sets one.
   */
  @NonNull
  public final RecyclerView parkingPaymentHistoryRV;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so no field is
   * ever null; the argument order must match the order in which bind passes the views.
   */
  private ActivityParkingProfileHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView parkingHistoryDetailsBack, @NonNull TextView parkingHistoryDetailsHelp, @NonNull ImageView parkingHistoryDetailsMapImage, @NonNull TextView parkingHistoryDetailsMapPin, @NonNull ProgressBar parkingHistoryDetailsMapProgress, @NonNull TextView parkingHistoryDetailsParkingAddress, @NonNull TextView parkingHistoryDetailsParkingCar, @NonNull TextView parkingHistoryDetailsParkingDate, @NonNull TextView parkingHistoryDetailsParkingDuration, @NonNull TextView parkingHistoryDetailsParkingDurationTitle, @NonNull EditText parkingHistoryDetailsParkingEdit, @NonNull TextView parkingHistoryDetailsParkingExtend, @NonNull TextView parkingHistoryDetailsParkingNumber, @NonNull TextView parkingHistoryDetailsParkingPrice, @NonNull TextView parkingHistoryDetailsParkingTime, @NonNull ProgressBar parkingHistoryDetailsProgressBar, @NonNull TextView parkingHistoryDetailsTicket, @NonNull TextView parkingHistoryDetailsTicketTitle, @NonNull RecyclerView parkingPaymentHistoryRV) {
    this.rootView = rootView;
    this.parkingHistoryDetailsBack = parkingHistoryDetailsBack;
    this.parkingHistoryDetailsHelp = parkingHistoryDetailsHelp;
    this.parkingHistoryDetailsMapImage = parkingHistoryDetailsMapImage;
    this.parkingHistoryDetailsMapPin = parkingHistoryDetailsMapPin;
    this.parkingHistoryDetailsMapProgress = parkingHistoryDetailsMapProgress;
    this.parkingHistoryDetailsParkingAddress = parkingHistoryDetailsParkingAddress;
    this.parkingHistoryDetailsParkingCar = parkingHistoryDetailsParkingCar;
    this.parkingHistoryDetailsParkingDate = parkingHistoryDetailsParkingDate;
    this.parkingHistoryDetailsParkingDuration = parkingHistoryDetailsParkingDuration;
    this.parkingHistoryDetailsParkingDurationTitle = parkingHistoryDetailsParkingDurationTitle;
    this.parkingHistoryDetailsParkingEdit = parkingHistoryDetailsParkingEdit;
    this.parkingHistoryDetailsParkingExtend = parkingHistoryDetailsParkingExtend;
    this.parkingHistoryDetailsParkingNumber = parkingHistoryDetailsParkingNumber;
    this.parkingHistoryDetailsParkingPrice = parkingHistoryDetailsParkingPrice;
    this.parkingHistoryDetailsParkingTime = parkingHistoryDetailsParkingTime;
    this.parkingHistoryDetailsProgressBar = parkingHistoryDetailsProgressBar;
    this.parkingHistoryDetailsTicket = parkingHistoryDetailsTicket;
    this.parkingHistoryDetailsTicketTitle = parkingHistoryDetailsTicketTitle;
    this.parkingPaymentHistoryRV = parkingPaymentHistoryRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingProfileHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to resolve against
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingProfileHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params are built from it, while the
    // adding is left to the step below.
    View root = inflater.inflate(R.layout.activity_parking_profile_history_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingProfileHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found; when several are absent, the first in this order decides the message.
    missingId: {
      id = R.id.parkingHistoryDetailsBack;
      // findChildViewById searches the views below rootView, so the root itself never matches one
      // of these ids.
      TextView parkingHistoryDetailsBack = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsBack == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsHelp;
      TextView parkingHistoryDetailsHelp = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsHelp == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsMapImage;
      ImageView parkingHistoryDetailsMapImage = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsMapImage == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsMapPin;
      TextView parkingHistoryDetailsMapPin = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsMapPin == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsMapProgress;
      ProgressBar parkingHistoryDetailsMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsMapProgress == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingAddress;
      TextView parkingHistoryDetailsParkingAddress = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingAddress == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingCar;
      TextView parkingHistoryDetailsParkingCar = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingCar == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingDate;
      TextView parkingHistoryDetailsParkingDate = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingDate == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingDuration;
      TextView parkingHistoryDetailsParkingDuration = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingDuration == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingDurationTitle;
      TextView parkingHistoryDetailsParkingDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingDurationTitle == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingEdit;
      EditText parkingHistoryDetailsParkingEdit = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingEdit == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingExtend;
      TextView parkingHistoryDetailsParkingExtend = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingExtend == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingNumber;
      TextView parkingHistoryDetailsParkingNumber = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingNumber == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingPrice;
      TextView parkingHistoryDetailsParkingPrice = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingPrice == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsParkingTime;
      TextView parkingHistoryDetailsParkingTime = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsParkingTime == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsProgressBar;
      ProgressBar parkingHistoryDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsTicket;
      TextView parkingHistoryDetailsTicket = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsTicket == null) {
        break missingId;
      }

      id = R.id.parkingHistoryDetailsTicketTitle;
      TextView parkingHistoryDetailsTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsTicketTitle == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call below.
      id = R.id.parkingPaymentHistoryRV;
      RecyclerView parkingPaymentHistoryRV = ViewBindings.findChildViewById(rootView, id);
      if (parkingPaymentHistoryRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated top view is not a LinearLayout, even
      // though all nineteen children were found.
      return new ActivityParkingProfileHistoryDetailBinding((LinearLayout) rootView, parkingHistoryDetailsBack, parkingHistoryDetailsHelp, parkingHistoryDetailsMapImage, parkingHistoryDetailsMapPin, parkingHistoryDetailsMapProgress, parkingHistoryDetailsParkingAddress, parkingHistoryDetailsParkingCar, parkingHistoryDetailsParkingDate, parkingHistoryDetailsParkingDuration, parkingHistoryDetailsParkingDurationTitle, parkingHistoryDetailsParkingEdit, parkingHistoryDetailsParkingExtend, parkingHistoryDetailsParkingNumber, parkingHistoryDetailsParkingPrice, parkingHistoryDetailsParkingTime, parkingHistoryDetailsProgressBar, parkingHistoryDetailsTicket, parkingHistoryDetailsTicketTitle, parkingPaymentHistoryRV);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so the exception
    // message names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
