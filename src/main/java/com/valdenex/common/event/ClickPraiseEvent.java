package com.valdenex.common.event;

/**
 * Posted when a news item was liked, so the news lists reload.
 */
public class ClickPraiseEvent {
}
