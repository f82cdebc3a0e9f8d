/*
 * Gives typed access to the views of the fragment_full_twit layout, whose root is a ScrollView
 * holding seven required children: two ImageViews, a RecyclerView, three TextViews and a
 * ProgressBar. A caller gets an instance from one of the inflate methods, which inflate the layout
 * and pass its root to bind, or by calling bind directly on an existing tree. bind checks the
 * seven ids in declaration order and fails on the first one that is absent, so a binding, once
 * built, never holds a null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentFullTwitBinding implements ViewBinding {
  /**
   * The same view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeTwitButton;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final TextView twitContent;

  @NonNull
  public final TextView twitDate;

  @NonNull
  public final ImageView twitterAccountAvatar;

  @NonNull
  public final TextView twitterAccountName;

  @NonNull
  public final ProgressBar twitterProgressBar;

  private FragmentFullTwitBinding(@NonNull ScrollView rootView, @NonNull ImageView closeTwitButton,
      @NonNull RecyclerView mediaRecyclerView, @NonNull TextView twitContent,
      @NonNull TextView twitDate, @NonNull ImageView twitterAccountAvatar,
      @NonNull TextView twitterAccountName, @NonNull ProgressBar twitterProgressBar) {
    this.rootView = rootView;
    this.closeTwitButton = closeTwitButton;
    this.mediaRecyclerView = mediaRecyclerView;
    this.twitContent = twitContent;
    this.twitDate = twitDate;
    this.twitterAccountAvatar = twitterAccountAvatar;
    this.twitterAccountName = twitterAccountName;
    this.twitterProgressBar = twitterProgressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullTwitBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches nor passes a parent, so the returned root is detached and adding it to a
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullTwitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater use it for the root's layout
    // params yet return the root itself; attaching happens afterwards only on request, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_twit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullTwitBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each id is recorded before its lookup so the code after the block can report which view was
    // missing; the order decides which id is named when several are absent.
    missingId: {
      id = R.id.closeTwitButton;
      ImageView closeTwitButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTwitButton == null) {
        break missingId;
      }

      id = R.id.mediaRecyclerView;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.twitContent;
      TextView twitContent = ViewBindings.findChildViewById(rootView, id);
      if (twitContent == null) {
        break missingId;
      }

      id = R.id.twitDate;
      TextView twitDate = ViewBindings.findChildViewById(rootView, id);
      if (twitDate == null) {
        break missingId;
      }

      id = R.id.twitterAccountAvatar;
      ImageView twitterAccountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (twitterAccountAvatar == null) {
        break missingId;
      }

      id = R.id.twitterAccountName;
      TextView twitterAccountName = ViewBindings.findChildViewById(rootView, id);
      if (twitterAccountName == null) {
        break missingId;
      }

      id = R.id.twitterProgressBar;
      ProgressBar twitterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (twitterProgressBar == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException for a root of another type.
      return new FragmentFullTwitBinding((ScrollView) rootView, closeTwitButton, mediaRecyclerView,
          twitContent, twitDate, twitterAccountAvatar, twitterAccountName, twitterProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
