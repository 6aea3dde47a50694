/*
 * Holds the descriptive and display fields of one practice group as plain strings, each read and
 * written through its own getter and setter with no checks or conversion. Implementing
 * Serializable lets an instance be put into a Bundle or Intent extra and rebuilt on the other
 * side.
 */
package com.dormetia.edoc.activities.practice_group.practiceGroupData;

import java.io.Serializable;

/**
 * Every field starts as null and stays null until its setter is called, so callers reading any
 * field must handle a missing value.
 */
public class PracticeGroupModel implements Serializable {

    /**
     * Default Java serialization records these capitalised field names, so renaming one changes
     * the serialized form.
     */
    private String Description;
    private String Type;
    private String Image;
    private String HospitalName;
    private String ThemeColor;
    private String ButtonColor;
    private String Name;
    private String Id;
    private String CustomCode;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getThemeColor() {
        return ThemeColor;
    }

    public void setThemeColor(String themeColor) {
        ThemeColor = themeColor;
    }

    public String getButtonColor() {
        return ButtonColor;
    }

    public void setButtonColor(String buttonColor) {
        ButtonColor = buttonColor;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }
}
