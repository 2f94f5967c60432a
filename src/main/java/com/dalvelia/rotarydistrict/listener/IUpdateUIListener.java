package com.dalvelia.rotarydistrict.listener;

/**
 * A screen that shows stored data and refreshes it when that data changes.
 */
public interface IUpdateUIListener {
    void performUpdate(boolean isUpdated);
}
