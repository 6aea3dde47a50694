/*
 * Holds a brand record as four strings (brand id, name, business type id and category id) with
 * plain accessors and no checks.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class BrandModel extends ParentModel implements Serializable {

    /**
     * Ids are strings, so comparing two brands needs equals() rather than ==, and a null id is
     * possible until set.
     */
    private String BrandId;
    private String Name;
    private String BusinessTypeId;
    private String CategoryId;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBusinessTypeId() {
        return BusinessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        BusinessTypeId = businessTypeId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
}
