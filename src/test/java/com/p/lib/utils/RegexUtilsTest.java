/*
 * Checks the phone number and ID number checks of RegexUtils against valid and invalid samples.
 */
package com.p.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void checkMobile() {
        assertTrue(RegexUtils.checkMobile("13812345678"));
        assertTrue(RegexUtils.checkMobile("19912345678"));
        // Each rejected number breaks one rule: a second digit of 2, one digit short, one digit
        // over, or a letter.
        assertFalse(RegexUtils.checkMobile("12812345678"));
        assertFalse(RegexUtils.checkMobile("1381234567"));
        assertFalse(RegexUtils.checkMobile("138123456789"));
        assertFalse(RegexUtils.checkMobile("1381234567a"));
    }

    @Test
    public void checkIdCardVerifiesCheckDigit() {
        assertTrue(RegexUtils.checkIdCard("11010519491231002X"));
        assertTrue(RegexUtils.checkIdCard("11010519491231002x"));
        assertTrue(RegexUtils.checkIdCard("440304199001011233"));
        // This sample and the one above differ only in the last character, so the check digit is
        // computed and not just matched by pattern. A lowercase x is accepted, while the
        // 15-character and leading-zero samples are rejected.
        assertFalse(RegexUtils.checkIdCard("440304199001011234"));
        assertFalse(RegexUtils.checkIdCard("110105194912310021"));
        assertFalse(RegexUtils.checkIdCard("110105491231002"));
        assertFalse(RegexUtils.checkIdCard("01010519491231002X"));
    }
}
