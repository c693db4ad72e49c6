// Stand-in for the IM UI kit's unread-bubble drag manager (no bubbles here, so nothing to free):
// written for this project.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
