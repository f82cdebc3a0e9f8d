/*
 * Binds the schedule card's main content layout: a ConstraintLayout root holding a FrameLayout for
 * the empty-schedule state and a RecyclerView main container. bind resolves the two children by
 * id, in that order, and only then casts the root, which is stored twice, as rootView and as
 * mainScheduleCardMainContainerParent. A missing child stops the binding with an exception naming
 * that child's resource id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainScheduleCardMainContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainScheduleCardEmptyScheduleItem;

  @NonNull
  public final RecyclerView mainScheduleCardMainContainer;

  @NonNull
  public final ConstraintLayout mainScheduleCardMainContainerParent;

  private MainScheduleCardMainContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainScheduleCardEmptyScheduleItem,
      @NonNull RecyclerView mainScheduleCardMainContainer,
      @NonNull ConstraintLayout mainScheduleCardMainContainerParent) {
    this.rootView = rootView;
    this.mainScheduleCardEmptyScheduleItem = mainScheduleCardEmptyScheduleItem;
    this.mainScheduleCardMainContainer = mainScheduleCardMainContainer;
    this.mainScheduleCardMainContainerParent = mainScheduleCardMainContainerParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from that
    // parent; attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.main__schedule_card___main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardMainContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id it tried; for example, a found
    // FrameLayout but an absent RecyclerView leaves the main container id for the message below.
    missingId: {
      id = R.id.main__schedule_card___empty_schedule__item;
      FrameLayout mainScheduleCardEmptyScheduleItem = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardEmptyScheduleItem == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___main_container;
      RecyclerView mainScheduleCardMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardMainContainer == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a wrong root class
      // would throw ClassCastException.
      ConstraintLayout mainScheduleCardMainContainerParent = (ConstraintLayout) rootView;

      return new MainScheduleCardMainContentBinding((ConstraintLayout) rootView,
          mainScheduleCardEmptyScheduleItem, mainScheduleCardMainContainer,
          mainScheduleCardMainContainerParent);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
