/*
 * Serializable Gson model for a page of appeals: the data list plus the _meta paging counts read
 * into Meta.
 */
package ru.garratra.ui.feedback.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.garratra.ui.feedback.network.Meta;

public class Appeals implements Serializable {
    @SerializedName("data")
    public List<Appeal> data;

    @SerializedName("_meta")
    public Meta _meta;
}
