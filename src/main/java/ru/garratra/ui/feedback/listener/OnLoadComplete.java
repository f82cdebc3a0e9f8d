/*
 * Loader reports results here. successAppeal always gets 0 as its time, and successAppealMessage
 * gets the first message's createdAt.
 */
package ru.garratra.ui.feedback.listener;

import java.util.List;

import ru.garratra.ui.feedback.model.Appeal;
import ru.garratra.ui.feedback.model.AppealMessage;

public interface OnLoadComplete {
    void successAppeal(List<Appeal> appealList, long latestMessageTime);

    void successAppealMessage(List<AppealMessage> messageList, long time);

    void fail();
}
