package com.solrazo.chh.event;

public enum NetStateCode {
    Unknown(0),
    Wifi(1),
    Wwan(2),
    G2(3),
    G3(4),
    G4(5);


    private int value;

    NetStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Inverse of getValue; any other value gives null, not an exception.
     */
    public static NetStateCode getNetStateCode(int value) {
        for (NetStateCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
