/*
 * Stand-in for the maker's location SDK (not rebuilt): the location mode.
 */
package com.baidu.location;

public enum ae {
    Hight_Accuracy
}
