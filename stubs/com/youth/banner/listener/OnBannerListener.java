// Stand-in for Banner's OnBannerListener: only what this app calls, written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
