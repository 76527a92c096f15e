/*
 * Checks WordFilter.isOK on fixed inputs: null for a listed word in mixed case or for input left
 * empty by filtering, otherwise the filtered text, which depends on the second argument.
 */
package com.caldedor.vs4_3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WordFilterTest {

    @Test
    public void listedWordIsRefusedWhateverItsCase() {
        assertNull(WordFilter.isOK("xxFuCkxx", 2));
    }

    @Test
    public void idKeepsOnlyLettersAndDigits() {
        assertEquals("ab12", WordFilter.isOK("a-b 1_2!", 1));
        assertNull(WordFilter.isOK("-- !", 1));
    }

    @Test
    public void nicknameDropsQuotesAndSlashesButKeepsQuestionMarks() {
        assertEquals("a?b", WordFilter.isOK("a?,b'\"", 2));
        // The same input with 0 loses the question mark too, where 2 keeps it.
        assertEquals("ab", WordFilter.isOK("a?,b'\"", 0));
    }
}
