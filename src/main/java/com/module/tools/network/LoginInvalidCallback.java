package com.module.tools.network;

/**
 * Told when the server answers code 1010 (token no longer valid).
 */
public interface LoginInvalidCallback {
    void loginInvalid();
}
