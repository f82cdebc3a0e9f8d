package ru.garratra.charging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.feature__electric_station.ui.ElectricStationActivity;

/** The charging service profile (a Compose screen): a switched-off profile is switched on and then shows its debt and history. */
@RunWith(RobolectricTestRunner.class)
public class ChargingProfileTest {
    /** The Compose root, measured and laid out as a frame would (lazy lists compose their items then). */
    private static SemanticsNode root(View view) {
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

    /** The texts shown, and the first switch-like control (a node with a toggle state) into toggles. */
    private static void walk(SemanticsNode node, List<String> texts, List<SemanticsNode> toggles) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) toggles.add(node);
        for (SemanticsNode child : node.getChildren()) walk(child, texts, toggles);
    }

    @Test
    public void switchingTheProfileOnShowsTheDebtAndTheChargingHistory() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity activity = Robolectric.buildActivity(ElectricStationActivity.class,
                ElectricStationActivity.newActiveProfileIntent(app)).setup().get();
        AppRun.settle(4000);
        List<String> texts = new ArrayList<>();
        List<SemanticsNode> toggles = new ArrayList<>();
        AppRun.settleUntil(() -> {
            List<SemanticsNode> shown = new ArrayList<>();
            walk(root(activity.getWindow().getDecorView()), new ArrayList<>(), shown);
            return !shown.isEmpty();
        });
        walk(root(activity.getWindow().getDecorView()), texts, toggles);
        assertFalse(texts.contains("Electric station debt title"));

        toggles.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        AppRun.settleUntil(() -> {
            List<String> shown = new ArrayList<>();
            walk(root(activity.getWindow().getDecorView()), shown, new ArrayList<>());
            return shown.contains("Electric station debt title") && shown.contains("Park street, 1");
        });
        texts.clear();
        walk(root(activity.getWindow().getDecorView()), texts, toggles);
        assertTrue(texts.contains("Electric station debt title") && texts.contains("Park street, 1"));
    }
}
