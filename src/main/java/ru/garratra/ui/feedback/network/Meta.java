/*
 * Paging counts that Gson reads, matched by field name, from a response's _meta object.
 */
package ru.garratra.ui.feedback.network;

public class Meta {
    public int totalCount;
    public int pageCount;
    public int currentPage;
    public int perPage;
}
