// Stand-in for the QuickBlox SDK (not the real SDK): a chat user.
package com.quickblox.users.model;

import com.quickblox.core.helper.StringifyArrayList;

/**
 * Plain holder of user fields; clone is shallow, so the copies Store.copy answers share the tags
 * list with the stored user.
 */
public class QBUser implements Cloneable {
    private Integer id;
    private String login;
    private String password;
    private String email;
    private String fullName;
    private String customData;
    private String website;
    private StringifyArrayList<String> tags;

    public QBUser() {
    }

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getWebsite() {
        return website;
    }

    public void setTags(StringifyArrayList<String> tags) {
        this.tags = tags;
    }

    @Override
    public QBUser clone() {
        try {
            return (QBUser) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
