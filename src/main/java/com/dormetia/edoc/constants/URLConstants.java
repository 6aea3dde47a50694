package com.dormetia.edoc.constants;

/**
 * Marker interface: no constant of it is read by name; the URLs stand as literals where used.
 */
public interface URLConstants {
}
