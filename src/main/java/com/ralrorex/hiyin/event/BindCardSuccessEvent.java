package com.ralrorex.hiyin.event;

/**
 * Posted after a bank card is bound; the wallet exchange page reloads its convert info.
 */
public class BindCardSuccessEvent {
}
