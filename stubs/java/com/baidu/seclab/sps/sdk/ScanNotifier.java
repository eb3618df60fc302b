/*
 * Stand-in for the maker's security scan SDK (not rebuilt): the callback of a scan.
 */
package com.baidu.seclab.sps.sdk;

public interface ScanNotifier {
    /**
     * @param riskCount protected files found unsafe; 0 means clean
     */
    void onScanFinished(int riskCount);
}
