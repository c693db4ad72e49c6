/*
 * Records which accounts to subscribe to for online state and turns an OnlineState into display
 * text. checkSubscribe adds an account only while DemoCache holds a signed-in IM account.
 * getOnlineClientContent maps the state, client code and network to Chinese labels through two
 * private lookups.
 */
package com.solrazo.chh.event;

import android.content.Context;
import android.text.TextUtils;

import com.solrazo.chh.session.DemoCache;

import java.util.HashSet;
import java.util.Set;

public class OnlineStateEventManager {

    /**
     * Only checkSubscribe touches this set, under the class lock; as a HashSet it keeps each
     * account once.
     */
    private static final Set<String> subscribedAccounts = new HashSet<>();

    /**
     * Subscribes once per account while an IM account is signed in.
     */
    public static synchronized void checkSubscribe(String account) {
        // TextUtils.isEmpty treats null and "" alike, so a missing IM sign-in or target account
        // makes this a no-op.
        if (TextUtils.isEmpty(DemoCache.getAccount()) || TextUtils.isEmpty(account)) {
            return;
        }
        subscribedAccounts.add(account);
    }

    /**
     * No state or Offline gives "离线", Busy gives "忙碌", Online gives the client name and "在线";
     * the detailed text adds the network, e.g. "Android在线 - WiFi".
     */
    public static String getOnlineClientContent(Context context, OnlineState state, boolean simple) {
        if (state == null || state.getOnlineState() == null || state.getOnlineState() == OnlineStateCode.Offline) {
            return "离线";
        }
        if (state.getOnlineState() == OnlineStateCode.Busy) {
            return "忙碌";
        }
        // An unknown client code gives an empty name, so the text is just "在线".
        String content = getClientName(state.getOnlineClient()) + "在线";
        // Simple mode or a missing or Unknown network stops at the client text, e.g. client 2
        // gives "iOS在线".
        if (simple || state.getNetState() == null || state.getNetState() == NetStateCode.Unknown) {
            return content;
        }
        return content + " - " + getNetName(state.getNetState());
    }

    private static String getClientName(int client) {
        // The codes are single bit values (1, 2, 4, 16, 64); a combined value such as 3 matches no
        // case and gives "".
        switch (client) {
            case 1:
                return "Android";
            case 2:
                return "iOS";
            case 4:
                return "PC";
            case 16:
                return "Web";
            case 64:
                return "Mac";
            default:
                return "";
        }
    }

    private static String getNetName(NetStateCode netState) {
        switch (netState) {
            case Wifi:
                return "WiFi";
            case G2:
                return "2G";
            case G3:
                return "3G";
            case G4:
                return "4G";
            // Wwan lands here; Unknown also would, but getOnlineClientContent returns before
            // calling with it.
            default:
                return "移动网络";
        }
    }
}
