package com.baidu.wallet.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * An amount in yuan with two decimals, "12.5" giving "12.50"; text that is no number comes
     * back unchanged.
     */
    public static String formatAmount(String amount) {
        try {
            // HALF_UP turns "1.005" into "1.01"; for null the trim fails, so null comes back.
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /**
     * Fen as the server counts them, as yuan with two decimals: "1234" gives "12.34"; text that
     * is no number comes back unchanged.
     */
    public static String fenToYuan(String fen) {
        try {
            // movePointLeft is exact: "5" gives "0.05" and "-150" gives "-1.50".
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return fen;
        }
    }

    /**
     * Parses an amount as the user types it; grouping commas and blanks are ignored.
     *
     * @throws NumberFormatException when the text is no number, e.g. empty
     */
    public static float parseFloat(String text) {
        // Only leading and trailing blanks are trimmed, so "1,234.5 " gives 1234.5; a float keeps
        // only about 7 significant digits.
        return Float.parseFloat(text.replace(",", "").trim());
    }
}
