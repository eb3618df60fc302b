/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): the base of the account service's answers.
 */
package com.baidu.sapi2.shell.response;

public class SapiResponse {
}
