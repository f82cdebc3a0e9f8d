package ru.garratra;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.ContinuationInterceptor;
import org.robolectric.shadows.ShadowChoreographer;

/** Reads and taps the app's Compose screens as a user sees them: their texts, their clickable and toggle controls. */
public final class ComposeScreen {
    private ComposeScreen() {}

    /**
     * The main screen's start pauses frames for its map, and Compose's main-thread dispatcher keeps the flags of a frame
     * it had asked for before the looper was reset: frames run again and those flags are cleared, so Compose recomposes.
     */
    public static void letComposeRun() throws ReflectiveOperationException {
        ShadowChoreographer.setPaused(false);
        AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
            Field scheduled = AndroidUiDispatcher.class.getDeclaredField(flag);
            scheduled.setAccessible(true);
            scheduled.setBoolean(dispatcher, false);
        }
        Field frame = Choreographer.class.getDeclaredField("mFrameScheduled");
        frame.setAccessible(true);
        frame.setBoolean(dispatcher.getChoreographer(), false);
    }

    /** The Compose root under the view, measured and laid out as a frame would (lazy lists compose their items then). */
    public static SemanticsNode root(View view) {
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
            return ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode node = root(((ViewGroup) view).getChildAt(i));
                if (node != null) return node;
            }
        }
        return null;
    }

    /** The texts shown under the node, and the switch-like controls (nodes with a toggle state) into toggles. */
    public static void walk(SemanticsNode node, List<String> texts, List<SemanticsNode> toggles) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) toggles.add(node);
        for (SemanticsNode child : node.getChildren()) walk(child, texts, toggles);
    }

    /** The texts that the Compose roots under the view show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof RootForTest) {
            walk(root(view), texts, new ArrayList<>());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The node's place in its window, or null when its Compose view is hidden or the node is cut off by what holds it
     * (a scrolled list, the views around the Compose view) or the window, as OnScreen.whole(view) does for a view.
     */
    public static Rect whole(View composeView, SemanticsNode node) {
        LayoutCoordinates coordinates = node.getLayoutInfo().getCoordinates();
        Rect seen = new Rect();
        if (!composeView.isShown() || !coordinates.isAttached() || !composeView.getGlobalVisibleRect(seen)) return null;
        LayoutCoordinates composeRoot = LayoutCoordinatesKt.findRootCoordinates(coordinates);
        androidx.compose.ui.geometry.Rect all = composeRoot.localBoundingBoxOf(coordinates, false);
        if (all.getWidth() <= 0 || all.getHeight() <= 0 || !all.equals(composeRoot.localBoundingBoxOf(coordinates, true))) return null;
        int[] at = new int[2];
        composeView.getLocationInWindow(at);
        Rect place = new Rect(at[0] + Math.round(all.getLeft()), at[1] + Math.round(all.getTop()),
                at[0] + Math.round(all.getRight()), at[1] + Math.round(all.getBottom()));
        return seen.contains(place) ? place : null;
    }

    /** Taps the node of the first Compose root under the view as a user would; false while it is not whole on screen. */
    public static boolean tap(View view, SemanticsNode node) {
        View composeView = composeView(view);
        if (composeView == null || whole(composeView, node) == null) return false;
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        return true;
    }

    /**
     * Taps the innermost clickable node of the Compose roots under the view that shows a text ending with the given one;
     * false while none does or while it is not whole on screen.
     */
    public static boolean tap(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = clickable(root(view), text);
            return node != null && tap(view, node);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Scrolls the views that hold the Compose roots under the view to the innermost clickable node that shows a text ending
     * with the given one, as a user scrolls to it (OnScreen.scrolledTo does so for a view).
     */
    public static void scrollTo(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = clickable(root(view), text);
            if (node == null || !node.getLayoutInfo().getCoordinates().isAttached()) return;
            LayoutCoordinates coordinates = node.getLayoutInfo().getCoordinates();
            androidx.compose.ui.geometry.Rect all = LayoutCoordinatesKt.findRootCoordinates(coordinates).localBoundingBoxOf(coordinates, false);
            view.requestRectangleOnScreen(new Rect(Math.round(all.getLeft()), Math.round(all.getTop()), Math.round(all.getRight()), Math.round(all.getBottom())), true);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollTo(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The innermost clickable node under the node that shows a text ending with the given one, or null. */
    public static SemanticsNode clickable(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, text);
            if (found != null) return found;
        }
        List<String> texts = new ArrayList<>();
        walk(node, texts, new ArrayList<>());
        return node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts.stream().anyMatch(shown -> shown.endsWith(text)) ? node : null;
    }

    /** The first Compose view under the view, or null. */
    private static View composeView(View view) {
        if (view instanceof RootForTest) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = composeView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
