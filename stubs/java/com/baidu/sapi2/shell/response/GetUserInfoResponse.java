/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): the signed-in account's profile.
 */
package com.baidu.sapi2.shell.response;

public class GetUserInfoResponse extends SapiResponse {

    public String uid;
    public String displayname;
    /** The avatar address; the stand-in keeps no avatars, so it stays null. */
    public String portrait;
}
