/*
 * Gson model for a page of appeal messages: the data list plus the _meta paging counts.
 */
package ru.garratra.ui.feedback.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.garratra.ui.feedback.network.Meta;

public class AppealMessages {
    @SerializedName("data")
    public List<AppealMessage> data;

    @SerializedName("_meta")
    public Meta _meta;
}
