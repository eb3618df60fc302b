/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): the server environment to sign in against.
 */
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE
}
