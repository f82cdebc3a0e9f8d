/*
 * Binds the activity_layers layout to typed, final fields so callers reach its switches,
 * FrameLayout rows, list containers, recycler views and dividers without repeated lookups. Either
 * inflate overload turns the layout resource into a view tree and hands its root to bind. bind
 * looks up every required child by ID in a fixed order and passes them all to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * ID, so a binding is either complete or not produced at all. The root must be a FrameLayout
 * because bind casts it to that type.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * The view binding for the activity_layers layout.
 */
public final class ActivityLayersBinding implements ViewBinding {
    /**
     * Root of the inflated tree, stored as the FrameLayout that bind cast it to; getRoot hands it
     * back so callers can place the whole layout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field holds the child view whose layout ID matches it, found once in bind.
     * Fields are final, so a binding keeps pointing at the same views for its lifetime.
     */
    @NonNull
    public final View bikeDivider;

    @NonNull
    public final FrameLayout bikeLayout;

    @NonNull
    public final SwitchCompat bikeSwitch;

    @NonNull
    public final View carsharingDivider;

    @NonNull
    public final FrameLayout carsharingLayout;

    @NonNull
    public final FrameLayout carsharingListContainer;

    /**
     * Declared as RecyclerView, so bind's lookup is assigned to that type directly. A view of
     * another class under this ID fails with ClassCastException at the assignment in bind, not
     * with the missing-view exception.
     */
    @NonNull
    public final RecyclerView carsharingRecyclerView;

    @NonNull
    public final SwitchCompat carsharingSwitch;

    @NonNull
    public final View divider8;

    @NonNull
    public final View divider9;

    @NonNull
    public final SwitchCompat eChargerSwitch;

    @NonNull
    public final SwitchCompat eventsSwitch;

    @NonNull
    public final SwitchCompat factsSwitch;

    @NonNull
    public final SwitchCompat favoritesSwitch;

    /**
     * Field names are camel-case forms of the layout IDs, which can differ from the ID spelling.
     * This one comes from main___layers_settings__traffic_blocking_divider, so search the layout
     * by the underscored ID.
     */
    @NonNull
    public final View mainLayersSettingsTrafficBlockingDivider;

    @NonNull
    public final FrameLayout mainLayersSettingsTrafficBlockingLayout;

    @NonNull
    public final SwitchCompat mainLayersSettingsTrafficBlockingSwitch;

    @NonNull
    public final SwitchCompat messagesSwitch;

    @NonNull
    public final SwitchCompat parkingsSwitch;

    @NonNull
    public final FrameLayout parkingsSwitchLayout;

    @NonNull
    public final View parkingsSwitchLayoutDivider;

    @NonNull
    public final FrameLayout scooterListContainer;

    @NonNull
    public final RecyclerView scooterRecyclerView;

    @NonNull
    public final View scootersDivider;

    @NonNull
    public final FrameLayout scootersLayout;

    @NonNull
    public final SwitchCompat scootersSwitch;

    @NonNull
    public final SwitchCompat sightsSwitch;

    @NonNull
    public final SwitchCompat subwaySwitch;

    @NonNull
    public final SwitchCompat trafficSwitch;

    @NonNull
    public final FrameLayout trafficSwitchLayout;

    @NonNull
    public final View trafficSwitchLayoutDivider;

    @NonNull
    public final SwitchCompat transportSwitch;

    @NonNull
    public final FrameLayout veloPathBoxLayout;

    @NonNull
    public final SwitchCompat veloPathBoxSwitch;

