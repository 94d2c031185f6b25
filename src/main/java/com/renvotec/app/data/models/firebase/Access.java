package com.renvotec.app.data.models.firebase;

import java.util.List;

/**
 * An access document: the list of ids granted access.
 */
public class Access {
    private List<String> accessList;

    public Access() {
    }

    public List<String> getAccessList() {
        return accessList;
    }

    public void setAccessList(List<String> accessList) {
        this.accessList = accessList;
    }
}
