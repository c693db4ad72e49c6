package com.solrazo.chh.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Latest online state per account, as received from online-state events.
 */
public class OnlineStateEventCache {

    private static final Map<String, OnlineState> onlineStates = new HashMap<>();

    /**
     * Null when no state has been received for the account.
     */
    public static OnlineState getOnlineState(String account) {
        return onlineStates.get(account);
    }
}
