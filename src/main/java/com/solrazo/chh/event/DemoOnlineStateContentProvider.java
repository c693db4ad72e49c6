/*
 * Provides online-status text for contacts. Null or the logged-in account gives an empty string.
 * Accounts matched by the subscribe filter always read as online. Any other account is checked for
 * subscription, and its cached state is turned into text. The simple form wraps non-empty text in
 * brackets.
 */
package com.solrazo.chh.event;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.solrazo.chh.session.DemoCache;

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String accountId) {
        String content = getDisplayContent(accountId, true);
        // Empty text is returned as is. For example, "在线" becomes "[在线]", while "" stays "" rather
        // than "[]".
        if (!TextUtils.isEmpty(content)) {
            content = "[" + content + "]";
        }

        return content;
    }

    @Override
    public String getDetailDisplay(String accountId) {
        return getDisplayContent(accountId, false);
    }

    private String getDisplayContent(String accountId, boolean isSimple) {
        if (accountId == null || accountId.equals(DemoCache.getAccount())) {
            return "";
        }

        // 过滤显示，如果对端账号属于设定的过滤账号，全平台同意显示为在线，建议展示该状态需要和其他端区别展示。
        if(OnlineStateEventSubscribe.subscribeFilter(accountId)) {
            return "在线";
        }

        // The subscription check runs before the cache is read; the cached state is then formatted
        // for the detail or simple display.
        OnlineStateEventManager.checkSubscribe(accountId);

        OnlineState state = OnlineStateEventCache.getOnlineState(accountId);

        return OnlineStateEventManager.getOnlineClientContent(DemoCache.getContext(), state, isSimple);
    }
}