    /**
     * Private, so bind is the only path to an instance and every argument has already been checked
     * for null there. Arguments are stored as given, with no copying or validation.
     */
    private ActivityLayersBinding(@NonNull FrameLayout rootView, @NonNull View bikeDivider,
            @NonNull FrameLayout bikeLayout, @NonNull SwitchCompat bikeSwitch,
            @NonNull View carsharingDivider, @NonNull FrameLayout carsharingLayout,
            @NonNull FrameLayout carsharingListContainer, @NonNull RecyclerView carsharingRecyclerView,
            @NonNull SwitchCompat carsharingSwitch, @NonNull View divider8, @NonNull View divider9,
            @NonNull SwitchCompat eChargerSwitch, @NonNull SwitchCompat eventsSwitch,
            @NonNull SwitchCompat factsSwitch, @NonNull SwitchCompat favoritesSwitch,
            @NonNull View mainLayersSettingsTrafficBlockingDivider,
            @NonNull FrameLayout mainLayersSettingsTrafficBlockingLayout,
            @NonNull SwitchCompat mainLayersSettingsTrafficBlockingSwitch,
            @NonNull SwitchCompat messagesSwitch, @NonNull SwitchCompat parkingsSwitch,
            @NonNull FrameLayout parkingsSwitchLayout, @NonNull View parkingsSwitchLayoutDivider,
            @NonNull FrameLayout scooterListContainer, @NonNull RecyclerView scooterRecyclerView,
            @NonNull View scootersDivider, @NonNull FrameLayout scootersLayout,
            @NonNull SwitchCompat scootersSwitch, @NonNull SwitchCompat sightsSwitch,
            @NonNull SwitchCompat subwaySwitch, @NonNull SwitchCompat trafficSwitch,
            @NonNull FrameLayout trafficSwitchLayout, @NonNull View trafficSwitchLayoutDivider,
            @NonNull SwitchCompat transportSwitch, @NonNull FrameLayout veloPathBoxLayout,
            @NonNull SwitchCompat veloPathBoxSwitch) {
        this.rootView = rootView;
        this.bikeDivider = bikeDivider;
        this.bikeLayout = bikeLayout;
        this.bikeSwitch = bikeSwitch;
        this.carsharingDivider = carsharingDivider;
        this.carsharingLayout = carsharingLayout;
        this.carsharingListContainer = carsharingListContainer;
        this.carsharingRecyclerView = carsharingRecyclerView;
        this.carsharingSwitch = carsharingSwitch;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.eChargerSwitch = eChargerSwitch;
        this.eventsSwitch = eventsSwitch;
        this.factsSwitch = factsSwitch;
        this.favoritesSwitch = favoritesSwitch;
        this.mainLayersSettingsTrafficBlockingDivider = mainLayersSettingsTrafficBlockingDivider;
        this.mainLayersSettingsTrafficBlockingLayout = mainLayersSettingsTrafficBlockingLayout;
        this.mainLayersSettingsTrafficBlockingSwitch = mainLayersSettingsTrafficBlockingSwitch;
        this.messagesSwitch = messagesSwitch;
        this.parkingsSwitch = parkingsSwitch;
        this.parkingsSwitchLayout = parkingsSwitchLayout;
        this.parkingsSwitchLayoutDivider = parkingsSwitchLayoutDivider;
        this.scooterListContainer = scooterListContainer;
        this.scooterRecyclerView = scooterRecyclerView;
        this.scootersDivider = scootersDivider;
        this.scootersLayout = scootersLayout;
        this.scootersSwitch = scootersSwitch;
        this.sightsSwitch = sightsSwitch;
        this.subwaySwitch = subwaySwitch;
        this.trafficSwitch = trafficSwitch;
        this.trafficSwitchLayout = trafficSwitchLayout;
        this.trafficSwitchLayoutDivider = trafficSwitchLayoutDivider;
        this.transportSwitch = transportSwitch;
        this.veloPathBoxLayout = veloPathBoxLayout;
        this.veloPathBoxSwitch = veloPathBoxSwitch;
    }

