/*
 * Small stand-in for the Banner library (com.youth.banner, 1.x), which no reachable registry
 * serves; written from the app's calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
