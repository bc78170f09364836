package com.belvitec.gpsroutemap.projection;

/**
 * One drawer row: the drawable id of its icon and the name shown beside it.
 */
public class NavigationMenuPojo {
    private int icon;
    private String menuItemName;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }
}
