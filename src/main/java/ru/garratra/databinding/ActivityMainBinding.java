/*
 * Binds the activity_main layout to typed fields, so callers reach its views without repeated id
 * lookups. Either inflate overload builds the view tree and passes it to bind, or a caller gives
 * bind a tree that is already inflated. bind finds each required child by id in a fixed order and
 * wraps the two included layouts in their own binding classes. It then passes everything to the
 * private constructor. An instance exists only when every view was found; otherwise bind throws
 * naming the first missing id.
 */
package ru.garratra.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.R;

/**
 * Final and built only through bind, so each public field is assigned once and has passed a null
 * check.
 */
@SuppressWarnings("all")
@SuppressLint("all")
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The tree's top view, returned by getRoot; it is the same object as activityMainContainer,
     * because bind passes rootView for both.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up by id: bind casts the root view itself to FrameLayout and stores it here.
     */
    @NonNull
    public final FrameLayout activityMainContainer;

    @NonNull
    public final CoordinatorLayout activityMainRoot;

    @NonNull
    public final RelativeLayout backgroundMessageContainer;

    @NonNull
    public final FrameLayout banner;

    @NonNull
    public final Button buildRouteMapButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout containerMessage;

    @NonNull
    public final FragmentContainerView mainNavigationHostFragment;

    @NonNull
    public final LinearLayout mainNetworkErrorContainer;

    @NonNull
    public final Button mainNetworkErrorHelp;

    @NonNull
    public final TextView mainNetworkErrorLabel;

    @NonNull
    public final FrameLayout mainNewCardBride;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final FrameLayout messageContainer;

    /**
     * Holds the binding of the included layout rather than its raw view, so that layout's children
     * are reached through this object.
     */
    @NonNull
    public final ViewMoscowRegionPopupUpBinding moscowRegionPopup;

    @NonNull
    public final RelativeLayout overlayBackground;

    @NonNull
    public final ImageView showOnMapMarkerView;

    @NonNull
    public final View statusBarBackground;

    @NonNull
    public final ViewAddressMapSearchBinding viewAddressOnMap;

    /**
     * Private so instances come only from bind, which has already null-checked every argument; the
     * constructor only stores the references.
     */
    private ActivityMainBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout activityMainContainer,
            @NonNull CoordinatorLayout activityMainRoot,
            @NonNull RelativeLayout backgroundMessageContainer,
            @NonNull FrameLayout banner,
            @NonNull Button buildRouteMapButton,
            @NonNull FrameLayout container,
            @NonNull FrameLayout containerMessage,
            @NonNull FragmentContainerView mainNavigationHostFragment,
            @NonNull LinearLayout mainNetworkErrorContainer,
            @NonNull Button mainNetworkErrorHelp,
            @NonNull TextView mainNetworkErrorLabel,
            @NonNull FrameLayout mainNewCardBride,
            @NonNull MapView mapView,
            @NonNull FrameLayout messageContainer,
            @NonNull ViewMoscowRegionPopupUpBinding moscowRegionPopup,
            @NonNull RelativeLayout overlayBackground,
            @NonNull ImageView showOnMapMarkerView,
            @NonNull View statusBarBackground,
            @NonNull ViewAddressMapSearchBinding viewAddressOnMap) {
        // Argument order must match the call in bind exactly; many parameters share a type
        // (several FrameLayouts, two Buttons, two RelativeLayouts), so a swapped argument would
        // compile yet wire the wrong view to a field.
        this.rootView = rootView;
        this.activityMainContainer = activityMainContainer;
        this.activityMainRoot = activityMainRoot;
        this.backgroundMessageContainer = backgroundMessageContainer;
        this.banner = banner;
        this.buildRouteMapButton = buildRouteMapButton;
        this.container = container;
        this.containerMessage = containerMessage;
        this.mainNavigationHostFragment = mainNavigationHostFragment;
        this.mainNetworkErrorContainer = mainNetworkErrorContainer;
        this.mainNetworkErrorHelp = mainNetworkErrorHelp;
        this.mainNetworkErrorLabel = mainNetworkErrorLabel;
        this.mainNewCardBride = mainNewCardBride;
        this.mapView = mapView;
        this.messageContainer = messageContainer;
        this.moscowRegionPopup = moscowRegionPopup;
        this.overlayBackground = overlayBackground;
        this.showOnMapMarkerView = showOnMapMarkerView;
        this.statusBarBackground = statusBarBackground;
        this.viewAddressOnMap = viewAddressOnMap;
    }

    /**
     * Returns the same FrameLayout on every call; this is the view a caller puts on screen, for
     * example with setContentView.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container until
     * something adds it to one.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent with attachToRoot false, so LayoutInflater uses parent only to build the
        // root's layout parameters and returns the layout's own root, which bind needs; with true
        // it would return the parent instead.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // attachToParent true requires a non-null parent; the one-argument overload always passes
        // false, so its null parent is never dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout, or the cast below throws ClassCastException before any child
     * is checked. Lookups run in the order written, so when several views are missing, only the
     * first in this order is reported.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names it in the exception.
        int id;
        missingId: {
            FrameLayout activityMainContainer = (FrameLayout) rootView;

            // Setting id before each lookup is what lets the code after the block name the failing
            // view; setting it after the check would report the previous id.
            id = R.id.activityMainRoot;
            CoordinatorLayout activityMainRoot = ViewBindings.findChildViewById(rootView, R.id.activityMainRoot);
            if (activityMainRoot == null) {
                break missingId;
            }

            id = R.id.backgroundMessageContainer;
            RelativeLayout backgroundMessageContainer = ViewBindings.findChildViewById(rootView, R.id.backgroundMessageContainer);
            if (backgroundMessageContainer == null) {
                break missingId;
            }

            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
            if (banner == null) {
                break missingId;
            }

            id = R.id.buildRouteMapButton;
            Button buildRouteMapButton = ViewBindings.findChildViewById(rootView, R.id.buildRouteMapButton);
            if (buildRouteMapButton == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.containerMessage;
            FrameLayout containerMessage = ViewBindings.findChildViewById(rootView, R.id.containerMessage);
            if (containerMessage == null) {
                break missingId;
            }

            id = R.id.main___navigation_host_fragment;
            FragmentContainerView mainNavigationHostFragment = ViewBindings.findChildViewById(rootView, R.id.main___navigation_host_fragment);
            if (mainNavigationHostFragment == null) {
                break missingId;
            }

            id = R.id.main___network_error__container;
            LinearLayout mainNetworkErrorContainer = ViewBindings.findChildViewById(rootView, R.id.main___network_error__container);
            if (mainNetworkErrorContainer == null) {
                break missingId;
            }

            id = R.id.main___network_error__help;
            Button mainNetworkErrorHelp = ViewBindings.findChildViewById(rootView, R.id.main___network_error__help);
            if (mainNetworkErrorHelp == null) {
                break missingId;
            }

            id = R.id.main___network_error__label;
            TextView mainNetworkErrorLabel = ViewBindings.findChildViewById(rootView, R.id.main___network_error__label);
            if (mainNetworkErrorLabel == null) {
                break missingId;
            }

            id = R.id.main__new_card__bride;
            FrameLayout mainNewCardBride = ViewBindings.findChildViewById(rootView, R.id.main__new_card__bride);
            if (mainNewCardBride == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, R.id.messageContainer);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.moscow_region_popup;
            // Found as a plain View and handed to the nested binding only after the null check, so
            // that bind call never receives null.
            View moscowRegionPopup = ViewBindings.findChildViewById(rootView, R.id.moscow_region_popup);
            if (moscowRegionPopup == null) {
                break missingId;
            }
            // The nested binding is built before the later views are checked; if one of those is
            // missing, it is discarded along with the exception.
            ViewMoscowRegionPopupUpBinding binding_moscowRegionPopup = ViewMoscowRegionPopupUpBinding.bind(moscowRegionPopup);

            id = R.id.overlayBackground;
            RelativeLayout overlayBackground = ViewBindings.findChildViewById(rootView, R.id.overlayBackground);
            if (overlayBackground == null) {
                break missingId;
            }

            id = R.id.showOnMapMarkerView;
            ImageView showOnMapMarkerView = ViewBindings.findChildViewById(rootView, R.id.showOnMapMarkerView);
            if (showOnMapMarkerView == null) {
                break missingId;
            }

            id = R.id.statusBarBackground;
            View statusBarBackground = ViewBindings.findChildViewById(rootView, R.id.statusBarBackground);
            if (statusBarBackground == null) {
                break missingId;
            }

            id = R.id.viewAddressOnMap;
            View viewAddressOnMap = ViewBindings.findChildViewById(rootView, R.id.viewAddressOnMap);
            if (viewAddressOnMap == null) {
                break missingId;
            }
            ViewAddressMapSearchBinding binding_viewAddressOnMap = ViewAddressMapSearchBinding.bind(viewAddressOnMap);

            // Every local here has passed its null check, which keeps the constructor's NonNull
            // contract; rootView is cast again for the private root field.
            return new ActivityMainBinding((FrameLayout) rootView, activityMainContainer, activityMainRoot, backgroundMessageContainer, banner, buildRouteMapButton, container, containerMessage, mainNavigationHostFragment, mainNetworkErrorContainer, mainNetworkErrorHelp, mainNetworkErrorLabel, mainNewCardBride, mapView, messageContainer, binding_moscowRegionPopup, overlayBackground, showOnMapMarkerView, statusBarBackground, binding_viewAddressOnMap);
        }
        // Reached only through a break, so id holds the constant of the view that was null.
        // Example: if every view up to main__new_card__bride is found but mapView is not, id is
        // R.id.mapView and the message ends with id/mapView.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind and both inflate overloads never hand out
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
