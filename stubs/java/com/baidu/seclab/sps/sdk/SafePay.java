/*
 * Stand-in for the maker's security scan SDK (not rebuilt): keeps the files it is given and
 * reports every scan clean.
 */
package com.baidu.seclab.sps.sdk;

import java.util.ArrayList;
import java.util.List;

public final class SafePay {
    private int safeType;
    private final List<String> protectedFiles = new ArrayList<String>();
    private final List<String> protectedDexFiles = new ArrayList<String>();

    SafePay() {
    }

    public void setSafeType(int type) {
        this.safeType = type;
    }

    public void clearProtectedFiles() {
        protectedFiles.clear();
    }

    public void addProtectedFiles(List files) {
        protectedFiles.addAll(files);
    }

    public void clearProtectedDexFiles() {
        protectedDexFiles.clear();
    }

    public void addProtectedDexFiles(List files) {
        protectedDexFiles.addAll(files);
    }

    /**
     * Reports the scan at once, on the calling thread: no risk found.
     */
    public void startScan(ScanNotifier notifier, int mode) {
        notifier.onScanFinished(0);
    }
}
