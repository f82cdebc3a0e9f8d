/*
 * Describes a redirect target: a URL plus name/value parameters, both read from JSON. Both the
 * class and PostParam implement Serializable, so a whole Redirect can pass through Java
 * serialization as long as the list Gson creates is itself serializable.
 */
package ru.prilania.garratra.data.merchapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Redirect implements Serializable {

    @Expose
    @SerializedName("Url")
    private String url;

    @Expose
    @SerializedName("Post")
    private List<PostParam> postParams;

    public String getUrl() {
        return url;
    }

    /**
     * Returns the list as deserialized; it is null when the JSON had no "Post" field.
     */
    public List<PostParam> getPostParams() {
        return postParams;
    }

    public static class PostParam implements Serializable {
        @Expose
        @SerializedName("Name")
        private String postParamName;

        @Expose
        @SerializedName("Value")
        private String postParamValue;

        public String getPostParamName() {
            return postParamName;
        }

        public String getPostParamValue() {
            return postParamValue;
        }
    }
}
