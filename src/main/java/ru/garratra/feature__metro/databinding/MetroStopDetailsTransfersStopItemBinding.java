/*
 * Holds typed references to the root LinearLayout and twenty child views of the transfers
 * stop-item layout, so callers can set text and images without looking the views up themselves. A
 * binding comes either from inflate, which inflates the layout and then calls bind, or from bind
 * on a view that was already inflated, such as one reused by a list. bind looks up every child by
 * id in a fixed order and stops at the first absent one, so a layout that lacks any of these views
 * cannot be bound at all. All references are final and are set once in the private constructor.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__metro.R;

/**
 * View binding for the metro__stop_details__transfers___stop_item layout.
 */
public final class MetroStopDetailsTransfersStopItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it is given to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView metroStopDetailsTransfersExpandItemExpand;

  @NonNull
  public final ImageView metroStopDetailsTransfersExpandItemLine;

  @NonNull
  public final TextView metroStopDetailsTransfersExpandItemPreviousTime;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopItemLineEnd;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopItemLineStart;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopItemLineStop;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopItemLineTransfersHorizontal;

  @NonNull
  public final TextView metroStopDetailsTransfersStopItemTime;

  @NonNull
  public final TextView metroStopDetailsTransfersStopItemTitle;

  /**
   * Typed as LinearLayout, so callers can add or remove child views inside it through the
   * ViewGroup methods.
   */
  @NonNull
  public final LinearLayout metroStopDetailsTransfersStopItemTransfersContainer;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopSimpleItemLineEnd;

  @NonNull
  public final ImageView metroStopDetailsTransfersStopSimpleItemLineStart;

  @NonNull
  public final TextView metroStopDetailsTransfersStopSimpleItemTime;

  @NonNull
  public final TextView metroStopDetailsTransfersStopSimpleItemTitle;

  /**
   * Typed only as View, because the lookup asks for no more specific class; only View methods such
   * as visibility are available on it.
   */
  @NonNull
  public final View metroStopItemDivider;

  @NonNull
  public final TextView metroStopItemName;

  @NonNull
  public final TextView metroStopItemRouteMessageText;

  @NonNull
  public final TextView metroStopItemRouteName;

  @NonNull
  public final TextView metroStopItemRouteNumber;

  @NonNull
  public final TextView metroTitleItem;

  /**
   * Private, so a binding can only be built through bind, which has already checked every argument
   * for null; the constructor just stores them.
   */
  private MetroStopDetailsTransfersStopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView metroStopDetailsTransfersExpandItemExpand, @NonNull ImageView metroStopDetailsTransfersExpandItemLine, @NonNull TextView metroStopDetailsTransfersExpandItemPreviousTime, @NonNull ImageView metroStopDetailsTransfersStopItemLineEnd, @NonNull ImageView metroStopDetailsTransfersStopItemLineStart, @NonNull ImageView metroStopDetailsTransfersStopItemLineStop, @NonNull ImageView metroStopDetailsTransfersStopItemLineTransfersHorizontal, @NonNull TextView metroStopDetailsTransfersStopItemTime, @NonNull TextView metroStopDetailsTransfersStopItemTitle, @NonNull LinearLayout metroStopDetailsTransfersStopItemTransfersContainer, @NonNull ImageView metroStopDetailsTransfersStopSimpleItemLineEnd, @NonNull ImageView metroStopDetailsTransfersStopSimpleItemLineStart, @NonNull TextView metroStopDetailsTransfersStopSimpleItemTime, @NonNull TextView metroStopDetailsTransfersStopSimpleItemTitle, @NonNull View metroStopItemDivider, @NonNull TextView metroStopItemName, @NonNull TextView metroStopItemRouteMessageText, @NonNull TextView metroStopItemRouteName, @NonNull TextView metroStopItemRouteNumber, @NonNull TextView metroTitleItem) {
    this.rootView = rootView;
    this.metroStopDetailsTransfersExpandItemExpand = metroStopDetailsTransfersExpandItemExpand;
    this.metroStopDetailsTransfersExpandItemLine = metroStopDetailsTransfersExpandItemLine;
    this.metroStopDetailsTransfersExpandItemPreviousTime = metroStopDetailsTransfersExpandItemPreviousTime;
    this.metroStopDetailsTransfersStopItemLineEnd = metroStopDetailsTransfersStopItemLineEnd;
    this.metroStopDetailsTransfersStopItemLineStart = metroStopDetailsTransfersStopItemLineStart;
    this.metroStopDetailsTransfersStopItemLineStop = metroStopDetailsTransfersStopItemLineStop;
    this.metroStopDetailsTransfersStopItemLineTransfersHorizontal = metroStopDetailsTransfersStopItemLineTransfersHorizontal;
    this.metroStopDetailsTransfersStopItemTime = metroStopDetailsTransfersStopItemTime;
    this.metroStopDetailsTransfersStopItemTitle = metroStopDetailsTransfersStopItemTitle;
    this.metroStopDetailsTransfersStopItemTransfersContainer = metroStopDetailsTransfersStopItemTransfersContainer;
    this.metroStopDetailsTransfersStopSimpleItemLineEnd = metroStopDetailsTransfersStopSimpleItemLineEnd;
    this.metroStopDetailsTransfersStopSimpleItemLineStart = metroStopDetailsTransfersStopSimpleItemLineStart;
    this.metroStopDetailsTransfersStopSimpleItemTime = metroStopDetailsTransfersStopSimpleItemTime;
    this.metroStopDetailsTransfersStopSimpleItemTitle = metroStopDetailsTransfersStopSimpleItemTitle;
    this.metroStopItemDivider = metroStopItemDivider;
    this.metroStopItemName = metroStopItemName;
    this.metroStopItemRouteMessageText = metroStopItemRouteMessageText;
    this.metroStopItemRouteName = metroStopItemRouteName;
    this.metroStopItemRouteNumber = metroStopItemRouteNumber;
    this.metroTitleItem = metroTitleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a new inflation.
    return rootView;
  }

  @NonNull
  public static MetroStopDetailsTransfersStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // parameters; a container that adds the view later applies its own default parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroStopDetailsTransfersStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is wanted. With true, LayoutInflater
    // returns the parent instead of the inflated view, and bind needs the layout's own root. The
    // parent is still passed so the root's layout_ attributes become layout parameters of that
    // parent's type.
    View root = inflater.inflate(R.layout.metro__stop_details__transfers___stop_item, parent, false);
    // Attaching is done here by hand after inflation. parent has to be non-null whenever
    // attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroStopDetailsTransfersStopItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup fails and control leaves the block, it
    // still holds the id that was missing.
    int id;
    // The labelled block is a single exit for failures: any absent view breaks out to the error
    // code below it. The success path returns from inside the block and never reaches that code.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing has the id. The result type comes from
      // the variable it is assigned to, so a view of another class with this id fails with
      // ClassCastException instead of returning null.
      id = R.id.metro__stop_details__transfers___expand_item__expand;
      TextView metroStopDetailsTransfersExpandItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemExpand == null) {
        break missingId;
      }

      // Every further lookup follows the same pattern. The order only decides which id the error
      // names when several are absent.
      id = R.id.metro__stop_details__transfers___expand_item__line;
      ImageView metroStopDetailsTransfersExpandItemLine = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemLine == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___expand_item__previous_time;
      TextView metroStopDetailsTransfersExpandItemPreviousTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersExpandItemPreviousTime == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__line_end;
      ImageView metroStopDetailsTransfersStopItemLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemLineEnd == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__line_start;
      ImageView metroStopDetailsTransfersStopItemLineStart = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemLineStart == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__line_stop;
      ImageView metroStopDetailsTransfersStopItemLineStop = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemLineStop == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__line_transfers_horizontal;
      ImageView metroStopDetailsTransfersStopItemLineTransfersHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemLineTransfersHorizontal == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__time;
      TextView metroStopDetailsTransfersStopItemTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemTime == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__title;
      TextView metroStopDetailsTransfersStopItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemTitle == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_item__transfers_container;
      LinearLayout metroStopDetailsTransfersStopItemTransfersContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopItemTransfersContainer == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_simple_item__line_end;
      ImageView metroStopDetailsTransfersStopSimpleItemLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopSimpleItemLineEnd == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_simple_item__line_start;
      ImageView metroStopDetailsTransfersStopSimpleItemLineStart = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopSimpleItemLineStart == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_simple_item__time;
      TextView metroStopDetailsTransfersStopSimpleItemTime = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopSimpleItemTime == null) {
        break missingId;
      }

      id = R.id.metro__stop_details__transfers___stop_simple_item__title;
      TextView metroStopDetailsTransfersStopSimpleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroStopDetailsTransfersStopSimpleItemTitle == null) {
        break missingId;
      }

      // Any view class with this id passes this lookup, because it asks only for View.
      id = R.id.metro__stop_item__divider;
      View metroStopItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (metroStopItemDivider == null) {
        break missingId;
      }

      id = R.id.metro__stop_item__name;
      TextView metroStopItemName = ViewBindings.findChildViewById(rootView, id);
      if (metroStopItemName == null) {
        break missingId;
      }

      id = R.id.metro__stop_item__route__message__text;
      TextView metroStopItemRouteMessageText = ViewBindings.findChildViewById(rootView, id);
      if (metroStopItemRouteMessageText == null) {
        break missingId;
      }

      id = R.id.metro__stop_item__route__name;
      TextView metroStopItemRouteName = ViewBindings.findChildViewById(rootView, id);
      if (metroStopItemRouteName == null) {
        break missingId;
      }

      id = R.id.metro__stop_item__route__number;
      TextView metroStopItemRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroStopItemRouteNumber == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty children were found.
      id = R.id.metro__title_item;
      TextView metroTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (metroTitleItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all the children are found, so a root of
      // another class shows up as ClassCastException rather than as the missing-id error.
      return new MetroStopDetailsTransfersStopItemBinding((LinearLayout) rootView, metroStopDetailsTransfersExpandItemExpand, metroStopDetailsTransfersExpandItemLine, metroStopDetailsTransfersExpandItemPreviousTime, metroStopDetailsTransfersStopItemLineEnd, metroStopDetailsTransfersStopItemLineStart, metroStopDetailsTransfersStopItemLineStop, metroStopDetailsTransfersStopItemLineTransfersHorizontal, metroStopDetailsTransfersStopItemTime, metroStopDetailsTransfersStopItemTitle, metroStopDetailsTransfersStopItemTransfersContainer, metroStopDetailsTransfersStopSimpleItemLineEnd, metroStopDetailsTransfersStopSimpleItemLineStart, metroStopDetailsTransfersStopSimpleItemTime, metroStopDetailsTransfersStopSimpleItemTitle, metroStopItemDivider, metroStopItemName, metroStopItemRouteMessageText, metroStopItemRouteName, metroStopItemRouteNumber, metroTitleItem);
    }
    // getResourceName turns the failing id into its full name in the form package:id/entry, so the
    // message names the entry rather than a bare number. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is marked NonNull, so bind fails here instead of returning a binding with an
    // empty reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
