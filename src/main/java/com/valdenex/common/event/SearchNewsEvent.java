package com.valdenex.common.event;

/**
 * Posted when news and videos are searched for keyword.
 */
public class SearchNewsEvent {

    public String keyword;

    public SearchNewsEvent(String keyword) {
        this.keyword = keyword;
    }
}
