package ru.garratra;

import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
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

    /** Taps the innermost clickable node that shows a text ending with the given one; false if none does. */
    public static boolean tap(SemanticsNode node, String text) {
        if (node == null) return false;
        for (SemanticsNode child : node.getChildren()) {
            if (tap(child, text)) return true;
        }
        List<String> texts = new ArrayList<>();
        walk(node, texts, new ArrayList<>());
        if (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) || texts.stream().noneMatch(shown -> shown.endsWith(text))) {
            return false;
        }
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        return true;
    }
}
