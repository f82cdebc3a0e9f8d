/*
 * Gives direct typed access to thirteen named views of the full_telegram_fragment layout. These
 * include the toolbar with its title and navigation icon, the content and date text, the account
 * avatar and name, a media container, an actions container and a share button. inflate turns the
 * layout resource into a view tree and passes it to bind, and bind can also be called on a tree
 * inflated by other means. bind resolves the IDs one after another and the constructor only stores
 * the results, so every public field is non-null once an instance exists.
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

public final class FullTelegramFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionsContainer and toolbar are typed as ConstraintLayout, so their layout elements must be
   * ConstraintLayout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout actionsContainer;

  /**
   * Held as a plain View, so any view type in the layout is accepted under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout mediaRoot;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final ImageView shareMessageButton;

  @NonNull
  public final ImageView telegramAccountAvatar;

  @NonNull
  public final TextView telegramAccountName;

  @NonNull
  public final TextView telegramContent;

  @NonNull
  public final TextView telegramDate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtTelegramViews;

  @NonNull
  public final TextView txtToSource;

  /**
   * Private: instances come only from bind, after every lookup has returned a non-null view.
   */
  private FullTelegramFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull View divider,
      @NonNull FrameLayout mediaRoot, @NonNull ImageView navigationIcon,
      @NonNull ImageView shareMessageButton, @NonNull ImageView telegramAccountAvatar,
      @NonNull TextView telegramAccountName, @NonNull TextView telegramContent,
      @NonNull TextView telegramDate, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView txtTelegramViews,
      @NonNull TextView txtToSource) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.divider = divider;
    this.mediaRoot = mediaRoot;
    this.navigationIcon = navigationIcon;
    this.shareMessageButton = shareMessageButton;
    this.telegramAccountAvatar = telegramAccountAvatar;
    this.telegramAccountName = telegramAccountName;
    this.telegramContent = telegramContent;
    this.telegramDate = telegramDate;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtTelegramViews = txtTelegramViews;
    this.txtToSource = txtToSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullTelegramFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; the result's root stands alone until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullTelegramFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself instead of
    // the parent, and the parent only supplies layout params. If attachToParent is true, the root
    // is then added by hand, and with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.full_telegram_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullTelegramFragmentBinding bind(@NonNull View rootView) {
    // Holds the most recently requested ID so the failure path after the block can report which
    // view was absent.
    int id;
    missingId: {
      // Order matters only for error reporting: the first missing ID in this sequence is the one
      // named, and the rest are not looked up.
      id = R.id.actions_container;
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mediaRoot;
      FrameLayout mediaRoot = ViewBindings.findChildViewById(rootView, id);
      if (mediaRoot == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.shareMessageButton;
      ImageView shareMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageButton == null) {
        break missingId;
      }

      id = R.id.telegramAccountAvatar;
      ImageView telegramAccountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (telegramAccountAvatar == null) {
        break missingId;
      }

      id = R.id.telegramAccountName;
      TextView telegramAccountName = ViewBindings.findChildViewById(rootView, id);
      if (telegramAccountName == null) {
        break missingId;
      }

      id = R.id.telegramContent;
      TextView telegramContent = ViewBindings.findChildViewById(rootView, id);
      if (telegramContent == null) {
        break missingId;
      }

      id = R.id.telegramDate;
      TextView telegramDate = ViewBindings.findChildViewById(rootView, id);
      if (telegramDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_telegram_views;
      TextView txtTelegramViews = ViewBindings.findChildViewById(rootView, id);
      if (txtTelegramViews == null) {
        break missingId;
      }

      id = R.id.txt_to_source;
      TextView txtToSource = ViewBindings.findChildViewById(rootView, id);
      if (txtToSource == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this binding fits only layouts whose top element
      // is that type.
      return new FullTelegramFragmentBinding((ConstraintLayout) rootView, actionsContainer, divider,
          mediaRoot, navigationIcon, shareMessageButton, telegramAccountAvatar, telegramAccountName,
          telegramContent, telegramDate, toolbar, toolbarTitle, txtTelegramViews, txtToSource);
    }
    // getResourceName yields the package-qualified name; for example, a missing txt_to_source
    // gives a message ending in id/txt_to_source.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
