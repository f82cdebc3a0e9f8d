/*
 * Binds the route settings layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id in a fixed order, then either passes them all
 * to the private constructor or throws. The finished object only holds references, and its fields
 * never change after construction. The progress bar entry is bound one level deeper, through
 * ViewProgressBarBinding, so callers get a nested binding there instead of a view. Callers use
 * getRoot as the content view and the public fields to reach the widgets.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.RouteFilterElement;

/**
 * The constructor is private and only bind calls it, either directly or through inflate, so every
 * returned binding has all its fields set to views that were found.
 */
public final class ActivityRouteSettingsLayoutBinding implements ViewBinding {
  /**
   * Stored as FrameLayout because bind casts the root to that type; a layout whose root is another
   * type fails that cast with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The RouteFilterElement fields are found and stored here with no state set on them; listeners
   * and initial values are the caller's job.
   */
  @NonNull
  public final RouteFilterElement aeroexpressSettingsSwitch;

  @NonNull
  public final RouteFilterElement bikesSettingsSwitch;

  @NonNull
  public final RouteFilterElement busesSettingsSwitch;

  @NonNull
  public final RouteFilterElement carSharingSettingsSwitch;

  @NonNull
  public final RouteFilterElement carsSettingsSwitch;

  @NonNull
  public final TextView cheapestParameter;

  /**
   * Despite its name this is a ConstraintLayout, not a Button, so click handling has to be
   * attached to the container itself.
   */
  @NonNull
  public final ConstraintLayout chooseTicketButton;

  @NonNull
  public final RouteFilterElement ecoSettingsSwitch;

  @NonNull
  public final TextView fastestParameter;

  @NonNull
  public final TextView lowTransfersParameter;

  @NonNull
  public final RouteFilterElement mcdsSettingsSwitch;

  @NonNull
  public final ConstraintLayout parametersLayout;

  /**
   * Only found here: no adapter or layout manager is set, so the caller must supply both before
   * the list can show items.
   */
  @NonNull
  public final RecyclerView routeSettingsCarsharingRecyclerView;

  /**
   * Holds a nested binding object rather than a View; the progress bar's own views are reached
   * through that binding.
   */
  @NonNull
  public final ViewProgressBarBinding routeSettingsProgressBar;

  @NonNull
  public final Button saveSettingsButton;

  @NonNull
  public final RouteFilterElement scootersSettingsSwitch;

  @NonNull
  public final RouteFilterElement subwaySettingsSwitch;

  @NonNull
  public final RouteFilterElement taxiesSettingsSwitch;

  @NonNull
  public final RouteFilterElement trainsSettingsSwitch;

  @NonNull
  public final RouteFilterElement tramsSettingsSwitch;

  /**
   * A SwitchCompat with no listener or checked state set here, so its starting state comes from
   * the layout alone.
   */
  @NonNull
  public final SwitchCompat useAlwaysSwitch;

  @NonNull
  public final TextView useAlwaysTextView;

  @NonNull
  public final TextView yourTicket;

  @NonNull
  public final TextView yourTicketTitle;

