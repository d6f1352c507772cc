/*
 * Holds a user's invite code and whether a parent is bound, with that parent's name and mobile.
 * Only the first two fields have accessors; the others are read directly.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class FinanceInviteCode implements Serializable {
    public String invite_code;
    public boolean has_parent;
    public String parent_name;
    public String parent_mobile;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public boolean isHas_parent() {
        return has_parent;
    }

    public void setHas_parent(boolean has_parent) {
        this.has_parent = has_parent;
    }
}
