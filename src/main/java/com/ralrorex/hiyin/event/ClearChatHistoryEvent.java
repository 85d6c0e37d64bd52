package com.ralrorex.hiyin.event;

/**
 * Posted after a conversation's history is cleared; open chats reload their records.
 */
public class ClearChatHistoryEvent {
}
