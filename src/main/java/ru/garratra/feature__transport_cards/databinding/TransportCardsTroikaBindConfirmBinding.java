/*
 * Holds typed references to the root FrameLayout and five child views of the Troika bind
 * confirmation layout, among them a progress bar and several LinearLayout containers. inflate
 * builds the view tree and delegates to bind, which resolves each child by id in a fixed order and
 * calls the private constructor only when all five are found. The first absent id ends binding
 * with a NullPointerException that names it. All fields are final references into one view tree,
 * and there is no other state.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaBindConfirmBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to FrameLayout only after every child lookup has passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindConfirmMainTitle;

  @NonNull
  public final LinearLayout transportCardsTroikaBindConfirmPayment;

  @NonNull
  public final CircularProgressIndicator transportCardsTroikaBindConfirmProgressBar;

  @NonNull
  public final LinearLayout transportCardsTroikaBindConfirmStations;

  /**
   * A LinearLayout separate from the stations field above and resolved by its own id; whether one
   * contains the other is not checked here.
   */
  @NonNull
  public final LinearLayout transportCardsTroikaBindConfirmStationsDataLoadedRootContainer;

  /**
   * Private; only bind calls it, and only with five non-null views.
   */
  private TransportCardsTroikaBindConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView transportCardsTroikaBindConfirmMainTitle,
      @NonNull LinearLayout transportCardsTroikaBindConfirmPayment,
      @NonNull CircularProgressIndicator transportCardsTroikaBindConfirmProgressBar,
      @NonNull LinearLayout transportCardsTroikaBindConfirmStations,
      @NonNull LinearLayout transportCardsTroikaBindConfirmStationsDataLoadedRootContainer) {
    this.rootView = rootView;
    this.transportCardsTroikaBindConfirmMainTitle = transportCardsTroikaBindConfirmMainTitle;
    this.transportCardsTroikaBindConfirmPayment = transportCardsTroikaBindConfirmPayment;
    this.transportCardsTroikaBindConfirmProgressBar = transportCardsTroikaBindConfirmProgressBar;
    this.transportCardsTroikaBindConfirmStations = transportCardsTroikaBindConfirmStations;
    this.transportCardsTroikaBindConfirmStationsDataLoadedRootContainer = transportCardsTroikaBindConfirmStationsDataLoadedRootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so no parent-derived layout params and no
   * attachment.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaBindConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the FrameLayout root that bind expects; a
    // non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind_confirm, parent, false);
    // Calls addView on parent directly, so a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaBindConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out of this block; id then holds the failing id, which the
    // message below uses.
    missingId: {
      id = R.id.transport_cards___troika__bind_confirm__main_title;
      MaterialTextView transportCardsTroikaBindConfirmMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmMainTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment;
      LinearLayout transportCardsTroikaBindConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPayment == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__progress_bar;
      CircularProgressIndicator transportCardsTroikaBindConfirmProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmProgressBar == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__stations;
      LinearLayout transportCardsTroikaBindConfirmStations = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStations == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the four earlier views are all present.
      id = R.id.transport_cards___troika__bind_confirm__stations__data_loaded__root_container;
      LinearLayout transportCardsTroikaBindConfirmStationsDataLoadedRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmStationsDataLoadedRootContainer == null) {
        break missingId;
      }

      return new TransportCardsTroikaBindConfirmBinding((FrameLayout) rootView,
          transportCardsTroikaBindConfirmMainTitle, transportCardsTroikaBindConfirmPayment,
          transportCardsTroikaBindConfirmProgressBar, transportCardsTroikaBindConfirmStations,
          transportCardsTroikaBindConfirmStationsDataLoadedRootContainer);
    }
    // getResourceName maps the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
