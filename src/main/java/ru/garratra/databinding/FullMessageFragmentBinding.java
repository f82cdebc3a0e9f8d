/*
 * Gives direct references to the views of the full message layout: a toolbar with a navigation
 * icon and title, a share image button, like and comment text views, an actions container, a
 * divider, and a RecyclerView for messages and comments. inflate builds the tree from that layout
 * and hands the root to bind. bind resolves the nine child views by ID in a fixed order and throws
 * a NullPointerException naming the first missing one. No instance is created until every lookup
 * has succeeded, so callers never receive a partly filled binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * The root ConstraintLayout is exposed only through getRoot. toolbar is a separate
 * ConstraintLayout found among the root's descendants.
 */
public final class FullMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView messageAndCommentsRV;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final ImageView shareMessageButton;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtMessageComments;

  @NonNull
  public final TextView txtMessageLikes;

  /**
   * Private, so the only way to get an instance is through bind after all nine views were found.
   */
  private FullMessageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull View divider,
      @NonNull RecyclerView messageAndCommentsRV, @NonNull ImageView navigationIcon,
      @NonNull ImageView shareMessageButton, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView txtMessageComments,
      @NonNull TextView txtMessageLikes) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.divider = divider;
    this.messageAndCommentsRV = messageAndCommentsRV;
    this.navigationIcon = navigationIcon;
    this.shareMessageButton = shareMessageButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtMessageComments = txtMessageComments;
    this.txtMessageLikes = txtMessageLikes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own top view; the parent, if any,
    // only supplies layout parameters. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.full_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so lookups such as toolbarTitle succeed whether the
   * text sits directly under the root or inside toolbar. Order matters only for the error: with
   * both divider and toolbar missing, the message names divider because it is checked first.
   */
  @NonNull
  public static FullMessageFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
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

      id = R.id.messageAndCommentsRV;
      RecyclerView messageAndCommentsRV = ViewBindings.findChildViewById(rootView, id);
      if (messageAndCommentsRV == null) {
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

      id = R.id.txt_message_comments;
      TextView txtMessageComments = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageComments == null) {
        break missingId;
      }

      id = R.id.txt_message_likes;
      TextView txtMessageLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageLikes == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, or a ClassCastException is thrown here.
      return new FullMessageFragmentBinding((ConstraintLayout) rootView, actionsContainer, divider,
          messageAndCommentsRV, navigationIcon, shareMessageButton, toolbar, toolbarTitle,
          txtMessageComments, txtMessageLikes);
    }
    // id holds the ID of the first lookup that returned null, which getResourceName turns into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
