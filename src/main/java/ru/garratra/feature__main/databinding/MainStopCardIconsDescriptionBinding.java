/*
 * Binds the views of the main__stop_card___icons_description layout to typed fields. inflate
 * builds the view tree from that layout and hands its root to bind, which finds nine pairs of a
 * text view and an icon by id and passes them, with the root, into the private constructor. bind
 * can also be called alone on a tree that was inflated elsewhere. The resulting object holds final
 * references into that same view tree, so changes made through its fields show on screen. If any
 * id is absent, bind throws a NullPointerException naming the first missing view, so no object is
 * built with a missing field.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

/**
 * Every public field is non-null once constructed, because the private constructor is called only
 * from bind, and bind throws before reaching it on the first absent view.
 */
public final class MainStopCardIconsDescriptionBinding implements ViewBinding {
  /**
   * This is the layout's top-level view. bind casts it to NestedScrollView, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The fields come in pairs: a MaterialTextView and an ImageView with the same stem plus Icon.
   * Each is set once in the constructor and never reassigned.
   */
  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionAroundTheClock;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionAroundTheClockIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionElectrobus;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionElectrobusIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionExpress;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionExpressIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionFavorite;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionFavoriteIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionInterregional;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionInterregionalIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionMessage;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionMessageIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionNight;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionNightIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionOnline;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionOnlineIcon;

  @NonNull
  public final MaterialTextView mainStopCardIconsDescriptionRegional;

  @NonNull
  public final ImageView mainStopCardIconsDescriptionRegionalIcon;

