/*
 * Maps the row_twitter_news layout's ImageView, two TextViews and ScrollView onto final fields.
 * inflate builds the layout, optionally attaches it to a parent and passes the root to bind. bind
 * checks the four children in order and returns a binding only when all of them exist; otherwise
 * it throws NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RowTwitterNewsBinding implements ViewBinding {
  /**
   * Taken from bind's cast, so the row must keep a RelativeLayout root; getRoot returns this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newsImg;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView newsTime;

  @NonNull
  public final ScrollView scrollView;

  private RowTwitterNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView newsImg,
      @NonNull TextView newsText, @NonNull TextView newsTime, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.newsImg = newsImg;
    this.newsText = newsText;
    this.newsTime = newsTime;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTwitterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so no LayoutParams are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTwitterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_twitter_news, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTwitterNewsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.news_img;
      // Lookups search all descendants of the root's children, so a child nested inside the
      // ScrollView is still found.
      ImageView newsImg = ViewBindings.findChildViewById(rootView, id);
      if (newsImg == null) {
        break missingId;
      }

      id = R.id.news_text;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.news_time;
      TextView newsTime = ViewBindings.findChildViewById(rootView, id);
      if (newsTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Every field is non-null at this point because each null result left the block before
      // reaching here.
      return new RowTwitterNewsBinding((RelativeLayout) rootView, newsImg, newsText, newsTime,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
