package com.dormetia.edoc.constants;

/**
 * Marker interface: no constant of it is read by name; the endpoints stand as literals where used.
 */
public interface APIConstants {
}
