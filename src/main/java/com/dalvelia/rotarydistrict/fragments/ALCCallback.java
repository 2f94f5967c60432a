package com.dalvelia.rotarydistrict.fragments;

import java.io.Serializable;

/**
 * Tells the tab host how many entries the attending, comments or likes tab at a position holds.
 * Serializable, as FrgALC keeps it in its arguments.
 */
public interface ALCCallback extends Serializable {
    void updateTitle(int position, int count);
}
