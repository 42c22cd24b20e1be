/* Stand-in for the fluid bottom navigation library (not served here): tabs with title and icons that animate on selection. */
package com.tenclouds.fluidbottomnavigation.listener;

public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
