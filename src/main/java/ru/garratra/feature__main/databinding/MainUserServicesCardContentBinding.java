/*
 * Binds the main__user_services_card___content layout: a ConstraintLayout root holding a
 * MaterialButton with id changeOrderButton and a RecyclerView with id services. Both inflate
 * methods create the tree and hand it to bind, which requires both children and throws on the
 * first one missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainUserServicesCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changeOrderButton;

  @NonNull
  public final RecyclerView services;

  private MainUserServicesCardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changeOrderButton, @NonNull RecyclerView services) {
    this.rootView = rootView;
    this.changeOrderButton = changeOrderButton;
    this.services = services;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainUserServicesCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainUserServicesCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params. attachToParent true with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.main__user_services_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainUserServicesCardContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // changeOrderButton is looked up before services, so if both are missing the error names
    // changeOrderButton.
    missingId: {
      id = R.id.changeOrderButton;
      MaterialButton changeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (changeOrderButton == null) {
        break missingId;
      }

      id = R.id.services;
      RecyclerView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes last. A different root type throws
      // ClassCastException only after both children were found.
      return new MainUserServicesCardContentBinding((ConstraintLayout) rootView, changeOrderButton,
          services);
    }
    // The resolved name gives package:id/services style text for the exception message instead of
    // the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
