package ru.garratra.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.kodein.di.DIAware;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.feature__transport_cards.R;
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity;
import ru.garratra.utils.bundler.Bundler;

/** Transport cards: the viewer of linked cards with its card actions and history, and binding a card. */
@RunWith(RobolectricTestRunner.class)
public class TransportCardsTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** Opens the activity the intent names, as the app's own entries (goToViewer, goToBindTroika ...) build it. */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(TransportCardsActivity.class, intent).setup().get();
        AppRun.settle(4000);
    }

    private Bundler bundler() {
        return DIAwareKt.getDirect((DIAware) app).Instance(TypeTokensJVMKt.erased(Bundler.class), null);
    }

    /** The card carousel at the card with this index, as the profile opens it. */
    private void openViewer(int position) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        TransportCardsActivity.goToViewer(profile, bundler(), position);
        open(shadowOf(profile).getNextStartedActivity());
    }

    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
        AppRun.settle(1500);
    }

    private void pick(int listId, int position) {
        ((RecyclerView) find(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.settle(1000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        find(id).performClick();
        AppRun.settle(1500);
    }

    private View find(int id) {
        View view = activity.findViewById(id);
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, texts);
        if (texts.isEmpty() && ShadowDialog.getLatestDialog() != null) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id, texts);
        }
        return texts;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(2500);
    }

    @Test
    public void viewerShowsTheFirstLinkedCardWithItsStatusAndTheStatusLegend() {
        openViewer(0);
        assertEquals("Work card", text(R.id.transport_cards___viewer__name));
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));

        click(R.id.transport_cards___viewer__status__container);
        assertEquals(List.of("Active", "Blocked", "Waiting for payment"), texts(R.id.transport_cards___status_info__status__title));
    }

    @Test
    public void renameBlockUnblockAndUnlinkTheLastCard() {
        openViewer(2);
        assertEquals("Old card", text(R.id.transport_cards___viewer__name));

        click(R.id.transport_cards___viewer__rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.transport_cards___viewer__rename)).setText("Holiday card");
        click(R.id.transport_cards___viewer__rename__save);
        assertEquals("Holiday card", text(R.id.transport_cards___viewer__name));

        click(R.id.transport_cards___viewer__block_card);
        confirm();
        assertEquals("Blocked", text(R.id.transport_cards___viewer__status__title));
        click(R.id.transport_cards___viewer__unblock);
        confirm();
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));

        click(R.id.transport_cards___viewer__unbind);
        confirm();
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.transport_cards___viewer__cards_pager)).getAdapter().getItemCount());
        assertFalse("Holiday card".equals(text(R.id.transport_cards___viewer__name)));
    }

    @Test
    public void tripHistoryListsTheTripsOfTheCardsChosenInTheFilters() {
        openViewer(0);
        click(R.id.transport_cards___viewer__history);
        System.out.println("[t910] trips at first: " + texts(R.id.transport_cards___history__trips__item__title));
        click(R.id.transport_cards___history__filters);
        pick(R.id.transport_cards___history__filters__cards_list, 1);
        click(R.id.profile__transport_cards___history__filters__apply);
        System.out.println("[t910] trips filtered: " + texts(R.id.transport_cards___history__trips__item__title));
    }

    @Test
    public void bindACardByNumberConfirmedByItsLastTwoStations() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        TransportCardsActivity.goToBindTroika(profile, bundler());
        open(shadowOf(profile).getNextStartedActivity());
        type(R.id.transport_cards___troika__bind__number, "0009990001");
        type(R.id.transport_cards___troika__bind__name, "Home card");
        click(R.id.transport_cards___troika__bind__next);
        click(R.id.transport_cards___troika__bind_confirm__stations);
        click(R.id.transport_cards___troika__bind_confirm__stops__first);
        pick(R.id.transport_cards___troika__stops_search__list, 1);
        click(R.id.transport_cards___troika__bind_confirm__stops__second);
        pick(R.id.transport_cards___troika__stops_search__list, 2);
        click(R.id.transport_cards___troika__bind_confirm__stops__next);
        AppRun.settle(2000);

        assertNotNull(find(R.id.transport_cards___troika__bind__success__got_it));
    }
}
