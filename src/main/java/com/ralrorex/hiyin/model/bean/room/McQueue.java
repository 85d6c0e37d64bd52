package com.ralrorex.hiyin.model.bean.room;

/**
 * An entry of the room's mic queue. The room screen only forwards the list (the queue popup loads
 * its own), so no field is read yet.
 */
public class McQueue {
}
