/*
 * Binds the settings screen layout, rooted in a FrameLayout, to typed fields for its text entries,
 * switches and their containers. inflate creates the tree from the layout resource and passes the
 * root to bind. bind looks up 19 required descendants one after another and builds the instance
 * only when all are present. A missing view stops the lookups at that point and raises a
 * NullPointerException naming its resource id; a view of an unexpected class fails with
 * ClassCastException instead.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * getRoot returns this field; unlike the public fields, it is cast from the view given to bind
     * rather than looked up.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView about;

    @NonNull
    public final FrameLayout accessibilityModeLayout;

    @NonNull
    public final SwitchCompat accessibilityModeSwitch;

    @NonNull
    public final TextView agreement;

    @NonNull
    public final SwitchCompat calendarAccess;

    /**
     * It is found under R.id.calendar_layout. Several fields here have camel-case names while
     * their ids use underscores, so search the layout by the id, not by the field name.
     */
    @NonNull
    public final FrameLayout calendarLayout;

    @NonNull
    public final TextView chooseLanguage;

    @NonNull
    public final FrameLayout lowFloorLayout;

    @NonNull
    public final SwitchCompat lowFloorSwitch;

    @NonNull
    public final FrameLayout notifLayout;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final SwitchCompat rateVehicle;

    @NonNull
    public final TextView scheduleLinkTv;

    @NonNull
    public final SwitchCompat switchPushNotif;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView txtNotif;

    @NonNull
    public final FrameLayout vehicleLayout;

    private ActivitySettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView about, @NonNull FrameLayout accessibilityModeLayout, @NonNull SwitchCompat accessibilityModeSwitch, @NonNull TextView agreement, @NonNull SwitchCompat calendarAccess, @NonNull FrameLayout calendarLayout, @NonNull TextView chooseLanguage, @NonNull FrameLayout lowFloorLayout, @NonNull SwitchCompat lowFloorSwitch, @NonNull FrameLayout notifLayout, @NonNull TextView privacyPolicy, @NonNull SwitchCompat rateVehicle, @NonNull TextView scheduleLinkTv, @NonNull SwitchCompat switchPushNotif, @NonNull LinearLayout textLayout, @NonNull TextView textView10, @NonNull TextView textView3, @NonNull TextView txtNotif, @NonNull FrameLayout vehicleLayout) {
        this.rootView = rootView;
        this.about = about;
        this.accessibilityModeLayout = accessibilityModeLayout;
        this.accessibilityModeSwitch = accessibilityModeSwitch;
        this.agreement = agreement;
        this.calendarAccess = calendarAccess;
        this.calendarLayout = calendarLayout;
        this.chooseLanguage = chooseLanguage;
        this.lowFloorLayout = lowFloorLayout;
        this.lowFloorSwitch = lowFloorSwitch;
        this.notifLayout = notifLayout;
        this.privacyPolicy = privacyPolicy;
        this.rateVehicle = rateVehicle;
        this.scheduleLinkTv = scheduleLinkTv;
        this.switchPushNotif = switchPushNotif;
        this.textLayout = textLayout;
        this.textView10 = textView10;
        this.textView3 = textView3;
        this.txtNotif = txtNotif;
        this.vehicleLayout = vehicleLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached below if requested, so the view passed to
        // bind is the layout root and never the parent.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a failed check it still names the view that was
        // missing.
        int id;
        // Any failed check breaks out of this labelled block, which skips construction and reaches
        // the exception below.
        missingId: {
            id = R.id.about;
            // The lookup returns null when no view below rootView has this id. A view of another
            // class under this id throws ClassCastException on assignment.
            TextView about = ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.accessibilityModeLayout;
            FrameLayout accessibilityModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityModeLayout == null) {
                break missingId;
            }

            id = R.id.accessibilityModeSwitch;
            SwitchCompat accessibilityModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityModeSwitch == null) {
                break missingId;
            }

            id = R.id.agreement;
            TextView agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.calendarAccess;
            SwitchCompat calendarAccess = ViewBindings.findChildViewById(rootView, id);
            if (calendarAccess == null) {
                break missingId;
            }

            id = R.id.calendar_layout;
            FrameLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
            if (calendarLayout == null) {
                break missingId;
            }

            id = R.id.chooseLanguage;
            TextView chooseLanguage = ViewBindings.findChildViewById(rootView, id);
            if (chooseLanguage == null) {
                break missingId;
            }

            // It is looked up as low_floor_layout, while the switch beside it uses the camel-case
            // id lowFloorSwitch.
            id = R.id.low_floor_layout;
            FrameLayout lowFloorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lowFloorLayout == null) {
                break missingId;
            }

            id = R.id.lowFloorSwitch;
            SwitchCompat lowFloorSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lowFloorSwitch == null) {
                break missingId;
            }

            id = R.id.notif_layout;
            FrameLayout notifLayout = ViewBindings.findChildViewById(rootView, id);
            if (notifLayout == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.rateVehicle;
            SwitchCompat rateVehicle = ViewBindings.findChildViewById(rootView, id);
            if (rateVehicle == null) {
                break missingId;
            }

            id = R.id.scheduleLinkTv;
            TextView scheduleLinkTv = ViewBindings.findChildViewById(rootView, id);
            if (scheduleLinkTv == null) {
                break missingId;
            }

            id = R.id.switchPushNotif;
            SwitchCompat switchPushNotif = ViewBindings.findChildViewById(rootView, id);
            if (switchPushNotif == null) {
                break missingId;
            }

            id = R.id.text_layout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // It is looked up as txt_notif, and notifLayout as notif_layout; neither id matches
            // its field name.
            id = R.id.txt_notif;
            TextView txtNotif = ViewBindings.findChildViewById(rootView, id);
            if (txtNotif == null) {
                break missingId;
            }

            id = R.id.vehicle_layout;
            FrameLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vehicleLayout == null) {
                break missingId;
            }

            // This is reached only when all 19 lookups succeeded. The cast throws
            // ClassCastException if the root is not a FrameLayout, and it runs only after every
            // child has been found.
            return new ActivitySettingsBinding((FrameLayout) rootView, about, accessibilityModeLayout,
                    accessibilityModeSwitch, agreement, calendarAccess, calendarLayout,
                    chooseLanguage, lowFloorLayout, lowFloorSwitch, notifLayout, privacyPolicy,
                    rateVehicle, scheduleLinkTv, switchPushNotif, textLayout, textView10, textView3,
                    txtNotif, vehicleLayout);
        }
        // For example, with every view present except lowFloorSwitch, the lookups stop at that
        // step and id holds R.id.lowFloorSwitch. The message ends with
        // "<package>:id/lowFloorSwitch", and later views such as notif_layout are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws here instead of returning null, so a returned binding always has every field
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
