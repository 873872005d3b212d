/*
 * Called by SwipeToLoadLayout when a released pull passes its threshold.
 */
package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library's refresh listener: called when a pull to refresh is released.
 */
public interface OnRefreshListener {
    void onRefresh();
}
