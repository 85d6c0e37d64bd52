package com.ralrorex.hiyin.event;

/**
 * Posted when the user's area was changed.
 */
public class LocationEvent {
    public String area;

    public LocationEvent(String area) {
        this.area = area;
    }
}
