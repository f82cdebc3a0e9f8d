/*
 * Binds a search-address item layout rooted in a LinearLayout to fifteen typed child references:
 * ten TextViews, three ImageViews, one Button and one plain View. inflate builds the view tree and
 * calls bind, and bind can also be handed an existing root. bind checks all fifteen ids in
 * declaration order and constructs the binding only when each is present, so every field is
 * non-null for the life of the object. The first absent id ends the process with a
 * NullPointerException naming it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__favorites___places__search_address__item layout.
 */
public final class MainFavoritesPlacesSearchAddressItemBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three calendarItem fields are looked up under ids of the same names, and all three must
   * exist in this layout for bind to succeed.
   */
  @NonNull
  public final TextView calendarItemAddress;

  @NonNull
  public final TextView calendarItemDelete;

  @NonNull
  public final TextView calendarItemTitle;

  @NonNull
  public final TextView mainFavoritesPlacesSearchAddressItemDescription;

  @NonNull
  public final TextView mainFavoritesPlacesSearchAddressItemDistance;

  /**
   * Held as a plain View, while mainRoutePointSearchAddressButtonItemDivider below is a Button;
   * the two come from separate ids and are looked up independently.
   */
  @NonNull
  public final View mainFavoritesPlacesSearchAddressItemDivider;

  @NonNull
  public final ImageView mainFavoritesPlacesSearchAddressItemIcon;

  @NonNull
  public final TextView mainFavoritesPlacesSearchAddressItemName;

  /**
   * Declared as Button, so the view under the
   * main__route_point__search_address__button__item__divider id must be a Button or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button mainRoutePointSearchAddressButtonItemDivider;

  @NonNull
  public final ImageView mainRoutePointSearchAddressButtonItemIcon;

  @NonNull
  public final TextView mainRoutePointSearchAddressButtonItemName;

  @NonNull
  public final TextView mainSearchAddressFavoritesItemAdd;

  @NonNull
  public final ImageView mainSearchAddressFavoritesItemIcon;

  @NonNull
  public final TextView mainSearchAddressFavoritesItemName;

  /**
   * Last field and last lookup in bind, so its id is reported only when every other view was
   * found.
   */
  @NonNull
  public final TextView mainSearchAddressHistoryItemQuery;

  /**
   * Private so a binding can only come out of bind with each argument already null-checked; the
   * argument order must match the call in bind, because most parameters share the TextView type
   * and a swap would still compile.
   */
  private MainFavoritesPlacesSearchAddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarItemAddress, @NonNull TextView calendarItemDelete, @NonNull TextView calendarItemTitle, @NonNull TextView mainFavoritesPlacesSearchAddressItemDescription, @NonNull TextView mainFavoritesPlacesSearchAddressItemDistance, @NonNull View mainFavoritesPlacesSearchAddressItemDivider, @NonNull ImageView mainFavoritesPlacesSearchAddressItemIcon, @NonNull TextView mainFavoritesPlacesSearchAddressItemName, @NonNull Button mainRoutePointSearchAddressButtonItemDivider, @NonNull ImageView mainRoutePointSearchAddressButtonItemIcon, @NonNull TextView mainRoutePointSearchAddressButtonItemName, @NonNull TextView mainSearchAddressFavoritesItemAdd, @NonNull ImageView mainSearchAddressFavoritesItemIcon, @NonNull TextView mainSearchAddressFavoritesItemName, @NonNull TextView mainSearchAddressHistoryItemQuery) {
    this.rootView = rootView;
    this.calendarItemAddress = calendarItemAddress;
    this.calendarItemDelete = calendarItemDelete;
    this.calendarItemTitle = calendarItemTitle;
    this.mainFavoritesPlacesSearchAddressItemDescription = mainFavoritesPlacesSearchAddressItemDescription;
    this.mainFavoritesPlacesSearchAddressItemDistance = mainFavoritesPlacesSearchAddressItemDistance;
    this.mainFavoritesPlacesSearchAddressItemDivider = mainFavoritesPlacesSearchAddressItemDivider;
    this.mainFavoritesPlacesSearchAddressItemIcon = mainFavoritesPlacesSearchAddressItemIcon;
    this.mainFavoritesPlacesSearchAddressItemName = mainFavoritesPlacesSearchAddressItemName;
    this.mainRoutePointSearchAddressButtonItemDivider = mainRoutePointSearchAddressButtonItemDivider;
    this.mainRoutePointSearchAddressButtonItemIcon = mainRoutePointSearchAddressButtonItemIcon;
    this.mainRoutePointSearchAddressButtonItemName = mainRoutePointSearchAddressButtonItemName;
    this.mainSearchAddressFavoritesItemAdd = mainSearchAddressFavoritesItemAdd;
    this.mainSearchAddressFavoritesItemIcon = mainSearchAddressFavoritesItemIcon;
    this.mainSearchAddressFavoritesItemName = mainSearchAddressFavoritesItemName;
    this.mainSearchAddressHistoryItemQuery = mainSearchAddressHistoryItemQuery;
  }

  /**
   * Returns the LinearLayout type instead of plain View, so LinearLayout methods are usable on the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the XML layout
    // params of the root are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the new root itself; parent, if
    // non-null, is used only to generate layout params.
    View root = inflater.inflate(R.layout.main__favorites___places__search_address__item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesSearchAddressItemBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so after a failed lookup it still names the missing
    // view.
    int id;
    // Any break out of this labeled block skips the return and reaches the throw below; because
    // the checks run in a fixed order, the reported id is the first one missing, e.g.
    // calendarItemAddress when several are absent.
    missingId: {
      id = R.id.calendarItemAddress;
      // Assignment casts the lookup result to TextView, so a view of another type under this id
      // throws ClassCastException here instead of reaching the null check.
      TextView calendarItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemAddress == null) {
        break missingId;
      }

      id = R.id.calendarItemDelete;
      TextView calendarItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemDelete == null) {
        break missingId;
      }

      id = R.id.calendarItemTitle;
      TextView calendarItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemTitle == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesSearchAddressItemDescription;
      TextView mainFavoritesPlacesSearchAddressItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressItemDescription == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesSearchAddressItemDistance;
      TextView mainFavoritesPlacesSearchAddressItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressItemDistance == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesSearchAddressItemDivider;
      View mainFavoritesPlacesSearchAddressItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressItemDivider == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesSearchAddressItemIcon;
      ImageView mainFavoritesPlacesSearchAddressItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressItemIcon == null) {
        break missingId;
      }

      id = R.id.mainFavoritesPlacesSearchAddressItemName;
      TextView mainFavoritesPlacesSearchAddressItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesSearchAddressItemName == null) {
        break missingId;
      }

      // From here on the R.id constants use the double-underscore spelling while the fields keep
      // camelCase names, so the layout id and the field name no longer match textually.
      id = R.id.main__route_point__search_address__button__item__divider;
      Button mainRoutePointSearchAddressButtonItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemDivider == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__button__item__icon;
      ImageView mainRoutePointSearchAddressButtonItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemIcon == null) {
        break missingId;
      }

      id = R.id.main__route_point__search_address__button__item__name;
      TextView mainRoutePointSearchAddressButtonItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainRoutePointSearchAddressButtonItemName == null) {
        break missingId;
      }

      id = R.id.main__search_address___favorites_item__add;
      TextView mainSearchAddressFavoritesItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemAdd == null) {
        break missingId;
      }

      id = R.id.main__search_address___favorites_item__icon;
      ImageView mainSearchAddressFavoritesItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_address___favorites_item__name;
      TextView mainSearchAddressFavoritesItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressFavoritesItemName == null) {
        break missingId;
      }

      id = R.id.main__search_address___history_item__query;
      TextView mainSearchAddressHistoryItemQuery = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchAddressHistoryItemQuery == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the root cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new MainFavoritesPlacesSearchAddressItemBinding((LinearLayout) rootView, calendarItemAddress, calendarItemDelete, calendarItemTitle, mainFavoritesPlacesSearchAddressItemDescription, mainFavoritesPlacesSearchAddressItemDistance, mainFavoritesPlacesSearchAddressItemDivider, mainFavoritesPlacesSearchAddressItemIcon, mainFavoritesPlacesSearchAddressItemName, mainRoutePointSearchAddressButtonItemDivider, mainRoutePointSearchAddressButtonItemIcon, mainRoutePointSearchAddressButtonItemName, mainSearchAddressFavoritesItemAdd, mainSearchAddressFavoritesItemIcon, mainSearchAddressFavoritesItemName, mainSearchAddressHistoryItemQuery);
    }
    // getResourceName maps the integer id back to its full resource name so the message below is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
