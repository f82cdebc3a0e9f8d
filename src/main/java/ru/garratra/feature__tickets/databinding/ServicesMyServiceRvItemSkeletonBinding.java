/*
 * Binds the placeholder layout services__my_service__rv__item__skeleton, whose four children reuse
 * the ids of the real services item. inflate delegates to bind, which looks each id up in order
 * and either returns the holder or throws naming the first absent id. Unlike the real item
 * binding, the children are typed only as View and there is no tip view. The placeholder layout
 * may therefore use any view class for these ids.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__tickets.R;

public final class ServicesMyServiceRvItemSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View servicesMyServiceRvItemDivider;

  @NonNull
  public final View servicesMyServiceRvItemServiceIcon;

  @NonNull
  public final View servicesMyServiceRvItemServiceName;

  @NonNull
  public final View servicesMyServiceRvItemServiceOpenButton;

  private ServicesMyServiceRvItemSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View servicesMyServiceRvItemDivider,
      @NonNull View servicesMyServiceRvItemServiceIcon,
      @NonNull View servicesMyServiceRvItemServiceName,
      @NonNull View servicesMyServiceRvItemServiceOpenButton) {
    this.rootView = rootView;
    this.servicesMyServiceRvItemDivider = servicesMyServiceRvItemDivider;
    this.servicesMyServiceRvItemServiceIcon = servicesMyServiceRvItemServiceIcon;
    this.servicesMyServiceRvItemServiceName = servicesMyServiceRvItemServiceName;
    this.servicesMyServiceRvItemServiceOpenButton = servicesMyServiceRvItemServiceOpenButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesMyServiceRvItemSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesMyServiceRvItemSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout params; addView needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.services__my_service__rv__item__skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesMyServiceRvItemSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is searched among the root's descendants only. Because the fields are plain View,
      // no class check happens at lookup.
      id = R.id.services__my_service__rv_item__divider;
      View servicesMyServiceRvItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemDivider == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_icon;
      View servicesMyServiceRvItemServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceIcon == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_name;
      View servicesMyServiceRvItemServiceName = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceName == null) {
        break missingId;
      }

      id = R.id.services__my_service__rv_item__service_open__button;
      View servicesMyServiceRvItemServiceOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (servicesMyServiceRvItemServiceOpenButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a
      // ConstraintLayout but has every child therefore still fails with ClassCastException.
      return new ServicesMyServiceRvItemSkeletonBinding((ConstraintLayout) rootView,
          servicesMyServiceRvItemDivider, servicesMyServiceRvItemServiceIcon,
          servicesMyServiceRvItemServiceName, servicesMyServiceRvItemServiceOpenButton);
    }
    // Example: if only the open button is absent, the three earlier lookups pass and the message
    // names services__my_service__rv_item__service_open__button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
