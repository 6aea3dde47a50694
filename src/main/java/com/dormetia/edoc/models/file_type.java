/*
 * Pairs a test-results type id with its type name. Both fields are public, so direct writes and
 * the setters touch the same state, and the class is Serializable.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class file_type implements Serializable {

    public String TestResultsTypeId;
    public String TypeName;

    public String getTestResultsTypeId() {
        return TestResultsTypeId;
    }

    public void setTestResultsTypeId(String testResultsTypeId) {
        TestResultsTypeId = testResultsTypeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
