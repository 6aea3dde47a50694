package com.dormetia.edoc.manager;

/**
 * Only declared as a field type by the screens that keep a header; no member of it is used.
 */
public class HeaderManager {
}
