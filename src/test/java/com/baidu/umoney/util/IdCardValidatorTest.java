package com.baidu.umoney.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void acceptsNumbersWithTheirCheckCharacter() {
        // The last of the 18 characters is the check character. A lowercase x passes as one, and
        // the 15-character form passes as well.
        assertTrue(IdCardValidator.isValid("110101199003074514"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("110101900307451"));
    }

    @Test
    public void rejectsWrongCheckCharacterDateOrLength() {
        // Changing only the check character by one is enough to fail.
        assertFalse(IdCardValidator.isValid("110101199003074515"));
        // The date part names February 30, which does not exist.
        assertFalse(IdCardValidator.isValid("110101199002304517"));
        // 17 characters fits neither the 15 nor the 18 form.
        assertFalse(IdCardValidator.isValid("11010119900307451"));
        assertFalse(IdCardValidator.isValid(null));
    }
}
