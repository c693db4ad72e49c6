/*
 * Immutable snapshot of a contact's online client value, network state and online state. The int
 * constructor converts raw codes through the enum lookups, and the other constructor takes enum
 * values directly.
 */
package com.solrazo.chh.event;

public class OnlineState {

    private int onlineClient;
    private NetStateCode netState;
    private OnlineStateCode onlineState;

    public OnlineState(int onlineClient,int netStateCode,int onlineStateCode) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netStateCode);
        // Any code outside 0 to 2 leaves onlineState null, so getOnlineState can return null.
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineStateCode);
    }

    public OnlineState(int onlineClient,NetStateCode netState,OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    public int getOnlineClient() {
        return onlineClient;
    }

    public NetStateCode getNetState() {
        return netState;
    }
}
