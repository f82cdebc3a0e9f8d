/*
 * Wraps the inflated services screen layout, holding typed references to its root FrameLayout and
 * twenty-one child views so callers use fields instead of repeated id lookups. Both inflate
 * overloads load the layout resource and hand the new view to bind. bind finds each child by id in
 * a fixed order, and if any one is absent it fails at once with that id's resource name. Every
 * field is final and set once by the private constructor, so an instance exists only when all
 * views were found. getRoot returns the top view for the caller to show.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__tickets.R;

/**
 * Instances come only from bind, through either inflate overload or directly, so every public
 * field is non-null for the binding's lifetime.
 */
public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView allServicesRv;

  @NonNull
  public final ShimmerFrameLayout allServicesShimmer;

  @NonNull
  public final MaterialTextView metroMap;

  @NonNull
  public final ShimmerFrameLayout myServicesShimmer;

  @NonNull
  public final ImageView riverButton;

  @NonNull
  public final View riverDivider;

  @NonNull
  public final MaterialTextView riverMap;

  @NonNull
  public final ConstraintLayout riverRow;

  @NonNull
  public final ImageView riverTransport;

  @NonNull
  public final ImageView subwayButton;

  @NonNull
  public final ConstraintLayout subwayRow;

  @NonNull
  public final ImageView subwayTransport;

  @NonNull
  public final MaterialTextView ticketsMaps;

  /**
   * A RecyclerView that is separate from allServicesRv; both are held so callers can drive each
   * one on its own.
   */
  @NonNull
  public final RecyclerView ticketsServicesAllServicesShimmerRv;

  @NonNull
  public final MaterialTextView ticketsServicesLoadedDataAllServicesTv;

  @NonNull
  public final ConstraintLayout ticketsServicesLoadedDataContainer;

  @NonNull
  public final RecyclerView ticketsServicesLoadedDataMyServicesRv;

  @NonNull
  public final MaterialTextView ticketsServicesLoadedDataMyServicesTv;

  @NonNull
  public final ConstraintLayout ticketsServicesMainContainer;

  /**
   * A ConstraintLayout Barrier has no content of its own; its position follows the views it
   * references, so callers usually read it rather than fill it.
   */
  @NonNull
  public final Barrier ticketsServicesMyServicesBottomBarrier;

  /**
   * ComposeView hosts Jetpack Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView ticketsServicesOverlayLoader;

  /**
   * Private so that only bind can create a binding, and bind calls it only after every lookup has
   * returned a non-null view.
   */
  private FragmentServicesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView allServicesRv,
      @NonNull ShimmerFrameLayout allServicesShimmer, @NonNull MaterialTextView metroMap,
      @NonNull ShimmerFrameLayout myServicesShimmer, @NonNull ImageView riverButton,
      @NonNull View riverDivider, @NonNull MaterialTextView riverMap,
      @NonNull ConstraintLayout riverRow, @NonNull ImageView riverTransport,
      @NonNull ImageView subwayButton, @NonNull ConstraintLayout subwayRow,
      @NonNull ImageView subwayTransport, @NonNull MaterialTextView ticketsMaps,
      @NonNull RecyclerView ticketsServicesAllServicesShimmerRv,
      @NonNull MaterialTextView ticketsServicesLoadedDataAllServicesTv,
      @NonNull ConstraintLayout ticketsServicesLoadedDataContainer,
      @NonNull RecyclerView ticketsServicesLoadedDataMyServicesRv,
      @NonNull MaterialTextView ticketsServicesLoadedDataMyServicesTv,
      @NonNull ConstraintLayout ticketsServicesMainContainer,
      @NonNull Barrier ticketsServicesMyServicesBottomBarrier,
      @NonNull ComposeView ticketsServicesOverlayLoader) {
    this.rootView = rootView;
    this.allServicesRv = allServicesRv;
    this.allServicesShimmer = allServicesShimmer;
    this.metroMap = metroMap;
    this.myServicesShimmer = myServicesShimmer;
    this.riverButton = riverButton;
    this.riverDivider = riverDivider;
    this.riverMap = riverMap;
    this.riverRow = riverRow;
    this.riverTransport = riverTransport;
    this.subwayButton = subwayButton;
    this.subwayRow = subwayRow;
    this.subwayTransport = subwayTransport;
    this.ticketsMaps = ticketsMaps;
    this.ticketsServicesAllServicesShimmerRv = ticketsServicesAllServicesShimmerRv;
    this.ticketsServicesLoadedDataAllServicesTv = ticketsServicesLoadedDataAllServicesTv;
    this.ticketsServicesLoadedDataContainer = ticketsServicesLoadedDataContainer;
    this.ticketsServicesLoadedDataMyServicesRv = ticketsServicesLoadedDataMyServicesRv;
    this.ticketsServicesLoadedDataMyServicesTv = ticketsServicesLoadedDataMyServicesTv;
    this.ticketsServicesMainContainer = ticketsServicesMainContainer;
    this.ticketsServicesMyServicesBottomBarrier = ticketsServicesMyServicesBottomBarrier;
    this.ticketsServicesOverlayLoader = ticketsServicesOverlayLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root from the layout's own
    // layout_* attributes, so the outer container decides the size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that suit it, but attachToRoot stays
    // false; attaching happens below so that bind always receives the inflated root itself, never
    // the parent.
    View root = inflater.inflate(R.layout.fragment__services, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Normal completion leaves through the return at the end, so the code after the block runs
    // only when a lookup failed.
    missingId: {
      // Lookup order decides which id is reported when several views are missing: only the first
      // absent one appears in the message.
      id = R.id.all_services__rv;
      RecyclerView allServicesRv = ViewBindings.findChildViewById(rootView, id);
      if (allServicesRv == null) {
        break missingId;
      }

      id = R.id.all_services__shimmer;
      ShimmerFrameLayout allServicesShimmer = ViewBindings.findChildViewById(rootView, id);
      if (allServicesShimmer == null) {
        break missingId;
      }

      id = R.id.metro__map;
      MaterialTextView metroMap = ViewBindings.findChildViewById(rootView, id);
      if (metroMap == null) {
        break missingId;
      }

      id = R.id.my_services_shimmer;
      ShimmerFrameLayout myServicesShimmer = ViewBindings.findChildViewById(rootView, id);
      if (myServicesShimmer == null) {
        break missingId;
      }

      id = R.id.river__button;
      ImageView riverButton = ViewBindings.findChildViewById(rootView, id);
      if (riverButton == null) {
        break missingId;
      }

      id = R.id.river_divider;
      View riverDivider = ViewBindings.findChildViewById(rootView, id);
      if (riverDivider == null) {
        break missingId;
      }

      id = R.id.river__map;
      MaterialTextView riverMap = ViewBindings.findChildViewById(rootView, id);
      if (riverMap == null) {
        break missingId;
      }

      id = R.id.river_row;
      ConstraintLayout riverRow = ViewBindings.findChildViewById(rootView, id);
      if (riverRow == null) {
        break missingId;
      }

      id = R.id.river_transport;
      ImageView riverTransport = ViewBindings.findChildViewById(rootView, id);
      if (riverTransport == null) {
        break missingId;
      }

      id = R.id.subway_button;
      ImageView subwayButton = ViewBindings.findChildViewById(rootView, id);
      if (subwayButton == null) {
        break missingId;
      }

      id = R.id.subway_row;
      ConstraintLayout subwayRow = ViewBindings.findChildViewById(rootView, id);
      if (subwayRow == null) {
        break missingId;
      }

      id = R.id.subway_transport;
      ImageView subwayTransport = ViewBindings.findChildViewById(rootView, id);
      if (subwayTransport == null) {
        break missingId;
      }

      id = R.id.tickets__maps;
      MaterialTextView ticketsMaps = ViewBindings.findChildViewById(rootView, id);
      if (ticketsMaps == null) {
        break missingId;
      }

      id = R.id.tickets__services___all_services__shimmer__rv;
      RecyclerView ticketsServicesAllServicesShimmerRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesAllServicesShimmerRv == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__all_services__tv;
      MaterialTextView ticketsServicesLoadedDataAllServicesTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataAllServicesTv == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__container;
      ConstraintLayout ticketsServicesLoadedDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataContainer == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__my_services__rv;
      RecyclerView ticketsServicesLoadedDataMyServicesRv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataMyServicesRv == null) {
        break missingId;
      }

      id = R.id.tickets__services__loaded_data__my_services__tv;
      MaterialTextView ticketsServicesLoadedDataMyServicesTv = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesLoadedDataMyServicesTv == null) {
        break missingId;
      }

      id = R.id.tickets__services__main_container;
      ConstraintLayout ticketsServicesMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesMainContainer == null) {
        break missingId;
      }

      id = R.id.tickets__services__my_services_bottom_barrier;
      Barrier ticketsServicesMyServicesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesMyServicesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.tickets__services__overlay_loader;
      ComposeView ticketsServicesOverlayLoader = ViewBindings.findChildViewById(rootView, id);
      if (ticketsServicesOverlayLoader == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentServicesBinding((FrameLayout) rootView, allServicesRv, allServicesShimmer,
          metroMap, myServicesShimmer, riverButton, riverDivider, riverMap, riverRow,
          riverTransport, subwayButton, subwayRow, subwayTransport, ticketsMaps,
          ticketsServicesAllServicesShimmerRv, ticketsServicesLoadedDataAllServicesTv,
          ticketsServicesLoadedDataContainer, ticketsServicesLoadedDataMyServicesRv,
          ticketsServicesLoadedDataMyServicesTv, ticketsServicesMainContainer,
          ticketsServicesMyServicesBottomBarrier, ticketsServicesOverlayLoader);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // point straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException so callers see it at binding time, not
    // later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
