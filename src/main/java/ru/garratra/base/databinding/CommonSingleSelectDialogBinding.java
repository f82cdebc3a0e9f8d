/*
 * Gives typed access to the views of the common___single_select_dialog layout. The inflate
 * overloads build the view tree, optionally add it to a parent, and pass its root to bind. bind
 * finds the RecyclerView by id and casts the root to NestedScrollableHost. That same root object
 * is returned by getRoot and also stored as the list container field. If the list is absent, bind
 * throws before any binding object exists.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.base.R;
import ru.garratra.base.common.NestedScrollableHost;

public final class CommonSingleSelectDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView commonSingleSelectDialogList;

  @NonNull
  public final NestedScrollableHost commonSingleSelectDialogListContainer;

  private CommonSingleSelectDialogBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView commonSingleSelectDialogList,
      @NonNull NestedScrollableHost commonSingleSelectDialogListContainer) {
    this.rootView = rootView;
    this.commonSingleSelectDialogList = commonSingleSelectDialogList;
    this.commonSingleSelectDialogListContainer = commonSingleSelectDialogListContainer;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common___single_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleSelectDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id reported in the exception.
    int id;
    missingId: {
      id = R.id.common___single_select_dialog__list;
      RecyclerView commonSingleSelectDialogList = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleSelectDialogList == null) {
        break missingId;
      }

      // The container is the root itself, so there is no lookup here that could fail. A root of
      // another type throws ClassCastException at this cast.
      NestedScrollableHost commonSingleSelectDialogListContainer = (NestedScrollableHost) rootView;

      return new CommonSingleSelectDialogBinding((NestedScrollableHost) rootView,
          commonSingleSelectDialogList, commonSingleSelectDialogListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
