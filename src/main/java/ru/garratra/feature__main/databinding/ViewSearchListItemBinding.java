/*
 * Binds a search list item layout whose root is a ConstraintLayout and exposes eight descendants
 * as non-null fields: three TextViews, two FrameLayouts, two ImageViews and a plain View. The
 * inflate overloads create the tree and pass its root to bind, which can also be used on an
 * existing tree. bind finds each child by id in turn and builds the binding only when every one is
 * present; otherwise it throws a NullPointerException naming the first id it failed to find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * A view binding for {@code view_search_list_item.xml}
 */
public final class ViewSearchListItemBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to ConstraintLayout only after all child lookups
   * succeed, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentReportInaccuraciesDescDestination;

  /**
   * One of two FrameLayout fields; the binding only locates them and adds no children to either.
   */
  @NonNull
  public final FrameLayout fragmentReportInaccuraciesImageDestination;

  @NonNull
  public final TextView pointImageName;

  @NonNull
  public final View viewSearchListItemDivider;

  @NonNull
  public final FrameLayout viewSearchListItemDragContainer;

  @NonNull
  public final ImageView viewSearchListItemSearchClose;

  @NonNull
  public final ImageView viewSearchListItemSearchDrag;

  @NonNull
  public final TextView viewSearchListItemSearchPoint;

  /**
   * Private and called only by bind with eight non-null children, so every public field holds a
   * view once an instance exists.
   */
  private ViewSearchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentReportInaccuraciesDescDestination,
      @NonNull FrameLayout fragmentReportInaccuraciesImageDestination,
      @NonNull TextView pointImageName, @NonNull View viewSearchListItemDivider,
      @NonNull FrameLayout viewSearchListItemDragContainer,
      @NonNull ImageView viewSearchListItemSearchClose,
      @NonNull ImageView viewSearchListItemSearchDrag,
      @NonNull TextView viewSearchListItemSearchPoint) {
    this.rootView = rootView;
    this.fragmentReportInaccuraciesDescDestination = fragmentReportInaccuraciesDescDestination;
    this.fragmentReportInaccuraciesImageDestination = fragmentReportInaccuraciesImageDestination;
    this.pointImageName = pointImageName;
    this.viewSearchListItemDivider = viewSearchListItemDivider;
    this.viewSearchListItemDragContainer = viewSearchListItemDragContainer;
    this.viewSearchListItemSearchClose = viewSearchListItemSearchClose;
    this.viewSearchListItemSearchDrag = viewSearchListItemSearchDrag;
    this.viewSearchListItemSearchPoint = viewSearchListItemSearchPoint;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater into its root
   */
  @NonNull
  public static ViewSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding from the given layout inflater into the given parent view group
   * optionally attaching to its parent
   */
  @NonNull
  public static ViewSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind requires, while
    // a given parent still provides layout params; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.view_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds views from the given root view into the view binding
   */
  @NonNull
  public static ViewSearchListItemBinding bind(@NonNull View view) {
    int id;
    // id is updated before each search, so breaking out leaves it at the failing view. The ids are
    // checked in alphabetical order of their names, so if several are missing, the message names
    // the first in that order.
    missingId: {
      id = R.id.fragment__report_inaccuracies__desc_destination;
      // The generic lookup result is cast to TextView on assignment; a view with this id but of
      // another type raises ClassCastException rather than the missing-id error.
      TextView fragmentReportInaccuraciesDescDestination = ViewBindings.findChildViewById(view, id);
      if (fragmentReportInaccuraciesDescDestination == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__imageDestination;
      FrameLayout fragmentReportInaccuraciesImageDestination = ViewBindings.findChildViewById(view, id);
      if (fragmentReportInaccuraciesImageDestination == null) {
        break missingId;
      }

      id = R.id.pointImageName;
      TextView pointImageName = ViewBindings.findChildViewById(view, id);
      if (pointImageName == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__divider;
      View viewSearchListItemDivider = ViewBindings.findChildViewById(view, id);
      if (viewSearchListItemDivider == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__drag_container;
      FrameLayout viewSearchListItemDragContainer = ViewBindings.findChildViewById(view, id);
      if (viewSearchListItemDragContainer == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_close;
      ImageView viewSearchListItemSearchClose = ViewBindings.findChildViewById(view, id);
      if (viewSearchListItemSearchClose == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_drag;
      ImageView viewSearchListItemSearchDrag = ViewBindings.findChildViewById(view, id);
      if (viewSearchListItemSearchDrag == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_point;
      TextView viewSearchListItemSearchPoint = ViewBindings.findChildViewById(view, id);
      if (viewSearchListItemSearchPoint == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast comes last, so a root
      // of another type fails with ClassCastException only after every child id was found.
      return new ViewSearchListItemBinding((ConstraintLayout) view,
          fragmentReportInaccuraciesDescDestination, fragmentReportInaccuraciesImageDestination,
          pointImageName, viewSearchListItemDivider, viewSearchListItemDragContainer,
          viewSearchListItemSearchClose, viewSearchListItemSearchDrag, viewSearchListItemSearchPoint);
    }
    // Example: if both search_close and search_drag are absent, the break happens at search_close,
    // and the message carries its full resource name, ending
    // id/view_search_list_item__search_close.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
