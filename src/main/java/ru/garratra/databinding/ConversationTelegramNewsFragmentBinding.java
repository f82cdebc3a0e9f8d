/*
 * Holds direct references to the views of a news screen layout whose root is a ConstraintLayout: a
 * RecyclerView, two TextViews and a LinearLayout. Both inflate overloads read the layout and pass
 * its root to bind. bind looks up each required child by id and calls the private constructor.
 * bind also works on a root inflated elsewhere. Every field is final, so a binding never changes
 * after creation.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ConversationTelegramNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView news;

  @NonNull
  public final TextView newsAction;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout shimmer;

  private ConversationTelegramNewsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView news, @NonNull TextView newsAction, @NonNull TextView newsTitle,
      @NonNull LinearLayout shimmer) {
    this.rootView = rootView;
    this.news = news;
    this.newsAction = newsAction;
    this.newsTitle = newsTitle;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationTelegramNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationTelegramNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.conversation_telegram_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationTelegramNewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view not found. For example, if news is found but newsAction is absent, the message
    // names the newsAction resource.
    missingId: {
      id = R.id.news;
      RecyclerView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.newsAction;
      TextView newsAction = ViewBindings.findChildViewById(rootView, id);
      if (newsAction == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.shimmer;
      LinearLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ConversationTelegramNewsFragmentBinding((ConstraintLayout) rootView, news,
          newsAction, newsTitle, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
