/*
 * Small stand-in for the TextBannerView library (com.superluo.textbannerlibrary), which no
 * reachable registry serves; written from the app's calls.
 */
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
