/*
 * Serializable payload of the menu display response, holding the main switch and the display list
 * as strings; both getters return an empty string instead of null, so callers need no null checks.
 */
package com.cynemex.passenger.http.bean.common;

import java.io.Serializable;

public class GetMenuDisplayListBean implements Serializable {

    private String menuMainSwitch;
    private String menuDisplayList;

    public String getMenuMainSwitch() {
        return menuMainSwitch == null ? "" : menuMainSwitch;
    }

    public void setMenuMainSwitch(String menuMainSwitch) {
        this.menuMainSwitch = menuMainSwitch;
    }

    public String getMenuDisplayList() {
        return menuDisplayList == null ? "" : menuDisplayList;
    }

    public void setMenuDisplayList(String menuDisplayList) {
        this.menuDisplayList = menuDisplayList;
    }
}
