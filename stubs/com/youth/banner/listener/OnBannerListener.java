// Stand-in for Banner (com.youth.banner): told which page (0-based) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
