/*
 * Looks up a fragment in a static map by tab index and builds it on first use with the matching
 * newInstance factory for home, messages, news or the user's page. Because the map is static, the
 * same instance comes back on every later call for that tab in the process.
 */
package com.solrazo.chh.utils;

import com.solrazo.chh.ui.fragment.base.BaseFragment;
import com.solrazo.chh.ui.fragment.main.FragmentHome;
import com.solrazo.chh.ui.fragment.main.FragmentMessage;
import com.solrazo.chh.ui.fragment.main.FragmentMy;
import com.solrazo.chh.ui.fragment.main.FragmentNews;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one fragment per tab position and reuses it on later calls, until MainActivity
 * finishes and clears them.
 */
public class FragmentFactory {
    public static final int TAB_HOME = 0; //首页
    public static final int TAB_MESSAGE = 1;//消息
    public static final int TAB_NEWS = 2;//资讯
    public static final int TAB_MY = 3;//我的
    /**
     * Static, so the cached fragments outlive any single activity instance until clear empties the
     * map.
     */
    private static Map<Integer, BaseFragment> mFragments = new HashMap<>();

    public static BaseFragment createFragment(int position) {
        BaseFragment baseFragment = mFragments.get(position);
        if (baseFragment == null) {
            // An index outside 0 to 3 matches no case, so null is stored under that key and
            // returned, and later calls repeat the lookup and store null again.
            switch (position) {
                case TAB_HOME:
                    baseFragment = FragmentHome.newInstance();
                    break;
                case TAB_MESSAGE:
                    baseFragment = FragmentMessage.newInstance();
                    break;
                case TAB_NEWS:
                    baseFragment = FragmentNews.newInstance();
                    break;
                case TAB_MY:
                    baseFragment = FragmentMy.newInstance();
                    break;

            }
            mFragments.put(position, baseFragment);
        }
        return baseFragment;
    }

    /**
     * After this, the next createFragment call for each tab builds a new fragment.
     */
    public static void clear() {
        mFragments.clear();
    }


}
