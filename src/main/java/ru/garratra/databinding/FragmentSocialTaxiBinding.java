/*
 * Holds typed references to the views of the R.layout.fragment_social_taxi tree that bind looks
 * up, so a screen can reach them without doing its own lookups. Either inflate overload builds the
 * tree, may attach it to a parent, and then passes the root to bind. bind can also be called
 * directly on a tree inflated elsewhere. bind searches the tree for each id in a fixed order and
 * stops at the first one it cannot find, throwing an exception that names that id. The root must
 * be a MotionLayout, and it is stored both as rootView and as backBackgroundFrame.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

/**
 * Instances can only come from bind, through the private constructor, so every field of a binding
 * that exists is non-null. The class keeps no state beyond these final references.
 */
public final class FragmentSocialTaxiBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. It is the same object as backBackgroundFrame,
     * because bind fills both from the one root view.
     */
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final AppBarLayout appbarContainer;
    /**
     * Not found by id like the other fields: bind casts the root view itself into this slot.
     */
    @NonNull
    public final MotionLayout backBackgroundFrame;
    @NonNull
    public final FrameLayout backgroundAverageFrame;
    @NonNull
    public final FrameLayout backgroundBlueFrameTopPart;
    @NonNull
    public final FrameLayout backgroundBottomFrame;
    /**
     * blockFirst, blockThree and blockTwo are typed as plain View, so the lookups for them accept
     * a view of any class.
     */
    @NonNull
    public final View blockFirst;
    @NonNull
    public final View blockThree;
    @NonNull
    public final View blockTwo;
    @NonNull
    public final RecyclerView completedOrderTaxiList;
    @NonNull
    public final TextView completedTitle;
    @NonNull
    public final ConstraintLayout containerContent;
    @NonNull
    public final CoordinatorLayout coordinatorContainer;
    @NonNull
    public final Toolbar expandedToolbar;
    @NonNull
    public final Button goNextButton;
    @NonNull
    public final ImageView icInfo;
    @NonNull
    public final ImageView icInfoCollapsed;
    @NonNull
    public final ImageView icOrderNotFound;
    @NonNull
    public final ImageView icSocialTaxi;
    @NonNull
    public final CollapsingToolbarLayout mainCollapsingToolbar;
    @NonNull
    public final ConstraintLayout mainContainer;
    @NonNull
    public final NestedScrollView nestedContainer;
    @NonNull
    public final ConstraintLayout notOrderStub;
    @NonNull
    public final FrameLayout orderListContainer;
    @NonNull
    public final RecyclerView plannedOrderTaxiList;
    @NonNull
    public final ConstraintLayout plannedTaxiContainer;
    @NonNull
    public final TextView plannedTitle;
    @NonNull
    public final ConstraintLayout scheduleContainer;
    /**
     * The lookup for this field is assigned to the project's own ShimmerFrameLayout type, so the
     * view under shimmer_container must be an instance of that class.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;
    @NonNull
    public final ConstraintLayout taxiContainerForWait;
    @NonNull
    public final ImageView taxiIcon;
    @NonNull
    public final TextView taxiTitle;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView toolbarText;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final RecyclerView waitOrderTaxiList;
    @NonNull
    public final ConstraintLayout waitTaxiContainer;
    @NonNull
    public final ConstraintLayout waitTaxiContainerTopPart;
    @NonNull
    public final TextView waitTitle;

    /**
     * Only bind calls this. Several parameters share a type, such as blockFirst, blockThree and
     * blockTwo (all View) or the seven TextViews. If the argument order in bind drifted from this
     * parameter order, views would land in the wrong fields with no compile error.
     */
    private FragmentSocialTaxiBinding(@NonNull MotionLayout rootView,
            @NonNull AppBarLayout appbarContainer, @NonNull MotionLayout backBackgroundFrame,
            @NonNull FrameLayout backgroundAverageFrame,
            @NonNull FrameLayout backgroundBlueFrameTopPart,
            @NonNull FrameLayout backgroundBottomFrame, @NonNull View blockFirst,
            @NonNull View blockThree, @NonNull View blockTwo,
            @NonNull RecyclerView completedOrderTaxiList, @NonNull TextView completedTitle,
            @NonNull ConstraintLayout containerContent,
            @NonNull CoordinatorLayout coordinatorContainer, @NonNull Toolbar expandedToolbar,
            @NonNull Button goNextButton, @NonNull ImageView icInfo, @NonNull ImageView icInfoCollapsed,
            @NonNull ImageView icOrderNotFound, @NonNull ImageView icSocialTaxi,
            @NonNull CollapsingToolbarLayout mainCollapsingToolbar,
            @NonNull ConstraintLayout mainContainer, @NonNull NestedScrollView nestedContainer,
            @NonNull ConstraintLayout notOrderStub, @NonNull FrameLayout orderListContainer,
            @NonNull RecyclerView plannedOrderTaxiList,
            @NonNull ConstraintLayout plannedTaxiContainer, @NonNull TextView plannedTitle,
            @NonNull ConstraintLayout scheduleContainer,
            @NonNull ShimmerFrameLayout shimmerContainer,
            @NonNull ConstraintLayout taxiContainerForWait, @NonNull ImageView taxiIcon,
            @NonNull TextView taxiTitle, @NonNull TextView textView, @NonNull TextView toolbarText,
            @NonNull TextView toolbarTitle, @NonNull RecyclerView waitOrderTaxiList,
            @NonNull ConstraintLayout waitTaxiContainer,
            @NonNull ConstraintLayout waitTaxiContainerTopPart, @NonNull TextView waitTitle) {
        this.rootView = rootView;
        this.appbarContainer = appbarContainer;
        this.backBackgroundFrame = backBackgroundFrame;
        this.backgroundAverageFrame = backgroundAverageFrame;
        this.backgroundBlueFrameTopPart = backgroundBlueFrameTopPart;
        this.backgroundBottomFrame = backgroundBottomFrame;
        this.blockFirst = blockFirst;
        this.blockThree = blockThree;
        this.blockTwo = blockTwo;
        this.completedOrderTaxiList = completedOrderTaxiList;
        this.completedTitle = completedTitle;
        this.containerContent = containerContent;
        this.coordinatorContainer = coordinatorContainer;
        this.expandedToolbar = expandedToolbar;
        this.goNextButton = goNextButton;
        this.icInfo = icInfo;
        this.icInfoCollapsed = icInfoCollapsed;
        this.icOrderNotFound = icOrderNotFound;
        this.icSocialTaxi = icSocialTaxi;
        this.mainCollapsingToolbar = mainCollapsingToolbar;
        this.mainContainer = mainContainer;
        this.nestedContainer = nestedContainer;
        this.notOrderStub = notOrderStub;
        this.orderListContainer = orderListContainer;
        this.plannedOrderTaxiList = plannedOrderTaxiList;
        this.plannedTaxiContainer = plannedTaxiContainer;
        this.plannedTitle = plannedTitle;
        this.scheduleContainer = scheduleContainer;
        this.shimmerContainer = shimmerContainer;
        this.taxiContainerForWait = taxiContainerForWait;
        this.taxiIcon = taxiIcon;
        this.taxiTitle = taxiTitle;
        this.textView = textView;
        this.toolbarText = toolbarText;
        this.toolbarTitle = toolbarTitle;
        this.waitOrderTaxiList = waitOrderTaxiList;
        this.waitTaxiContainer = waitTaxiContainer;
        this.waitTaxiContainerTopPart = waitTaxiContainerTopPart;
        this.waitTitle = waitTitle;
    }

    /**
     * Narrows the return type that ViewBinding declares to MotionLayout, so callers get the root's
     * real type without a cast.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent. LayoutInflater then has no parent to build layout params from, so the
     * root's layout attributes from XML are not turned into params, and the caller must supply
     * params when adding the view.
     */
    @NonNull
    public static FragmentSocialTaxiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSocialTaxiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater create layout params suited
        // to that parent while leaving the attaching to the step below.
        View root = inflater.inflate(R.layout.fragment_social_taxi, parent, false);
        // When attachToParent is true, parent must be non-null: the null allowed by the annotation
        // would make addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so the lookups search the same subtree whether or not it was
        // added to parent.
        return bind(root);
    }

    /**
     * Fails on the first problem it meets. A missing id leaves the labelled block and leads to the
     * NullPointerException at the end. Each findChildViewById result is assigned to a concrete
     * type, which inserts a cast, so a view of the wrong class under a known id throws
     * ClassCastException at that assignment. A root that is not a MotionLayout throws
     * ClassCastException as well.
     */
    @NonNull
    public static FragmentSocialTaxiBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the error below can name the missing view.
        int id;
        // Any break out of this block skips the return and lands on the error path below, with id
        // still holding the lookup that failed.
        missingId: {
            // First of the lookups, which run in alphabetical order of field name. For example, if
            // appbar_container is found but background_average_frame is not, the error names
            // background_average_frame and none of the later ids are tried.
            id = R.id.appbar_container;
            AppBarLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (appbarContainer == null) {
                break missingId;
            }

            // The cast happens here, between the first and second lookups. A root of another class
            // therefore throws ClassCastException only after appbar_container has been found; a
            // missing appbar_container is reported first.
            MotionLayout backBackgroundFrame = (MotionLayout) rootView;

            id = R.id.background_average_frame;
            FrameLayout backgroundAverageFrame = ViewBindings.findChildViewById(rootView, id);
            if (backgroundAverageFrame == null) {
                break missingId;
            }

            id = R.id.background_blue_frame_top_part;
            FrameLayout backgroundBlueFrameTopPart = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBlueFrameTopPart == null) {
                break missingId;
            }

            id = R.id.background_bottom_frame;
            FrameLayout backgroundBottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBottomFrame == null) {
                break missingId;
            }

            // These three lookups are untyped beyond View, so only a missing id can stop them,
            // never a class mismatch.
            id = R.id.block_first;
            View blockFirst = ViewBindings.findChildViewById(rootView, id);
            if (blockFirst == null) {
                break missingId;
            }

            id = R.id.block_three;
            View blockThree = ViewBindings.findChildViewById(rootView, id);
            if (blockThree == null) {
                break missingId;
            }

            id = R.id.block_two;
            View blockTwo = ViewBindings.findChildViewById(rootView, id);
            if (blockTwo == null) {
                break missingId;
            }

            // One of three RecyclerView lookups, along with planned_order_taxi_list and
            // wait_order_taxi_list. Each must resolve to a RecyclerView, or a subclass, under its
            // own id.
            id = R.id.completed_order_taxi_list;
            RecyclerView completedOrderTaxiList = ViewBindings.findChildViewById(rootView, id);
            if (completedOrderTaxiList == null) {
                break missingId;
            }

            id = R.id.completed_title;
            TextView completedTitle = ViewBindings.findChildViewById(rootView, id);
            if (completedTitle == null) {
                break missingId;
            }

            id = R.id.container_content;
            ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.coordinator_container;
            CoordinatorLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorContainer == null) {
                break missingId;
            }

            id = R.id.expanded_toolbar;
            Toolbar expandedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (expandedToolbar == null) {
                break missingId;
            }

            id = R.id.go_next_button;
            Button goNextButton = ViewBindings.findChildViewById(rootView, id);
            if (goNextButton == null) {
                break missingId;
            }

            id = R.id.ic_info;
            ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
            if (icInfo == null) {
                break missingId;
            }

            id = R.id.ic_info_collapsed;
            ImageView icInfoCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (icInfoCollapsed == null) {
                break missingId;
            }

            id = R.id.ic_order_not_found;
            ImageView icOrderNotFound = ViewBindings.findChildViewById(rootView, id);
            if (icOrderNotFound == null) {
                break missingId;
            }

            id = R.id.ic_social_taxi;
            ImageView icSocialTaxi = ViewBindings.findChildViewById(rootView, id);
            if (icSocialTaxi == null) {
                break missingId;
            }

            id = R.id.main_collapsing_toolbar;
            CollapsingToolbarLayout mainCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.main_container;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.nested_container;
            NestedScrollView nestedContainer = ViewBindings.findChildViewById(rootView, id);
            if (nestedContainer == null) {
                break missingId;
            }

            id = R.id.not_order_stub;
            ConstraintLayout notOrderStub = ViewBindings.findChildViewById(rootView, id);
            if (notOrderStub == null) {
                break missingId;
            }

            id = R.id.order_list_container;
            FrameLayout orderListContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderListContainer == null) {
                break missingId;
            }

            id = R.id.planned_order_taxi_list;
            RecyclerView plannedOrderTaxiList = ViewBindings.findChildViewById(rootView, id);
            if (plannedOrderTaxiList == null) {
                break missingId;
            }

            id = R.id.planned_taxi_container;
            ConstraintLayout plannedTaxiContainer = ViewBindings.findChildViewById(rootView, id);
            if (plannedTaxiContainer == null) {
                break missingId;
            }

            id = R.id.planned_title;
            TextView plannedTitle = ViewBindings.findChildViewById(rootView, id);
            if (plannedTitle == null) {
                break missingId;
            }

            id = R.id.schedule_container;
            ConstraintLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleContainer == null) {
                break missingId;
            }

            // The value is checked against the ShimmerFrameLayout type from the project's core
            // module, not against a platform class.
            id = R.id.shimmer_container;
            ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }

            id = R.id.taxi_container_for_wait;
            ConstraintLayout taxiContainerForWait = ViewBindings.findChildViewById(rootView, id);
            if (taxiContainerForWait == null) {
                break missingId;
            }

            id = R.id.taxi_icon;
            ImageView taxiIcon = ViewBindings.findChildViewById(rootView, id);
            if (taxiIcon == null) {
                break missingId;
            }

            id = R.id.taxi_title;
            TextView taxiTitle = ViewBindings.findChildViewById(rootView, id);
            if (taxiTitle == null) {
                break missingId;
            }

            // The resource name here is the camelCase textView rather than snake_case. Renaming it
            // in the layout requires changing this R.id reference and the field name together.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.toolbar_text;
            TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarText == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.wait_order_taxi_list;
            RecyclerView waitOrderTaxiList = ViewBindings.findChildViewById(rootView, id);
            if (waitOrderTaxiList == null) {
                break missingId;
            }

            id = R.id.wait_taxi_container;
            ConstraintLayout waitTaxiContainer = ViewBindings.findChildViewById(rootView, id);
            if (waitTaxiContainer == null) {
                break missingId;
            }

            id = R.id.wait_taxi_container_top_part;
            ConstraintLayout waitTaxiContainerTopPart = ViewBindings.findChildViewById(rootView, id);
            if (waitTaxiContainerTopPart == null) {
                break missingId;
            }

            id = R.id.wait_title;
            TextView waitTitle = ViewBindings.findChildViewById(rootView, id);
            if (waitTitle == null) {
                break missingId;
            }

            // Reached only when all 37 lookups succeeded. The root is cast again here and passed
            // both as rootView and, through backBackgroundFrame, as a second argument, so
            // getRoot() and backBackgroundFrame return one instance.
            return new FragmentSocialTaxiBinding((MotionLayout) rootView, appbarContainer,
                    backBackgroundFrame, backgroundAverageFrame, backgroundBlueFrameTopPart,
                    backgroundBottomFrame, blockFirst, blockThree, blockTwo, completedOrderTaxiList,
                    completedTitle, containerContent, coordinatorContainer, expandedToolbar,
                    goNextButton, icInfo, icInfoCollapsed, icOrderNotFound, icSocialTaxi,
                    mainCollapsingToolbar, mainContainer, nestedContainer, notOrderStub,
                    orderListContainer, plannedOrderTaxiList, plannedTaxiContainer, plannedTitle,
                    scheduleContainer, shimmerContainer, taxiContainerForWait, taxiIcon, taxiTitle,
                    textView, toolbarText, toolbarTitle, waitOrderTaxiList, waitTaxiContainer,
                    waitTaxiContainerTopPart, waitTitle);
        }
        // Reached only through a break. id holds the lookup that failed, and getResourceName turns
        // it into a package:type/entry string. For example, a missing wait_title gives a message
        // ending in id/wait_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than a checked exception, so callers are not
        // forced to handle it. No binding is returned in this case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
