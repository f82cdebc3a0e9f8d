/*
 * Wraps an appeal card layout whose root is a CardView, exposing its title, content, date and
 * unread text views, two image views and two LinearLayout containers. inflate produces the tree,
 * and bind resolves eight children by id before it builds the object. feedbackCardView is not
 * looked up: it is the root itself, so it and getRoot return the same CardView. A child that is
 * missing stops bind with a NullPointerException naming that child's id, so dropping or renaming a
 * view in the layout fails at bind time rather than later on a null field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class AppealCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appealCardContent;

  @NonNull
  public final TextView appealCardDate;

  @NonNull
  public final ImageView appealCardImage;

  @NonNull
  public final LinearLayout appealCardImageConteiner;

  @NonNull
  public final TextView appealCardTitle;

  @NonNull
  public final TextView appealCardUnreadConteiner;

  @NonNull
  public final LinearLayout contentConteiner;

  @NonNull
  public final ImageView conversationInfoIco;

  /**
   * Same object as rootView, because bind assigns the cast root to both, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final CardView feedbackCardView;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * feedbackCardView.
   */
  private AppealCardViewBinding(@NonNull CardView rootView, @NonNull TextView appealCardContent,
      @NonNull TextView appealCardDate, @NonNull ImageView appealCardImage,
      @NonNull LinearLayout appealCardImageConteiner, @NonNull TextView appealCardTitle,
      @NonNull TextView appealCardUnreadConteiner, @NonNull LinearLayout contentConteiner,
      @NonNull ImageView conversationInfoIco, @NonNull CardView feedbackCardView) {
    this.rootView = rootView;
    this.appealCardContent = appealCardContent;
    this.appealCardDate = appealCardDate;
    this.appealCardImage = appealCardImage;
    this.appealCardImageConteiner = appealCardImageConteiner;
    this.appealCardTitle = appealCardTitle;
    this.appealCardUnreadConteiner = appealCardUnreadConteiner;
    this.contentConteiner = contentConteiner;
    this.conversationInfoIco = conversationInfoIco;
    this.feedbackCardView = feedbackCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppealCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_* attributes are not
    // resolved and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but adding happens only through addView below;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.appeal_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealCardViewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Eight lookups run in field order. For example, if appealCardDate is missing, the exception
    // names appealCardDate and the six later ids are never searched.
    missingId: {
      id = R.id.appealCardContent;
      TextView appealCardContent = ViewBindings.findChildViewById(rootView, id);
      if (appealCardContent == null) {
        break missingId;
      }

      id = R.id.appealCardDate;
      TextView appealCardDate = ViewBindings.findChildViewById(rootView, id);
      if (appealCardDate == null) {
        break missingId;
      }

      id = R.id.appealCardImage;
      ImageView appealCardImage = ViewBindings.findChildViewById(rootView, id);
      if (appealCardImage == null) {
        break missingId;
      }

      id = R.id.appealCardImageConteiner;
      LinearLayout appealCardImageConteiner = ViewBindings.findChildViewById(rootView, id);
      if (appealCardImageConteiner == null) {
        break missingId;
      }

      id = R.id.appealCardTitle;
      TextView appealCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (appealCardTitle == null) {
        break missingId;
      }

      id = R.id.appealCardUnreadConteiner;
      TextView appealCardUnreadConteiner = ViewBindings.findChildViewById(rootView, id);
      if (appealCardUnreadConteiner == null) {
        break missingId;
      }

      id = R.id.contentConteiner;
      LinearLayout contentConteiner = ViewBindings.findChildViewById(rootView, id);
      if (contentConteiner == null) {
        break missingId;
      }

      id = R.id.conversationInfoIco;
      ImageView conversationInfoIco = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoIco == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so this step can never leave the block; the
      // cast throws ClassCastException when the root is not a CardView.
      CardView feedbackCardView = (CardView) rootView;

      // The first argument and feedbackCardView are the same reference, so getRoot and the public
      // field always agree.
      return new AppealCardViewBinding((CardView) rootView, appealCardContent, appealCardDate,
          appealCardImage, appealCardImageConteiner, appealCardTitle, appealCardUnreadConteiner,
          contentConteiner, conversationInfoIco, feedbackCardView);
    }
    // Converts the id saved before the failed lookup into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
