package com.dalvelia.rotarydistrict.activities;

/**
 * Implemented by the screen hosting a list whose rows mark attendance by QR code: it starts the
 * scan and handles its result.
 */
public interface IStartQr {
    /**
     * @param qrFor          what the code is scanned for: "MeetingAndProject" or "DisEvent"
     * @param attendingPref  for a meeting or project the member's current answer, or null; for an
     *                       event whether the member declined it ("1") or not ("0")
     * @param id             the id of the meeting, project or event
     */
    void startQRScanIntent(String qrFor, String attendingPref, String id);
}
