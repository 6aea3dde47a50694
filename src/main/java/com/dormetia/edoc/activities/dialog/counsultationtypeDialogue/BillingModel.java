/*
 * Holds one billing option shown in the consultation dialog: a display name, an active flag and a
 * selected flag. The dialog toggles the selected flag as the user picks an option. The flags are
 * boxed Booleans, so they read as null until set.
 */
package com.dormetia.edoc.activities.dialog.counsultationtypeDialogue;

import java.io.Serializable;

public class BillingModel implements Serializable {
    public Boolean IsActive, IsSelected;
    public String BillingName;

    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public String getBillingName() {
        return BillingName;
    }

    public void setBillingName(String billingName) {
        BillingName = billingName;
    }

    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }
}
