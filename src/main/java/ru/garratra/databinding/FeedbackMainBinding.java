/*
 * Wraps the feedback_main layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * is the only caller of the private constructor. bind looks up twelve child views, wraps the
 * included toolbar in its own binding, and then either returns a filled instance or throws naming
 * the first id it could not find. The root must be a CoordinatorLayout, since bind casts it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FeedbackMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CardView feedbackFAQ;

  @NonNull
  public final FloatingActionButton feedbackMainFab;

  @NonNull
  public final FrameLayout feedbackMainFragmentContainer;

  @NonNull
  public final ProgressBar feedbackMainLoader;

  @NonNull
  public final RecyclerView feedbackMainRecyclerView;

  @NonNull
  public final SwipeRefreshLayout feedbackMainRefresh;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView9;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own children are reached through
   * it; it is built from the view found under R.id.includeToolbar.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final ConstraintLayout notFeedback;

  @NonNull
  public final MaterialTextView textView15;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; each field is
   * assigned once here and never changes.
   */
  private FeedbackMainBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout content,
      @NonNull CardView feedbackFAQ, @NonNull FloatingActionButton feedbackMainFab,
      @NonNull FrameLayout feedbackMainFragmentContainer, @NonNull ProgressBar feedbackMainLoader,
      @NonNull RecyclerView feedbackMainRecyclerView,
      @NonNull SwipeRefreshLayout feedbackMainRefresh, @NonNull ImageView imageView28,
      @NonNull ImageView imageView9, @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull ConstraintLayout notFeedback, @NonNull MaterialTextView textView15) {
    this.rootView = rootView;
    this.content = content;
    this.feedbackFAQ = feedbackFAQ;
    this.feedbackMainFab = feedbackMainFab;
    this.feedbackMainFragmentContainer = feedbackMainFragmentContainer;
    this.feedbackMainLoader = feedbackMainLoader;
    this.feedbackMainRecyclerView = feedbackMainRecyclerView;
    this.feedbackMainRefresh = feedbackMainRefresh;
    this.imageView28 = imageView28;
    this.imageView9 = imageView9;
    this.includeToolbar = includeToolbar;
    this.notFeedback = notFeedback;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied against any container and
    // nothing is attached, so the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent still supplies the root's layout params, and
    // inflating with attach true would return the parent instead, so bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.feedback_main, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return with id still set to the missing view, so only
    // the first absent id in this order is reported; if both feedbackFAQ and textView15 are
    // absent, the message names feedbackFAQ.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.feedbackFAQ;
      CardView feedbackFAQ = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFAQ == null) {
        break missingId;
      }

      id = R.id.feedbackMainFab;
      FloatingActionButton feedbackMainFab = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMainFab == null) {
        break missingId;
      }

      id = R.id.feedbackMainFragmentContainer;
      FrameLayout feedbackMainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.feedbackMainLoader;
      ProgressBar feedbackMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMainLoader == null) {
        break missingId;
      }

      id = R.id.feedbackMainRecyclerView;
      RecyclerView feedbackMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMainRecyclerView == null) {
        break missingId;
      }

      id = R.id.feedbackMainRefresh;
      SwipeRefreshLayout feedbackMainRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMainRefresh == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Looked up as a plain View because it is an included layout, and the null check runs before
      // ViewTitleCustomBinding.bind, so a missing include is reported under includeToolbar.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.notFeedback;
      ConstraintLayout notFeedback = ViewBindings.findChildViewById(rootView, id);
      if (notFeedback == null) {
        break missingId;
      }

      id = R.id.textView15;
      MaterialTextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // This cast runs only after all lookups succeed; a root of any other type fails here with a
      // ClassCastException.
      return new FeedbackMainBinding((CoordinatorLayout) rootView, content, feedbackFAQ,
          feedbackMainFab, feedbackMainFragmentContainer, feedbackMainLoader,
          feedbackMainRecyclerView, feedbackMainRefresh, imageView28, imageView9,
          binding_includeToolbar, notFeedback, textView15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
