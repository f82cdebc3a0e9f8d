/*
 * Binds the search address calendar item layout: a CardView root with an info block, title and
 * address text views, an icon and a delete icon. bind looks up five children by id, casting the
 * root itself into calendarItemContainer between the first and second lookups, and builds the
 * holder only if every lookup succeeds. A missing child ends the binding with an exception naming
 * that child's id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainSearchAddressCalendarItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView calendarItemAddress;

  /**
   * Same object as rootView; it is the cast root, not a looked-up child.
   */
  @NonNull
  public final CardView calendarItemContainer;

  @NonNull
  public final ImageView calendarItemDelete;

  @NonNull
  public final ImageView calendarItemIcon;

  @NonNull
  public final LinearLayout calendarItemInfoBlock;

  @NonNull
  public final TextView calendarItemTitle;

  /**
   * Private; reachable only through bind, which has checked every child is non-null.
   */
  private MainSearchAddressCalendarItemBinding(@NonNull CardView rootView,
      @NonNull TextView calendarItemAddress, @NonNull CardView calendarItemContainer,
      @NonNull ImageView calendarItemDelete, @NonNull ImageView calendarItemIcon,
      @NonNull LinearLayout calendarItemInfoBlock, @NonNull TextView calendarItemTitle) {
    this.rootView = rootView;
    this.calendarItemAddress = calendarItemAddress;
    this.calendarItemContainer = calendarItemContainer;
    this.calendarItemDelete = calendarItemDelete;
    this.calendarItemIcon = calendarItemIcon;
    this.calendarItemInfoBlock = calendarItemInfoBlock;
    this.calendarItemTitle = calendarItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchAddressCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchAddressCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, when given, supplies layout params and is the
    // target of addView if attachToParent is true.
    View root = inflater.inflate(R.layout.main__search_address___calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchAddressCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it on the failing child; e.g. a layout lacking
    // the delete icon throws naming calendarItemDelete.
    missingId: {
      id = R.id.calendarItemAddress;
      TextView calendarItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemAddress == null) {
        break missingId;
      }

      // Cast placed after the address lookup, so a non-CardView root fails with ClassCastException
      // only if the address view was found.
      CardView calendarItemContainer = (CardView) rootView;

      id = R.id.calendarItemDelete;
      ImageView calendarItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemDelete == null) {
        break missingId;
      }

      id = R.id.calendarItemIcon;
      ImageView calendarItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemIcon == null) {
        break missingId;
      }

      id = R.id.calendarItemInfoBlock;
      LinearLayout calendarItemInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemInfoBlock == null) {
        break missingId;
      }

      id = R.id.calendarItemTitle;
      TextView calendarItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTitle == null) {
        break missingId;
      }

      return new MainSearchAddressCalendarItemBinding((CardView) rootView, calendarItemAddress,
          calendarItemContainer, calendarItemDelete, calendarItemIcon, calendarItemInfoBlock,
          calendarItemTitle);
    }
    // Resource name lookup for the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
