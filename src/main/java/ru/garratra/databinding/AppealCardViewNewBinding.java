/*
 * Wraps a newer appeal card layout with a CardView root, exposing its text views, two image views,
 * a FrameLayout image container and a ConstraintLayout Guideline. inflate builds the tree and
 * passes the root to bind. bind requires eight children, including the Guideline, and reuses the
 * root as feedbackCardView, so that field and getRoot return the same object. A missing child
 * makes bind throw a NullPointerException with that child's resource name before any instance
 * exists, so callers either get every view or none.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class AppealCardViewNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appealCardContent;

  @NonNull
  public final TextView appealCardDate;

  @NonNull
  public final ImageView appealCardImage;

  /**
   * A FrameLayout here, whereas AppealCardViewBinding declares a LinearLayout under the same field
   * name; code shared between the two must not assume one container type.
   */
  @NonNull
  public final FrameLayout appealCardImageConteiner;

  @NonNull
  public final TextView appealCardTitle;

  @NonNull
  public final TextView appealCardUnreadConteiner;

  /**
   * A Guideline draws nothing and only marks a position that other views in a ConstraintLayout
   * attach to, yet bind still fails when it is absent.
   */
  @NonNull
  public final Guideline cardContentGuidelineEnd;

  @NonNull
  public final ImageView conversationInfoIco;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final CardView feedbackCardView;

  /**
   * Private; bind calls it only after every lookup returned a view, so all fields hold non-null
   * references.
   */
  private AppealCardViewNewBinding(@NonNull CardView rootView, @NonNull TextView appealCardContent,
      @NonNull TextView appealCardDate, @NonNull ImageView appealCardImage,
      @NonNull FrameLayout appealCardImageConteiner, @NonNull TextView appealCardTitle,
      @NonNull TextView appealCardUnreadConteiner, @NonNull Guideline cardContentGuidelineEnd,
      @NonNull ImageView conversationInfoIco, @NonNull CardView feedbackCardView) {
    this.rootView = rootView;
    this.appealCardContent = appealCardContent;
    this.appealCardDate = appealCardDate;
    this.appealCardImage = appealCardImage;
    this.appealCardImageConteiner = appealCardImageConteiner;
    this.appealCardTitle = appealCardTitle;
    this.appealCardUnreadConteiner = appealCardUnreadConteiner;
    this.cardContentGuidelineEnd = cardContentGuidelineEnd;
    this.conversationInfoIco = conversationInfoIco;
    this.feedbackCardView = feedbackCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppealCardViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes are ignored, so the three-argument form is
    // preferable when the destination container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealCardViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens below and needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.appeal_card_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealCardViewNewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when both appealCardTitle and card_content_guideline_end are
    // missing, only appealCardTitle is reported.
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
      FrameLayout appealCardImageConteiner = ViewBindings.findChildViewById(rootView, id);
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

      // The snake_case id in the layout maps to the camelCase field cardContentGuidelineEnd;
      // renaming one side alone makes this lookup return null.
      id = R.id.card_content_guideline_end;
      Guideline cardContentGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardContentGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.conversationInfoIco;
      ImageView conversationInfoIco = ViewBindings.findChildViewById(rootView, id);
      if (conversationInfoIco == null) {
        break missingId;
      }

      // Not searched for, so it cannot trigger the missing-view path; the cast throws
      // ClassCastException if the root is not a CardView.
      CardView feedbackCardView = (CardView) rootView;

      return new AppealCardViewNewBinding((CardView) rootView, appealCardContent, appealCardDate,
          appealCardImage, appealCardImageConteiner, appealCardTitle, appealCardUnreadConteiner,
          cardContentGuidelineEnd, conversationInfoIco, feedbackCardView);
    }
    // Reports the first missing view by resource name, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
