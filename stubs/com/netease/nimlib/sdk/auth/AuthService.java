// Stand-in for the IM SDK's sign-in service: written for this project.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void logout();
}
