/*
 * Holds typed references to the seven named child views of the full_message_item layout under a
 * ConstraintLayout root, so callers read fields instead of repeating ID lookups. An instance comes
 * either from inflate, which builds the view tree from the layout resource and hands it to bind,
 * or from bind called directly on a tree inflated elsewhere. bind looks up each ID in a fixed
 * order and stops at the first one that is absent. Once built, the instance only stores and
 * returns the references it was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FullMessageItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationInfoDate;

  @NonNull
  public final ImageView conversationInfoImage;

  @NonNull
  public final ImageView conversationInfoProfileImage;

  @NonNull
  public final TextView conversationInfoProfileName;

  @NonNull
  public final TextView conversationInfoText;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final TextView separator;

  /**
   * Private so that every instance comes through bind, which has already checked that each view is
   * non-null.
   */
  private FullMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationInfoDate, @NonNull ImageView conversationInfoImage,
      @NonNull ImageView conversationInfoProfileImage,
      @NonNull TextView conversationInfoProfileName, @NonNull TextView conversationInfoText,
      @NonNull TextView conversationTitle, @NonNull TextView separator) {
    this.rootView = rootView;
    this.conversationInfoDate = conversationInfoDate;
    this.conversationInfoImage = conversationInfoImage;
    this.conversationInfoProfileImage = conversationInfoProfileImage;
    this.conversationInfoProfileName = conversationInfoProfileName;
    this.conversationInfoText = conversationInfoText;
    this.conversationTitle = conversationTitle;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params that match the parent
    // while putting off attachment, so bind still receives the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.full_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullMessageItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID being
    // looked up and the error message can name it.
    int id;
    missingId: {
      id = R.id.conversation_info_date;
      // The lookup searches the descendants of rootView, not rootView itself.
      TextView conversationInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoDate == null) {
        break missingId;
      }

      id = R.id.conversation_info_image;
      ImageView conversationInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoImage == null) {
        break missingId;
      }

      id = R.id.conversation_info_profile_image;
      ImageView conversationInfoProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoProfileImage == null) {
        break missingId;
      }

      id = R.id.conversation_info_profile_name;
      TextView conversationInfoProfileName = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoProfileName == null) {
        break missingId;
      }

      id = R.id.conversation_info_text;
      TextView conversationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoText == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type raises
      // ClassCastException here, even after all seven lookups succeed.
      return new FullMessageItemBinding((ConstraintLayout) rootView, conversationInfoDate,
          conversationInfoImage, conversationInfoProfileImage, conversationInfoProfileName,
          conversationInfoText, conversationTitle, separator);
    }
    // Reached only through a break. For example, if conversation_info_image is absent, id still
    // holds that ID and the message gives its full resource name, while later IDs such as
    // conversation_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
