package com.baidu.wallet.core;

/**
 * Marks classes whose names and members must survive code shrinking, because they are found by
 * name (plugin components are loaded and driven by reflection).
 */
public interface NoProguard {
}
