package com.solrazo.chh.event;

import java.util.HashSet;
import java.util.Set;

/**
 * Accounts whose online state is not subscribed to because they are always shown as online.
 */
public class OnlineStateEventSubscribe {

    private static final Set<String> alwaysOnlineAccounts = new HashSet<>();

    public static boolean subscribeFilter(String account) {
        return alwaysOnlineAccounts.contains(account);
    }
}
