/*
 * Binds the feedback_current_appeal layout, rooted at a ConstraintLayout, to thirteen typed child
 * views. These include image views, a ShapeableImageView preview, an EditText input, a
 * ProgressBar, a RecyclerView, a SwipeRefreshLayout, text views and nested layouts. inflate
 * creates the tree from the layout resource, can add it to a parent, and hands it to bind. bind
 * resolves the children by id in a fixed order and throws on the first one that is missing. The
 * result is an immutable set of references that callers configure afterwards.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.garratra.R;

/**
 * A view binding class for the layout file {@link R.layout#feedback_current_appeal}.
 */
public final class FeedbackCurrentAppealBinding implements ViewBinding {
    /**
     * The view hierarchy root of the layout.
     *
     * <p class="note">Prefer using {@link #getRoot()} rather than casting this reference to a
     * specific subclass.</p>
     */
    @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBackDialog;

  /**
   * Typed as the Material ShapeableImageView, so the layout must use that class for this id, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView attachedImagePreview;

  @NonNull
  public final ImageView feedbackCurrentAppealAttach;

  @NonNull
  public final RelativeLayout feedbackCurrentAppealAttachBlock;

  /**
   * The only EditText here; this class never reads, sets or clears its text.
   */
  @NonNull
  public final EditText feedbackCurrentAppealInput;

  @NonNull
  public final ProgressBar feedbackCurrentAppealLoader;

  /**
   * The list and the swipe-refresh view are separate fields, and no adapter or refresh listener is
   * attached here, so that is left to the caller.
   */
  @NonNull
  public final RecyclerView feedbackCurrentAppealRecycler;

  @NonNull
  public final SwipeRefreshLayout feedbackCurrentAppealRefresh;

  @NonNull
  public final ImageView feedbackCurrentAppealSend;

  @NonNull
  public final TextView feedbackCurrentAppealSolved;

  /**
   * This field is named after its layout id relativeLayout and is distinct from
   * feedbackCurrentAppealAttachBlock, which is a second RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView titleHelp;

  /**
   * A ConstraintLayout child found by id, separate from the root ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Arguments arrive in the same order as the lookups in bind, so a new view must be added to the
   * fields, this signature and bind in step.
   */
  private FeedbackCurrentAppealBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBackDialog, @NonNull ShapeableImageView attachedImagePreview,
      @NonNull ImageView feedbackCurrentAppealAttach,
      @NonNull RelativeLayout feedbackCurrentAppealAttachBlock,
      @NonNull EditText feedbackCurrentAppealInput,
      @NonNull ProgressBar feedbackCurrentAppealLoader,
      @NonNull RecyclerView feedbackCurrentAppealRecycler,
      @NonNull SwipeRefreshLayout feedbackCurrentAppealRefresh,
      @NonNull ImageView feedbackCurrentAppealSend, @NonNull TextView feedbackCurrentAppealSolved,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView titleHelp,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.arrowBackDialog = arrowBackDialog;
    this.attachedImagePreview = attachedImagePreview;
    this.feedbackCurrentAppealAttach = feedbackCurrentAppealAttach;
    this.feedbackCurrentAppealAttachBlock = feedbackCurrentAppealAttachBlock;
    this.feedbackCurrentAppealInput = feedbackCurrentAppealInput;
    this.feedbackCurrentAppealLoader = feedbackCurrentAppealLoader;
    this.feedbackCurrentAppealRecycler = feedbackCurrentAppealRecycler;
    this.feedbackCurrentAppealRefresh = feedbackCurrentAppealRefresh;
    this.feedbackCurrentAppealSend = feedbackCurrentAppealSend;
    this.feedbackCurrentAppealSolved = feedbackCurrentAppealSolved;
    this.relativeLayout = relativeLayout;
    this.titleHelp = titleHelp;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as cast in bind, not looked up again.
    return rootView;
  }

  @NonNull
  public static FeedbackCurrentAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCurrentAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives layout params without attaching; attachment
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.feedback_current_appeal, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the root already added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCurrentAppealBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A successful pass returns inside this labeled block, and any null lookup breaks out to the
    // throw with id still naming that lookup.
    missingId: {
      id = R.id.arrowBackDialog;
      ImageView arrowBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (arrowBackDialog == null) {
        break missingId;
      }

      id = R.id.attachedImagePreview;
      // The result is cast at this assignment, so a plain ImageView with this id throws
      // ClassCastException rather than taking the missing-id path.
      ShapeableImageView attachedImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (attachedImagePreview == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealAttach;
      ImageView feedbackCurrentAppealAttach = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealAttach == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealAttachBlock;
      RelativeLayout feedbackCurrentAppealAttachBlock = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealAttachBlock == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealInput;
      EditText feedbackCurrentAppealInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealInput == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealLoader;
      ProgressBar feedbackCurrentAppealLoader = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealLoader == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealRecycler;
      RecyclerView feedbackCurrentAppealRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealRecycler == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealRefresh;
      SwipeRefreshLayout feedbackCurrentAppealRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealRefresh == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealSend;
      ImageView feedbackCurrentAppealSend = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealSend == null) {
        break missingId;
      }

      id = R.id.feedbackCurrentAppealSolved;
      TextView feedbackCurrentAppealSolved = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCurrentAppealSolved == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // Looked up like any other child; its name and type coincide only by its layout id.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.titleHelp;
      TextView titleHelp = ViewBindings.findChildViewById(rootView, id);
      if (titleHelp == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // findChildViewById does not match the root itself, so titleLayout must be a descendant with
      // this id even though the root is also a ConstraintLayout.
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new FeedbackCurrentAppealBinding((ConstraintLayout) rootView, arrowBackDialog,
          attachedImagePreview, feedbackCurrentAppealAttach, feedbackCurrentAppealAttachBlock,
          feedbackCurrentAppealInput, feedbackCurrentAppealLoader, feedbackCurrentAppealRecycler,
          feedbackCurrentAppealRefresh, feedbackCurrentAppealSend, feedbackCurrentAppealSolved,
          relativeLayout, titleHelp, titleLayout);
    }
    // For example, if feedbackCurrentAppealInput is missing, the four earlier lookups succeed, id
    // stays R.id.feedbackCurrentAppealInput, and the message ends with the full resource name
    // ending in id/feedbackCurrentAppealInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
