/*
 * Adds no members, so it behaves exactly like TrackerTypeModel, including getters, setters and
 * serialization.
 */
package com.dormetia.edoc.models;

public class TrackerTypeParentModel extends TrackerTypeModel {
}
