/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation;

import android.graphics.drawable.Drawable;

public class FluidBottomNavigationItem {
    public final String title;
    public final Drawable icon;
    public final Drawable selectedIcon;

    public FluidBottomNavigationItem(String title, Drawable icon, Drawable selectedIcon) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }
}
