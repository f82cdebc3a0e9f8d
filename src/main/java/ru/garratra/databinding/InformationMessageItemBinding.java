/*
 * Binds information_message_item, whose LinearLayout root contains a title container, a title and
 * a description, an info icon, an arrow image and a "more" text. The messageItem field is the root
 * itself, so it and getRoot() return the same object. inflate produces the tree and passes it to
 * bind. bind looks up six child IDs in order and fails on the first one that is absent.
 */
package ru.garratra.databinding;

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

import ru.garratra.R;

public final class InformationMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowFullShow;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final ImageView messageInfoIcon;

  /**
   * Same object as rootView: bind fills it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout messageItem;

  @NonNull
  public final TextView messageMore;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final LinearLayout messageTitleContainer;

  /**
   * Private; instances are created only in bind, after all six lookups succeed.
   */
  private InformationMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowFullShow, @NonNull TextView messageDescription,
      @NonNull ImageView messageInfoIcon, @NonNull LinearLayout messageItem,
      @NonNull TextView messageMore, @NonNull TextView messageTitle,
      @NonNull LinearLayout messageTitleContainer) {
    this.rootView = rootView;
    this.arrowFullShow = arrowFullShow;
    this.messageDescription = messageDescription;
    this.messageInfoIcon = messageInfoIcon;
    this.messageItem = messageItem;
    this.messageMore = messageMore;
    this.messageTitle = messageTitle;
    this.messageTitleContainer = messageTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout root, which bind needs for its
    // cast. Attachment, when requested, happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.information_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationMessageItemBinding bind(@NonNull View rootView) {
    // Keeps the last attempted ID for the error raised after the labelled block.
    int id;
    missingId: {
      id = R.id.arrowFullShow;
      ImageView arrowFullShow = ViewBindings.findChildViewById(rootView, id);
      if (arrowFullShow == null) {
        break missingId;
      }

      id = R.id.messageDescription;
      TextView messageDescription = ViewBindings.findChildViewById(rootView, id);
      if (messageDescription == null) {
        break missingId;
      }

      id = R.id.messageInfoIcon;
      ImageView messageInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageInfoIcon == null) {
        break missingId;
      }

      // messageItem is the root view itself, cast rather than looked up, because the child lookup
      // used elsewhere does not match rootView; no null check is needed.
      LinearLayout messageItem = (LinearLayout) rootView;

      id = R.id.messageMore;
      TextView messageMore = ViewBindings.findChildViewById(rootView, id);
      if (messageMore == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.messageTitleContainer;
      LinearLayout messageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleContainer == null) {
        break missingId;
      }

      // rootView is passed both as the root and as messageItem.
      return new InformationMessageItemBinding((LinearLayout) rootView, arrowFullShow,
          messageDescription, messageInfoIcon, messageItem, messageMore, messageTitle,
          messageTitleContainer);
    }
    // For example, if messageMore is missing, id was set at that step, so messageTitle and
    // messageTitleContainer are left unchecked and the message names messageMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
