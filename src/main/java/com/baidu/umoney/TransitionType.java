package com.baidu.umoney;

/**
 * How MainActivity animates a page in; null and NONE show it without animation.
 */
public enum TransitionType {
    NONE, RIGHT_TO_LEFT, LEFT_TO_RIGHT, BOTTOM_TO_TOP, TOP_TO_BOTTOM, FADE_IN
}
