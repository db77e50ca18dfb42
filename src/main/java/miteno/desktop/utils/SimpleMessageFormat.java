/*
 * Adds two single-value helpers on top of MessageFormat: one applies the pattern to a single
 * argument, the other turns a BigDecimal into a truncated, comma-decimal string left-padded to a
 * fixed width.
 */
package miteno.desktop.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.Locale;

public class SimpleMessageFormat extends MessageFormat {

    private static final long serialVersionUID = -8276885353081532892L;

    public SimpleMessageFormat(String pattern, Locale locale) {
        super(pattern, locale);
    }

    public SimpleMessageFormat(String pattern) {
        super(pattern);
    }

    /**
     * A null argument returns an empty string without applying the pattern.
     */
    public String simpleFormat(Object obj) {

        if (obj == null) {
            return "";
        }

        return super.format(new Object[] { obj });

    }

    public String simpleFormatNumber(Object obj, Object zeros) {

        // Truncates to one decimal place and swaps the point for a comma, e.g. 12.37 becomes
        // "12,3"; a zero decimal is then dropped, so 7.0 becomes "7".
        String valorFormatado = ((BigDecimal) obj).setScale(1, RoundingMode.DOWN)
                .toString().replace(".", ",");

        if (valorFormatado.split(",")[1].equals("0")) {
            valorFormatado = valorFormatado.split(",")[0];
        }

        // Keeps only the rightmost zeros-length characters, so with zeros "0000" the value "7"
        // becomes "0007".
        String ret = zeros + valorFormatado;
        ret = ret.substring(valorFormatado.length());

        return ret;
    }

}
