package com.valdenex.common.event;

/**
 * Posted when a contract selector picked a value, so the list searches again.
 */
public class SearchContractEvent {
}
