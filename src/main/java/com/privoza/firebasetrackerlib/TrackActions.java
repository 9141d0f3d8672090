package com.privoza.firebasetrackerlib;

/**
 * Analytics events for FirebaseUtils.setAction: a constant's toString (its name) is the event
 * name. The app logs no event of its own yet, so no constant is declared.
 */
public enum TrackActions {
    /**
     * This semicolon ends an empty constant list; new constants go before it.
     */
    ;
}