  /**
   * The constructor only stores the references it receives and checks nothing, relying on bind to
   * have found every view.
   */
  private MainStopCardIconsDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView mainStopCardIconsDescriptionAroundTheClock,
      @NonNull ImageView mainStopCardIconsDescriptionAroundTheClockIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionElectrobus,
      @NonNull ImageView mainStopCardIconsDescriptionElectrobusIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionExpress,
      @NonNull ImageView mainStopCardIconsDescriptionExpressIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionFavorite,
      @NonNull ImageView mainStopCardIconsDescriptionFavoriteIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionInterregional,
      @NonNull ImageView mainStopCardIconsDescriptionInterregionalIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionMessage,
      @NonNull ImageView mainStopCardIconsDescriptionMessageIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionNight,
      @NonNull ImageView mainStopCardIconsDescriptionNightIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionOnline,
      @NonNull ImageView mainStopCardIconsDescriptionOnlineIcon,
      @NonNull MaterialTextView mainStopCardIconsDescriptionRegional,
      @NonNull ImageView mainStopCardIconsDescriptionRegionalIcon) {
    this.rootView = rootView;
    this.mainStopCardIconsDescriptionAroundTheClock = mainStopCardIconsDescriptionAroundTheClock;
    this.mainStopCardIconsDescriptionAroundTheClockIcon = mainStopCardIconsDescriptionAroundTheClockIcon;
    this.mainStopCardIconsDescriptionElectrobus = mainStopCardIconsDescriptionElectrobus;
    this.mainStopCardIconsDescriptionElectrobusIcon = mainStopCardIconsDescriptionElectrobusIcon;
    this.mainStopCardIconsDescriptionExpress = mainStopCardIconsDescriptionExpress;
    this.mainStopCardIconsDescriptionExpressIcon = mainStopCardIconsDescriptionExpressIcon;
    this.mainStopCardIconsDescriptionFavorite = mainStopCardIconsDescriptionFavorite;
    this.mainStopCardIconsDescriptionFavoriteIcon = mainStopCardIconsDescriptionFavoriteIcon;
    this.mainStopCardIconsDescriptionInterregional = mainStopCardIconsDescriptionInterregional;
    this.mainStopCardIconsDescriptionInterregionalIcon = mainStopCardIconsDescriptionInterregionalIcon;
    this.mainStopCardIconsDescriptionMessage = mainStopCardIconsDescriptionMessage;
    this.mainStopCardIconsDescriptionMessageIcon = mainStopCardIconsDescriptionMessageIcon;
    this.mainStopCardIconsDescriptionNight = mainStopCardIconsDescriptionNight;
    this.mainStopCardIconsDescriptionNightIcon = mainStopCardIconsDescriptionNightIcon;
    this.mainStopCardIconsDescriptionOnline = mainStopCardIconsDescriptionOnline;
    this.mainStopCardIconsDescriptionOnlineIcon = mainStopCardIconsDescriptionOnlineIcon;
    this.mainStopCardIconsDescriptionRegional = mainStopCardIconsDescriptionRegional;
    this.mainStopCardIconsDescriptionRegionalIcon = mainStopCardIconsDescriptionRegionalIcon;
  }

  /**
   * Returns the same NestedScrollView passed to the constructor, typed narrowly so callers can use
   * it as that class without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the view
   * is left detached until the caller adds it to a container.
   */
  @NonNull
  public static MainStopCardIconsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardIconsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout params of the parent's type. attach is
    // always false here, so the inflater returns the root view itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.main__stop_card___icons_description, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, the root becomes the
    // parent's last child before any view is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * Looks up the eighteen child views in a fixed order and stops at the first one not found.
   * rootView must itself be a NestedScrollView because of the cast when the object is built.
   */
  @NonNull
  public static MainStopCardIconsDescriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup failure breaks out of this labeled block, skipping the return at its end and
    // falling through to the error code below. Reaching the return means all eighteen views were
    // found.
    missingId: {
      // Example: if the layout lacks the electrobus text view, the first two lookups succeed. id
      // is then set to the electrobus id, the lookup returns null, and the break leaves id holding
      // that id for the message.
      id = R.id.main__stop_card___icons_description__around_the_clock;
      // The lookup returns null when no view with this id exists under rootView. Its result is
      // assigned to MaterialTextView unchecked, so a view of another class with this id fails with
      // a ClassCastException instead of the missing-view error.
      MaterialTextView mainStopCardIconsDescriptionAroundTheClock = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionAroundTheClock == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__around_the_clock_icon;
      ImageView mainStopCardIconsDescriptionAroundTheClockIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionAroundTheClockIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__electrobus;
      MaterialTextView mainStopCardIconsDescriptionElectrobus = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionElectrobus == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__electrobus_icon;
      ImageView mainStopCardIconsDescriptionElectrobusIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionElectrobusIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__express;
      MaterialTextView mainStopCardIconsDescriptionExpress = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionExpress == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__express_icon;
      ImageView mainStopCardIconsDescriptionExpressIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionExpressIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__favorite;
      MaterialTextView mainStopCardIconsDescriptionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionFavorite == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__favorite_icon;
      ImageView mainStopCardIconsDescriptionFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__interregional;
      MaterialTextView mainStopCardIconsDescriptionInterregional = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionInterregional == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__interregional_icon;
      ImageView mainStopCardIconsDescriptionInterregionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionInterregionalIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__message;
      MaterialTextView mainStopCardIconsDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionMessage == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__message_icon;
      ImageView mainStopCardIconsDescriptionMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionMessageIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__night;
      MaterialTextView mainStopCardIconsDescriptionNight = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionNight == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__night_icon;
      ImageView mainStopCardIconsDescriptionNightIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionNightIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__online;
      MaterialTextView mainStopCardIconsDescriptionOnline = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionOnline == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__online_icon;
      ImageView mainStopCardIconsDescriptionOnlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionOnlineIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__regional;
      MaterialTextView mainStopCardIconsDescriptionRegional = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionRegional == null) {
        break missingId;
      }

      id = R.id.main__stop_card___icons_description__regional_icon;
      ImageView mainStopCardIconsDescriptionRegionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardIconsDescriptionRegionalIcon == null) {
        break missingId;
      }

      // The cast of rootView is the only type check on the root, and it runs only after all
      // children were found.
      return new MainStopCardIconsDescriptionBinding((NestedScrollView) rootView,
          mainStopCardIconsDescriptionAroundTheClock, mainStopCardIconsDescriptionAroundTheClockIcon,
          mainStopCardIconsDescriptionElectrobus, mainStopCardIconsDescriptionElectrobusIcon,
          mainStopCardIconsDescriptionExpress, mainStopCardIconsDescriptionExpressIcon,
          mainStopCardIconsDescriptionFavorite, mainStopCardIconsDescriptionFavoriteIcon,
          mainStopCardIconsDescriptionInterregional, mainStopCardIconsDescriptionInterregionalIcon,
          mainStopCardIconsDescriptionMessage, mainStopCardIconsDescriptionMessageIcon,
          mainStopCardIconsDescriptionNight, mainStopCardIconsDescriptionNightIcon,
          mainStopCardIconsDescriptionOnline, mainStopCardIconsDescriptionOnlineIcon,
          mainStopCardIconsDescriptionRegional, mainStopCardIconsDescriptionRegionalIcon);
    }
    // getResourceName yields the full package:type/entry name of the id, so the message points at
    // the exact layout entry. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. The
    // message reads "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
