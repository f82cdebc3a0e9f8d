/*
 * Binds the services__my_service__rv__item layout into typed fields so callers reach its views
 * without repeated lookups. Both inflate overloads end in bind. bind looks up each required child
 * by id in a fixed order and stops at the first one absent. It then either builds the holder or
 * throws a NullPointerException naming that id. The constructor is private, so every instance
 * comes from bind and all six fields are non-null once it returns.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

public final class ServicesMyServiceRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under the root's own id name; bind fills both from one cast
   * of the root.
   */
  @NonNull
  public final ConstraintLayout myServicesRootContainer;

  @NonNull
  public final View servicesMyServiceRvItemDivider;

  @NonNull
  public final ImageView servicesMyServiceRvItemServiceIcon;

  @NonNull
  public final MaterialTextView servicesMyServiceRvItemServiceName;

  @NonNull
  public final ImageView servicesMyServiceRvItemServiceOpenButton;

  @NonNull
  public final MaterialTextView servicesMyServiceRvItemServiceTip;

  private ServicesMyServiceRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout myServicesRootContainer,
      @NonNull View servicesMyServiceRvItemDivider,
      @NonNull ImageView servicesMyServiceRvItemServiceIcon,
      @NonNull MaterialTextView servicesMyServiceRvItemServiceName,
      @NonNull ImageView servicesMyServiceRvItemServiceOpenButton,
      @NonNull MaterialTextView servicesMyServiceRvItemServiceTip) {
    this.rootView = rootView;
    this.myServicesRootContainer = myServicesRootContainer;
    this.servicesMyServiceRvItemDivider = servicesMyServiceRvItemDivider;
    this.servicesMyServiceRvItemServiceIcon = servicesMyServiceRvItemServiceIcon;
    this.servicesMyServiceRvItemServiceName = servicesMyServiceRvItemServiceName;
    this.servicesMyServiceRvItemServiceOpenButton = servicesMyServiceRvItemServiceOpenButton;
    this.servicesMyServiceRvItemServiceTip = servicesMyServiceRvItemServiceTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesMyServiceRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesMyServiceRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root, while inflation stays detached
    // and attaching is done separately below; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.services__my_service__rv__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesMyServiceRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is cast rather than searched for, since findChildViewById looks only below
      // the root; a root of another class throws ClassCastException here, before any child is
      // checked.
      ConstraintLayout myServicesRootContainer = (ConstraintLayout) rootView;

      id = R.id.services__my_service__rv_item__divider;
      View servicesMyServiceRvItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemDivider == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_icon;
      // The generic lookup result is cast to the declared type, so a view with this id that is not
      // an ImageView throws ClassCastException instead of reaching the missing-id path.
      ImageView servicesMyServiceRvItemServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceIcon == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_name;
      MaterialTextView servicesMyServiceRvItemServiceName = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceName == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_open__button;
      ImageView servicesMyServiceRvItemServiceOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceOpenButton == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_tip;
      MaterialTextView servicesMyServiceRvItemServiceTip = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceTip == null) {
        break missingId;
      }

      return new ServicesMyServiceRvItemBinding((ConstraintLayout) rootView, myServicesRootContainer,
          servicesMyServiceRvItemDivider, servicesMyServiceRvItemServiceIcon,
          servicesMyServiceRvItemServiceName, servicesMyServiceRvItemServiceOpenButton,
          servicesMyServiceRvItemServiceTip);
    }
    // Reached only through a break, with id holding the first absent view. Example: divider found
    // but icon absent gives "Missing required view with ID: " plus the icon's package-qualified
    // resource name, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
