/*
 * Gives typed access to the search list item layout, whose root is a ConstraintLayout, and to
 * eight children. These are three TextViews, two FrameLayouts, two ImageViews for closing and
 * dragging, and a plain divider View. Inflate creates the root detached, adds it to the parent
 * only if asked, and passes it to bind. Bind resolves each child by id and returns a complete
 * object only when all eight exist. Otherwise it throws a NullPointerException naming the first id
 * that failed. Instances hold only final references and share no state.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class ViewSearchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the layout ids in camel case, with the separating underscores dropped. For
   * example, fragment__report_inaccuracies__desc_destination becomes
   * fragmentReportInaccuraciesDescDestination.
   */
  @NonNull
  public final TextView fragmentReportInaccuraciesDescDestination;

  @NonNull
  public final FrameLayout fragmentReportInaccuraciesImageDestination;

  @NonNull
  public final TextView pointImageName;

  /**
   * The same divider id is also looked up by ViewScooterDebtHistoryItemBinding, in its own layout.
   */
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
   * Private, so the constructor receives only children that bind has already found.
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the item goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the item root, which bind needs, rather than a
    // parent.
    View root = inflater.inflate(R.layout.view_search_list_item, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Lookups run in the order of the fields. If, for example, pointImageName and the drag
    // container are both absent, the break happens at pointImageName and only that id is reported.
    missingId: {
      id = R.id.fragment__report_inaccuracies__desc_destination;
      TextView fragmentReportInaccuraciesDescDestination = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesDescDestination == null) {
        break missingId;
      }

      id = R.id.fragment__report_inaccuracies__imageDestination;
      FrameLayout fragmentReportInaccuraciesImageDestination = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportInaccuraciesImageDestination == null) {
        break missingId;
      }

      id = R.id.pointImageName;
      TextView pointImageName = ViewBindings.findChildViewById(rootView, id);
      if (pointImageName == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__divider;
      View viewSearchListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemDivider == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__drag_container;
      FrameLayout viewSearchListItemDragContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemDragContainer == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_close;
      ImageView viewSearchListItemSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemSearchClose == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_drag;
      ImageView viewSearchListItemSearchDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemSearchDrag == null) {
        break missingId;
      }

      id = R.id.view_search_list_item__search_point;
      TextView viewSearchListItemSearchPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchListItemSearchPoint == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewSearchListItemBinding((ConstraintLayout) rootView,
          fragmentReportInaccuraciesDescDestination, fragmentReportInaccuraciesImageDestination,
          pointImageName, viewSearchListItemDivider, viewSearchListItemDragContainer,
          viewSearchListItemSearchClose, viewSearchListItemSearchDrag, viewSearchListItemSearchPoint);
    }
    // id keeps the value of the lookup that broke out. Its resource name makes the error message
    // identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
