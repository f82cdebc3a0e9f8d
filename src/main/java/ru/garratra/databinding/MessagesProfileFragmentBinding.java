/*
 * Binds the messages_profile_fragment layout: a ConstraintLayout root with ten required children.
 * They are two ImageViews, two TextViews, two FrameLayouts, a ViewPager paired with an MGPTabBar,
 * a nested ConstraintLayout and a plain View. bind looks the children up in a fixed order, stops
 * at the first one absent and throws with its resource name. Only when all ten are found does it
 * build the binding. inflate creates the tree and passes its root to bind.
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
import androidx.viewpager.widget.ViewPager;

import ru.garratra.R;
import ru.garratra.custom.MGPTabBar;

public final class MessagesProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final ViewPager messageViewpager;

  /**
   * MGPTabBar comes from ru.garratra.custom. The generic lookup casts to it on assignment, so the
   * layout element with this id must be an MGPTabBar or ClassCastException follows.
   */
  @NonNull
  public final MGPTabBar messageViewpagerTabs;

  @NonNull
  public final ConstraintLayout moreSettingMenu;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any widget under the view16 id satisfies bind.
   */
  @NonNull
  public final View view16;

  private MessagesProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBack, @NonNull FrameLayout backgroundContainer,
      @NonNull TextView favorite, @NonNull ImageView imageSetting,
      @NonNull FrameLayout messageContainer, @NonNull ViewPager messageViewpager,
      @NonNull MGPTabBar messageViewpagerTabs, @NonNull ConstraintLayout moreSettingMenu,
      @NonNull TextView title, @NonNull View view16) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.backgroundContainer = backgroundContainer;
    this.favorite = favorite;
    this.imageSetting = imageSetting;
    this.messageContainer = messageContainer;
    this.messageViewpager = messageViewpager;
    this.messageViewpagerTabs = messageViewpagerTabs;
    this.moreSettingMenu = moreSettingMenu;
    this.title = title;
    this.view16 = view16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind casts to ConstraintLayout.
    // addView then attaches it when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.messages_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if arrowBack, backgroundContainer and favorite are found but imageSetting is not,
    // id holds R.id.imageSetting at the break and the exception names it; the six later views are
    // never searched.
    missingId: {
      id = R.id.arrowBack;
      // Each typed lookup also casts the view it finds, so an element of a different class under
      // this id throws ClassCastException rather than the missing-id exception.
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.backgroundContainer;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.imageSetting;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageViewpager;
      ViewPager messageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (messageViewpager == null) {
        break missingId;
      }

      id = R.id.messageViewpagerTabs;
      MGPTabBar messageViewpagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (messageViewpagerTabs == null) {
        break missingId;
      }

      id = R.id.moreSettingMenu;
      ConstraintLayout moreSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingMenu == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      // All ten lookups passed, so every field is non-null as annotated. The root cast can still
      // throw if the layout root is not a ConstraintLayout.
      return new MessagesProfileFragmentBinding((ConstraintLayout) rootView, arrowBack,
          backgroundContainer, favorite, imageSetting, messageContainer, messageViewpager,
          messageViewpagerTabs, moreSettingMenu, title, view16);
    }
    // This is reached only through a break. id names the first missing child, and rootView's
    // resources resolve it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
