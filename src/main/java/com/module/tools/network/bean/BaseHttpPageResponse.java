package com.module.tools.network.bean;

/**
 * Paging field of a page answer; subclasses add the page's list.
 */
public class BaseHttpPageResponse {
    /** Number of pages. */
    public int pages;

    public int getPages() {
        return pages;
    }
}
