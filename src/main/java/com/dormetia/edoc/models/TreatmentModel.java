/*
 * Pairs a category label with its id. Both fields are public, so direct field writes and the
 * setters change the same state.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class TreatmentModel implements Serializable {
   public String Category;
   public String TreatmentCategoryId;

    public String getTreatmentCategoryId() {
        return TreatmentCategoryId;
    }

    public void setTreatmentCategoryId(String treatmentCategoryId) {
        TreatmentCategoryId = treatmentCategoryId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
