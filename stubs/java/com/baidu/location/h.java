/*
 * Stand-in for the maker's location SDK (not rebuilt): the listener that receives each fix.
 */
package com.baidu.location;

public interface h {
    void a(BDLocation location);
}