    /**
     * Required by ViewBinding; the covariant FrameLayout return type spares callers a cast when
     * they need the concrete root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
     * the returned tree is detached from any container.
     */
    @NonNull
    public static ActivityLayersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand afterwards. The inflater still
        // uses parent to build the root's LayoutParams, while the value kept here stays the
        // inflated root rather than the parent that LayoutInflater returns when it attaches
        // itself.
        View root = inflater.inflate(R.layout.activity_layers, parent, false);
        // Attachment happens before bind runs, so if bind then throws for a missing view, the root
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree holding this layout, not only one from inflate. Children are searched
     * for beneath rootView, and lookups that succeed are not kept when a later one fails.
     */
    @NonNull
    public static ActivityLayersBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Labeled block. Each failed lookup breaks out with id still set to the ID just tried,
        // skipping the constructor and falling through to the exception. Reaching the return means
        // every lookup succeeded.
        missingId: {
            // Lookups run in field order, and that order only decides which ID is reported when
            // several are missing. For example, if both bikeLayout and veloPathBoxSwitch are
            // absent, the message names bikeLayout's ID because its check comes first.
            id = R.id.bikeDivider;
            View bikeDivider = ViewBindings.findChildViewById(rootView, id);
            if (bikeDivider == null) {
                break missingId;
            }

            id = R.id.bikeLayout;
            FrameLayout bikeLayout = ViewBindings.findChildViewById(rootView, id);
            if (bikeLayout == null) {
                break missingId;
            }

            // The ID is bike_switch while the field is bikeSwitch; each lookup uses the layout's
            // own ID spelling, so renaming an ID in the layout means updating it here too.
            id = R.id.bike_switch;
            SwitchCompat bikeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bikeSwitch == null) {
                break missingId;
            }

            id = R.id.carsharingDivider;
            View carsharingDivider = ViewBindings.findChildViewById(rootView, id);
            if (carsharingDivider == null) {
                break missingId;
            }

            id = R.id.carsharingLayout;
            FrameLayout carsharingLayout = ViewBindings.findChildViewById(rootView, id);
            if (carsharingLayout == null) {
                break missingId;
            }

            id = R.id.carsharingListContainer;
            FrameLayout carsharingListContainer = ViewBindings.findChildViewById(rootView, id);
            if (carsharingListContainer == null) {
                break missingId;
            }

            // As with every lookup here, the generic return is cast to the variable's declared
            // type, RecyclerView, on assignment.
            id = R.id.carsharingRecyclerView;
            RecyclerView carsharingRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (carsharingRecyclerView == null) {
                break missingId;
            }

            id = R.id.carsharing_switch;
            SwitchCompat carsharingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (carsharingSwitch == null) {
                break missingId;
            }

            id = R.id.divider8;
            View divider8 = ViewBindings.findChildViewById(rootView, id);
            if (divider8 == null) {
                break missingId;
            }

            id = R.id.divider9;
            View divider9 = ViewBindings.findChildViewById(rootView, id);
            if (divider9 == null) {
                break missingId;
            }

            id = R.id.e_charger_switch;
            SwitchCompat eChargerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (eChargerSwitch == null) {
                break missingId;
            }

            id = R.id.events_switch;
            SwitchCompat eventsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (eventsSwitch == null) {
                break missingId;
            }

            id = R.id.facts_switch;
            SwitchCompat factsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (factsSwitch == null) {
                break missingId;
            }

            id = R.id.favorites_switch;
            SwitchCompat favoritesSwitch = ViewBindings.findChildViewById(rootView, id);
            if (favoritesSwitch == null) {
                break missingId;
            }

            // The triple and double underscores are part of the resource ID itself and must match
            // the layout exactly, or this lookup returns null and bind throws.
            id = R.id.main___layers_settings__traffic_blocking_divider;
            View mainLayersSettingsTrafficBlockingDivider = ViewBindings.findChildViewById(rootView, id);
            if (mainLayersSettingsTrafficBlockingDivider == null) {
                break missingId;
            }

