/*
 * Binds the activity_y_taxi_permissions layout, a ConstraintLayout that holds a background image,
 * a close image, header and description texts, three buttons, and the LinearLayout grouping the
 * texts and buttons. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up the eight children by id in declaration order, keeping id pointed at the current
 * one. On the first miss it leaves the block and throws with that view's resource name; otherwise
 * it returns a binding whose fields never change.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivityYTaxiPermissionsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton, like the other two buttons, so Material-specific methods can be
   * called without a cast.
   */
  @NonNull
  public final MaterialButton yTaxiPermissionsAcceptPermissionBtn;

  @NonNull
  public final ImageView yTaxiPermissionsBg;

  @NonNull
  public final ImageView yTaxiPermissionsClose;

  /**
   * MaterialTextView rather than a plain TextView type, which must match the class the layout
   * actually declares, or the lookup's generic return fails at assignment.
   */
  @NonNull
  public final MaterialTextView yTaxiPermissionsDescTv;

  @NonNull
  public final MaterialTextView yTaxiPermissionsHeaderTv;

  @NonNull
  public final MaterialButton yTaxiPermissionsOpenSettingsBtn;

  @NonNull
  public final MaterialButton yTaxiPermissionsSkipBtn;

  /**
   * A child of the root, not the root itself; the root is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout yTaxiPermissionsTextAndButtonsContainer;

  private ActivityYTaxiPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton yTaxiPermissionsAcceptPermissionBtn,
      @NonNull ImageView yTaxiPermissionsBg, @NonNull ImageView yTaxiPermissionsClose,
      @NonNull MaterialTextView yTaxiPermissionsDescTv,
      @NonNull MaterialTextView yTaxiPermissionsHeaderTv,
      @NonNull MaterialButton yTaxiPermissionsOpenSettingsBtn,
      @NonNull MaterialButton yTaxiPermissionsSkipBtn,
      @NonNull LinearLayout yTaxiPermissionsTextAndButtonsContainer) {
    this.rootView = rootView;
    this.yTaxiPermissionsAcceptPermissionBtn = yTaxiPermissionsAcceptPermissionBtn;
    this.yTaxiPermissionsBg = yTaxiPermissionsBg;
    this.yTaxiPermissionsClose = yTaxiPermissionsClose;
    this.yTaxiPermissionsDescTv = yTaxiPermissionsDescTv;
    this.yTaxiPermissionsHeaderTv = yTaxiPermissionsHeaderTv;
    this.yTaxiPermissionsOpenSettingsBtn = yTaxiPermissionsOpenSettingsBtn;
    this.yTaxiPermissionsSkipBtn = yTaxiPermissionsSkipBtn;
    this.yTaxiPermissionsTextAndButtonsContainer = yTaxiPermissionsTextAndButtonsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYTaxiPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYTaxiPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; attaching happens by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_y_taxi_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYTaxiPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the error path name the missing view;
      // swapping the two lines would report the previous id instead.
      id = R.id.y_taxi_permissions_accept_permission_btn;
      MaterialButton yTaxiPermissionsAcceptPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsAcceptPermissionBtn == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_bg;
      ImageView yTaxiPermissionsBg = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsBg == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_close;
      ImageView yTaxiPermissionsClose = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsClose == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_desc_tv;
      MaterialTextView yTaxiPermissionsDescTv = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsDescTv == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_header_tv;
      MaterialTextView yTaxiPermissionsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsHeaderTv == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_open_settings_btn;
      MaterialButton yTaxiPermissionsOpenSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsOpenSettingsBtn == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_skip_btn;
      MaterialButton yTaxiPermissionsSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsSkipBtn == null) {
        break missingId;
      }

      id = R.id.y_taxi_permissions_text_and_buttons_container;
      LinearLayout yTaxiPermissionsTextAndButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (yTaxiPermissionsTextAndButtonsContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws a
      // ClassCastException here.
      return new ActivityYTaxiPermissionsBinding((ConstraintLayout) rootView,
          yTaxiPermissionsAcceptPermissionBtn, yTaxiPermissionsBg, yTaxiPermissionsClose,
          yTaxiPermissionsDescTv, yTaxiPermissionsHeaderTv, yTaxiPermissionsOpenSettingsBtn,
          yTaxiPermissionsSkipBtn, yTaxiPermissionsTextAndButtonsContainer);
    }
    // Runs only after a break. For example, a tree with every view except the skip button fails at
    // the seventh check, and the message ends in the full resource name of
    // y_taxi_permissions_skip_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