  /**
   * Only stores references; every argument reaching here has already passed a null check in bind.
   */
  private ActivityRouteSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RouteFilterElement aeroexpressSettingsSwitch,
      @NonNull RouteFilterElement bikesSettingsSwitch,
      @NonNull RouteFilterElement busesSettingsSwitch,
      @NonNull RouteFilterElement carSharingSettingsSwitch,
      @NonNull RouteFilterElement carsSettingsSwitch, @NonNull TextView cheapestParameter,
      @NonNull ConstraintLayout chooseTicketButton, @NonNull RouteFilterElement ecoSettingsSwitch,
      @NonNull TextView fastestParameter, @NonNull TextView lowTransfersParameter,
      @NonNull RouteFilterElement mcdsSettingsSwitch,
      @NonNull ConstraintLayout parametersLayout,
      @NonNull RecyclerView routeSettingsCarsharingRecyclerView,
      @NonNull ViewProgressBarBinding routeSettingsProgressBar,
      @NonNull Button saveSettingsButton, @NonNull RouteFilterElement scootersSettingsSwitch,
      @NonNull RouteFilterElement subwaySettingsSwitch,
      @NonNull RouteFilterElement taxiesSettingsSwitch,
      @NonNull RouteFilterElement trainsSettingsSwitch,
      @NonNull RouteFilterElement tramsSettingsSwitch, @NonNull SwitchCompat useAlwaysSwitch,
      @NonNull TextView useAlwaysTextView, @NonNull TextView yourTicket,
      @NonNull TextView yourTicketTitle) {
    this.rootView = rootView;
    this.aeroexpressSettingsSwitch = aeroexpressSettingsSwitch;
    this.bikesSettingsSwitch = bikesSettingsSwitch;
    this.busesSettingsSwitch = busesSettingsSwitch;
    this.carSharingSettingsSwitch = carSharingSettingsSwitch;
    this.carsSettingsSwitch = carsSettingsSwitch;
    this.cheapestParameter = cheapestParameter;
    this.chooseTicketButton = chooseTicketButton;
    this.ecoSettingsSwitch = ecoSettingsSwitch;
    this.fastestParameter = fastestParameter;
    this.lowTransfersParameter = lowTransfersParameter;
    this.mcdsSettingsSwitch = mcdsSettingsSwitch;
    this.parametersLayout = parametersLayout;
    this.routeSettingsCarsharingRecyclerView = routeSettingsCarsharingRecyclerView;
    this.routeSettingsProgressBar = routeSettingsProgressBar;
    this.saveSettingsButton = saveSettingsButton;
    this.scootersSettingsSwitch = scootersSettingsSwitch;
    this.subwaySettingsSwitch = subwaySettingsSwitch;
    this.taxiesSettingsSwitch = taxiesSettingsSwitch;
    this.trainsSettingsSwitch = trainsSettingsSwitch;
    this.tramsSettingsSwitch = tramsSettingsSwitch;
    this.useAlwaysSwitch = useAlwaysSwitch;
    this.useAlwaysTextView = useAlwaysTextView;
    this.yourTicket = yourTicket;
    this.yourTicketTitle = yourTicketTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached, and the layout_* attributes on the XML root get
   * no LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static ActivityRouteSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build proper LayoutParams for the root. Attaching is
   * done separately below, so attachToParent true with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ActivityRouteSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the call returns the inflated root rather
    // than the parent, and that root is what gets bound.
    View root = inflater.inflate(R.layout.activity_route_settings_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required view is missing, the root is already
      // in the parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, such as a root inflated elsewhere. Lookups run
   * in field order and stop at the first id not found. For example, if cheapestParameter were
   * absent, the five switch lookups before it would succeed, id would stay at
   * R.id.cheapestParameter, and the lookups after it would never run.
   */
  @NonNull
  public static ActivityRouteSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the error below.
    int id;
    // This labelled block is not a loop: break jumps to the code just after it, and success leaves
    // through the return inside, so the throw below runs only when a view is missing.
    missingId: {
      // id is set before each lookup, so at any break it still holds the id that just failed.
      id = R.id.aeroexpressSettingsSwitch;
      RouteFilterElement aeroexpressSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.bikesSettingsSwitch;
      RouteFilterElement bikesSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bikesSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.busesSettingsSwitch;
      RouteFilterElement busesSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (busesSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.carSharingSettingsSwitch;
      RouteFilterElement carSharingSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (carSharingSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.carsSettingsSwitch;
      RouteFilterElement carsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (carsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.cheapestParameter;
      TextView cheapestParameter = ViewBindings.findChildViewById(rootView, id);
      if (cheapestParameter == null) {
        break missingId;
      }

      id = R.id.chooseTicketButton;
      ConstraintLayout chooseTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseTicketButton == null) {
        break missingId;
      }

      id = R.id.ecoSettingsSwitch;
      RouteFilterElement ecoSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ecoSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.fastestParameter;
      TextView fastestParameter = ViewBindings.findChildViewById(rootView, id);
      if (fastestParameter == null) {
        break missingId;
      }

      id = R.id.lowTransfersParameter;
      TextView lowTransfersParameter = ViewBindings.findChildViewById(rootView, id);
      if (lowTransfersParameter == null) {
        break missingId;
      }

      id = R.id.mcdsSettingsSwitch;
      RouteFilterElement mcdsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mcdsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.parametersLayout;
      ConstraintLayout parametersLayout = ViewBindings.findChildViewById(rootView, id);
      if (parametersLayout == null) {
        break missingId;
      }

      id = R.id.routeSettingsCarsharingRecyclerView;
      RecyclerView routeSettingsCarsharingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsCarsharingRecyclerView == null) {
        break missingId;
      }

      id = R.id.routeSettingsProgressBar;
      // Looked up as a plain View; only the nested binding built from it is kept in the result.
      View routeSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (routeSettingsProgressBar == null) {
        break missingId;
      }
      // The wrap happens here, before the remaining lookups, so ViewProgressBarBinding.bind runs
      // even if a later view turns out to be missing.
      ViewProgressBarBinding binding_routeSettingsProgressBar = ViewProgressBarBinding.bind(routeSettingsProgressBar);

      id = R.id.saveSettingsButton;
      Button saveSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSettingsButton == null) {
        break missingId;
      }

      id = R.id.scootersSettingsSwitch;
      RouteFilterElement scootersSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scootersSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.subwaySettingsSwitch;
      RouteFilterElement subwaySettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subwaySettingsSwitch == null) {
        break missingId;
      }

      id = R.id.taxiesSettingsSwitch;
      RouteFilterElement taxiesSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (taxiesSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.trainsSettingsSwitch;
      RouteFilterElement trainsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trainsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.tramsSettingsSwitch;
      RouteFilterElement tramsSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tramsSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.useAlwaysSwitch;
      SwitchCompat useAlwaysSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useAlwaysSwitch == null) {
        break missingId;
      }

      id = R.id.useAlwaysTextView;
      TextView useAlwaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (useAlwaysTextView == null) {
        break missingId;
      }

      id = R.id.yourTicket;
      TextView yourTicket = ViewBindings.findChildViewById(rootView, id);
      if (yourTicket == null) {
        break missingId;
      }

      id = R.id.yourTicketTitle;
      TextView yourTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourTicketTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only now, after all lookups, so a root of the wrong type
      // fails here with ClassCastException and not at the start.
      return new ActivityRouteSettingsLayoutBinding((FrameLayout) rootView,
          aeroexpressSettingsSwitch, bikesSettingsSwitch, busesSettingsSwitch,
          carSharingSettingsSwitch, carsSettingsSwitch, cheapestParameter, chooseTicketButton,
          ecoSettingsSwitch, fastestParameter, lowTransfersParameter, mcdsSettingsSwitch,
          parametersLayout, routeSettingsCarsharingRecyclerView, binding_routeSettingsProgressBar,
          saveSettingsButton, scootersSettingsSwitch, subwaySettingsSwitch, taxiesSettingsSwitch,
          trainsSettingsSwitch, tramsSettingsSwitch, useAlwaysSwitch, useAlwaysTextView, yourTicket,
          yourTicketTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, such as a name ending in
    // id/yourTicket, so the message shows a readable name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one name is reported even if several views are missing, because the first failure ends
    // the search; a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
