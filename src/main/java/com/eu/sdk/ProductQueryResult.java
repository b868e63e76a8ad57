package com.eu.sdk;

/**
 * One product of a channel's product query; this channel offers none, so it carries no data yet.
 */
public class ProductQueryResult {
}
