/*
 * Binds the views of R.layout.fragment_stories into typed fields under a FrameLayout root. inflate
 * builds the tree, may attach it to a parent, and then calls bind. bind resolves eight ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentStoriesBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView closeStoriesButton;
    /**
     * leftView and rightView are plain View, so any view class under those ids is accepted.
     */
    @NonNull
    public final View leftView;
    @NonNull
    public final LinearLayout progressLinear;
    @NonNull
    public final View rightView;
    @NonNull
    public final Button storyButton;
    @NonNull
    public final ImageView storyImage;
    @NonNull
    public final TextView storyText;
    @NonNull
    public final TextView storyTitle;

    /**
     * Only bind calls this. It has two ImageView, two View and two TextView parameters, so
     * argument order in bind must match this order exactly.
     */
    private FragmentStoriesBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView closeStoriesButton, @NonNull View leftView,
            @NonNull LinearLayout progressLinear, @NonNull View rightView, @NonNull Button storyButton,
            @NonNull ImageView storyImage, @NonNull TextView storyText,
            @NonNull TextView storyTitle) {
        this.rootView = rootView;
        this.closeStoriesButton = closeStoriesButton;
        this.leftView = leftView;
        this.progressLinear = progressLinear;
        this.rightView = rightView;
        this.storyButton = storyButton;
        this.storyImage = storyImage;
        this.storyText = storyText;
        this.storyTitle = storyTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false here, the tree is attached only on the next step, and only
        // when requested. A null parent at that point makes addView throw.
        View root = inflater.inflate(R.layout.fragment_stories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order. The first null breaks out to the error path, and a view of the
     * wrong class under a known id throws ClassCastException at its assignment.
     */
    @NonNull
    public static FragmentStoriesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the error below can name the missing view.
        int id;
        missingId: {
            id = R.id.closeStoriesButton;
            ImageView closeStoriesButton = ViewBindings.findChildViewById(rootView, id);
            if (closeStoriesButton == null) {
                break missingId;
            }

            id = R.id.leftView;
            View leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.progressLinear;
            LinearLayout progressLinear = ViewBindings.findChildViewById(rootView, id);
            if (progressLinear == null) {
                break missingId;
            }

            id = R.id.rightView;
            View rightView = ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }

            id = R.id.storyButton;
            Button storyButton = ViewBindings.findChildViewById(rootView, id);
            if (storyButton == null) {
                break missingId;
            }

            id = R.id.storyImage;
            ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
            if (storyImage == null) {
                break missingId;
            }

            id = R.id.storyText;
            TextView storyText = ViewBindings.findChildViewById(rootView, id);
            if (storyText == null) {
                break missingId;
            }

            id = R.id.storyTitle;
            TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
            if (storyTitle == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds. The root is cast to FrameLayout here, so a
            // root of another class throws ClassCastException at this point.
            return new FragmentStoriesBinding((FrameLayout) rootView, closeStoriesButton, leftView,
                    progressLinear, rightView, storyButton, storyImage, storyText, storyTitle);
        }
        // id names the lookup that failed. For example, a missing storyTitle produces a message
        // ending in id/storyTitle, and no binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
