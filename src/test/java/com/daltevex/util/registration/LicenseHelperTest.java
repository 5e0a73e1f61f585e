/*
 * Checks that LicenseHelper.check returns the resource key for each refusal: a blank user name
 * (even a single space), an empty key, a wrong length, and a full-length key that does not
 * validate.
 */
package com.daltevex.util.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LicenseHelperTest {
    @Test
    void everyKeyIsRefusedWithItsMessage() {
        assertEquals("action.register.empty.username", LicenseHelper.check(" ", "k"));
        assertEquals("action.register.empty.key", LicenseHelper.check("user", ""));
        assertEquals("action.register.invalid.length", LicenseHelper.check("user", "short"));
        assertEquals("action.register.invalid.key", LicenseHelper.check("user", "x".repeat(LicenseHelper.KEY_LENGTH)));
    }
}
