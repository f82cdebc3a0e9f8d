/*
 * Fetches the appeal list and an appeal's chat messages through the app's request service and
 * reports results to an OnLoadComplete. Each load enqueues a Retrofit call asynchronously and
 * keeps it in a field, so onDestroy can cancel the latest call of each kind. A null body, null
 * data or a network failure is reported as fail. Appeals with no last message are filtered out
 * before success is reported.
 */
package ru.garratra.ui.feedback.network;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.MGPApplication;
import ru.garratra.ui.feedback.listener.OnLoadComplete;
import ru.garratra.ui.feedback.model.Appeal;
import ru.garratra.ui.feedback.model.AppealMessages;
import ru.garratra.ui.feedback.model.Appeals;

public class Loader {

    private final String TAG = "Loader";
    private MGPApplication app;
    private OnLoadComplete onLoadComplete;
    private Call<Appeals> callAppeals;
    private Call<AppealMessages> callChat;

    public Loader(MGPApplication app, OnLoadComplete onLoadComplete) {
        this.onLoadComplete = onLoadComplete;
        this.app = app;
    }

    /**
     * Reports success with a time of 0 every time, so the time parameter carries nothing for the
     * list.
     */
    public void loadFeedbackList() {
        callAppeals = app.getDefaultRequestService()
                .getAppealList();
        callAppeals.enqueue(new Callback<Appeals>() {
            @Override
            public void onResponse(@NonNull Call<Appeals> call, @NonNull Response<Appeals> response) {
                if (response.body() != null && response.body().data != null) {
                    List<Appeal> list = removeEmptyPosition(response.body().data);
                    onLoadComplete.successAppeal(list, 0);
                } else {
                    onLoadComplete.fail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Appeals> call, @NonNull Throwable t) {
                onLoadComplete.fail();
            }
        });
    }

    /**
     * Requests the messages of appeal id from timestamp. Starting a new load replaces the stored
     * call, so onDestroy cancels only the latest one.
     */
    public void loadChat(String id, long timestamp) {
        callChat = app.getDefaultRequestService()
                .getAppealChat(id, timestamp);
        callChat.enqueue(new Callback<AppealMessages>() {
            @Override
            public void onResponse(@NonNull Call<AppealMessages> call, @NonNull Response<AppealMessages> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    // The time passed on is the first message's createdAt, or 0 for an empty page;
                    // for example, messages created at 500 and then 900 give 500.
                    long lowestTimeStamp = 0;
                    if (response.body().data.size() > 0) {
                        lowestTimeStamp = response.body().data.get(0).getCreatedAt();
                    }
                    onLoadComplete.successAppealMessage(response.body().data, lowestTimeStamp);
                } else {
                    onLoadComplete.fail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppealMessages> call, @NonNull Throwable t) {
                Log.e(TAG, "onResponse: FAIL - " + t.getMessage());
                onLoadComplete.fail();
            }
        });
    }

    /**
     * Cancels whichever calls are pending. A later load creates fresh calls, so the Loader can
     * still be reused.
     */
    public void onDestroy() {
        if (callAppeals != null)
            callAppeals.cancel();
        callAppeals = null;
        if (callChat != null)
            callChat.cancel();
        callChat = null;
    }

    /**
     * Modifies and returns the same list. Items are collected first and removed afterwards so that
     * the index loop never skips an element; for example, of three appeals where one has a null
     * last message and one has a createdAt of 0, only one is returned.
     */
    private List<Appeal> removeEmptyPosition(List<Appeal> appealList) {
        List<Appeal> forRemoveList = new ArrayList<>();
        for (int i = 0; i < appealList.size(); i++) {
            if (appealList.get(i).getLastMessage() == null || appealList.get(i).getLastMessage().getCreatedAt() == 0) {
                forRemoveList.add(appealList.get(i));
            }
        }
        if (forRemoveList.size() > 0) {
            Log.e(TAG, "removeEmptyPosition: removed - " + forRemoveList.size() + " items");
            appealList.removeAll(forRemoveList);
        }
        return appealList;
    }
}
