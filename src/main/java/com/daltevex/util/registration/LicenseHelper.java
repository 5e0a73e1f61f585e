/*
 * The vendor's licence key verification is not part of this program. check() tests only that the
 * username and the key are given and that the key has the expected length, and refuses every other
 * key as invalid: no key is made here and none passes, so the program runs in evaluation (Try).
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;

import java.awt.Component;

public final class LicenseHelper {
    static final int KEY_LENGTH = 29;

    private LicenseHelper() {
    }

    /**
     * The resource key of the message saying what is wrong; never null.
     */
    static String check(String username, String key) {
        if (username == null || username.isBlank()) {
            return "action.register.empty.username";
        }
        if (key == null || key.isBlank()) {
            return "action.register.empty.key";
        }
        return key.trim().length() != KEY_LENGTH ? "action.register.invalid.length" : "action.register.invalid.key";
    }

    /**
     * Shows the licence dialog while no valid licence is stored; Try continues in evaluation.
     */
    public static void checkLicenseData(ApplicationModel applicationModel, RegisterAction action, Component parent) {
        while (check(action.username, action.licenseKey) != null) {
            if (action.showDialog(parent)) {
                return;
            }
        }
    }
}
