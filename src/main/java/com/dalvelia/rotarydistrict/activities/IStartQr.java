package com.dalvelia.rotarydistrict.activities;

/**
 * Implemented by the screen hosting a list whose rows mark attendance by QR code: it starts the
 * scan and handles its result.
 */
public interface IStartQr {
    /**
     * @param qrFor          what the code is scanned for, as "MeetingAndProject"
     * @param attendingPref  the member's current answer for the item, or null
     * @param id             the id of the meeting, project or event
     */
    void startQRScanIntent(String qrFor, String attendingPref, String id);
}
