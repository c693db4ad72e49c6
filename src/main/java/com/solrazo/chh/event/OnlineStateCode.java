/*
 * Online states with fixed int codes 0, 1 and 2, plus a reverse lookup from those codes.
 */
package com.solrazo.chh.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);


    private int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps 0, 1 and 2 to Online, Busy and Offline; any other value, such as 3 or -1, returns null
     * rather than throwing.
     */
    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value) {
            case 0:
                return Online;
            case 1:
                return Busy;
            case 2:
                return Offline;
            default:
                return null;
        }
    }
}
