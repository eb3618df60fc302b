package com.baidu.fastpay.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The charge page's number rules: which numbers count as mobile numbers and how a number is spaced.
 */
public class ChargeControllerTest {
    private final ChargeController controller = ChargeController.getInstance();

    @Test
    public void aNumberIsSpacedThreeFourFourAsFarAsItGoes() {
        // Only digits count: "+86" and dashes are dropped, and digits past the eleventh are cut
        // off. The rest is grouped 3-4-4 as far as it reaches.
        assertEquals("", ChargeController.formatMobile(""));
        assertEquals("138", ChargeController.formatMobile("138"));
        assertEquals("138 0", ChargeController.formatMobile("1380"));
        assertEquals("138 0013", ChargeController.formatMobile("1380013"));
        assertEquals("138 0013 8", ChargeController.formatMobile("13800138"));
        assertEquals("138 0013 8000", ChargeController.formatMobile("13800138000"));
        // spaced wrongly, with dashes, with the country code, too long
        assertEquals("138 0013 8000", ChargeController.formatMobile("1380 0138 000"));
        assertEquals("138 0013 8000", ChargeController.formatMobile("+86 138-0013-8000"));
        assertEquals("138 0013 8000", ChargeController.formatMobile("138001380009"));
    }

    @Test
    public void onlyElevenDigitMobileNumbersAreValid() {
        assertTrue(controller.isMobileValid("13800138000"));
        assertTrue(controller.isMobileValid("19912345678"));
        // Eleven digits are not enough: "12…" is refused for its prefix. Ten digits, the spaced
        // form and null are all false, and null does not throw.
        assertFalse(controller.isMobileValid("12345678901"));
        assertFalse(controller.isMobileValid("1380013800"));
        assertFalse(controller.isMobileValid("138 0013 8000"));
        assertFalse(controller.isMobileValid(null));
    }
}