            id = R.id.main___layers_settings__traffic_blocking_layout;
            FrameLayout mainLayersSettingsTrafficBlockingLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayersSettingsTrafficBlockingLayout == null) {
                break missingId;
            }

            id = R.id.main___layers_settings__traffic_blocking_switch;
            SwitchCompat mainLayersSettingsTrafficBlockingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mainLayersSettingsTrafficBlockingSwitch == null) {
                break missingId;
            }

            id = R.id.messages_switch;
            SwitchCompat messagesSwitch = ViewBindings.findChildViewById(rootView, id);
            if (messagesSwitch == null) {
                break missingId;
            }

            id = R.id.parkings_switch;
            SwitchCompat parkingsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (parkingsSwitch == null) {
                break missingId;
            }

            id = R.id.parkings_switch_layout;
            FrameLayout parkingsSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingsSwitchLayout == null) {
                break missingId;
            }

            id = R.id.parkings_switch_layout_divider;
            View parkingsSwitchLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (parkingsSwitchLayoutDivider == null) {
                break missingId;
            }

            id = R.id.scooterListContainer;
            FrameLayout scooterListContainer = ViewBindings.findChildViewById(rootView, id);
            if (scooterListContainer == null) {
                break missingId;
            }

            id = R.id.scooterRecyclerView;
            RecyclerView scooterRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (scooterRecyclerView == null) {
                break missingId;
            }

            id = R.id.scootersDivider;
            View scootersDivider = ViewBindings.findChildViewById(rootView, id);
            if (scootersDivider == null) {
                break missingId;
            }

            id = R.id.scootersLayout;
            FrameLayout scootersLayout = ViewBindings.findChildViewById(rootView, id);
            if (scootersLayout == null) {
                break missingId;
            }

            id = R.id.scooters_switch;
            SwitchCompat scootersSwitch = ViewBindings.findChildViewById(rootView, id);
            if (scootersSwitch == null) {
                break missingId;
            }

            id = R.id.sights_switch;
            SwitchCompat sightsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (sightsSwitch == null) {
                break missingId;
            }

            id = R.id.subway_switch;
            SwitchCompat subwaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (subwaySwitch == null) {
                break missingId;
            }

            id = R.id.traffic_switch;
            SwitchCompat trafficSwitch = ViewBindings.findChildViewById(rootView, id);
            if (trafficSwitch == null) {
                break missingId;
            }

            id = R.id.traffic_switch_layout;
            FrameLayout trafficSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (trafficSwitchLayout == null) {
                break missingId;
            }

            id = R.id.traffic_switch_layout_divider;
            View trafficSwitchLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (trafficSwitchLayoutDivider == null) {
                break missingId;
            }

            id = R.id.transport_switch;
            SwitchCompat transportSwitch = ViewBindings.findChildViewById(rootView, id);
            if (transportSwitch == null) {
                break missingId;
            }

            id = R.id.veloPathBoxLayout;
            FrameLayout veloPathBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (veloPathBoxLayout == null) {
                break missingId;
            }

            id = R.id.veloPathBox_switch;
            SwitchCompat veloPathBoxSwitch = ViewBindings.findChildViewById(rootView, id);
            if (veloPathBoxSwitch == null) {
                break missingId;
            }

            // Runs only once all required children were found. The cast requires the layout root
            // to be a FrameLayout; another root class throws ClassCastException here even though
            // every child lookup passed.
            return new ActivityLayersBinding((FrameLayout) rootView, bikeDivider, bikeLayout,
                    bikeSwitch, carsharingDivider, carsharingLayout, carsharingListContainer,
                    carsharingRecyclerView, carsharingSwitch, divider8, divider9, eChargerSwitch,
                    eventsSwitch, factsSwitch, favoritesSwitch, mainLayersSettingsTrafficBlockingDivider,
                    mainLayersSettingsTrafficBlockingLayout, mainLayersSettingsTrafficBlockingSwitch,
                    messagesSwitch, parkingsSwitch, parkingsSwitchLayout, parkingsSwitchLayoutDivider,
                    scooterListContainer, scooterRecyclerView, scootersDivider, scootersLayout,
                    scootersSwitch, sightsSwitch, subwaySwitch, trafficSwitch, trafficSwitchLayout,
                    trafficSwitchLayoutDivider, transportSwitch, veloPathBoxLayout,
                    veloPathBoxSwitch);
        }
        // Reached only by a break from the block above. getResourceName turns the int ID into its
        // full package:id/name string, so the message names the view instead of showing a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly filled binding whose
        // fields could be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
