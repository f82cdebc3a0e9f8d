/*
 * Immutable record of one social network option: a numeric id, a type string such as the constants
 * below, and its URL and redirect values.
 */
package pro.mbox.sdk.data;

import java.io.Serializable;

public class SocialNetwork implements Serializable {
    // Типы соцсетей
    public static final String GOOGLE = "google";
    public static final String MAIL = "mail";
    public static final String FB = "fb";
    public static final String VK = "vk";

    public final int id;
    public final String type;
    public final String redirectUrl;
    public final String url;
    public final String redirect;

    public SocialNetwork(int id, String type, String redirectUrl, String url, String redirect) {
        this.id = id;
        this.type = type;
        this.redirectUrl = redirectUrl;
        this.url = url;
        this.redirect = redirect;
    }
}
