/*
 * Renders numeric cell values as percentages in the given locale, or in the default locale, and
 * shows null as an empty cell.
 */
package miteno.desktop.gui.common;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PorcentagemTableCellRender extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1987186533691080307L;

    private Locale locale;

    public PorcentagemTableCellRender() {
        this(Locale.getDefault());
    }

    public PorcentagemTableCellRender(Locale locale) {
        super();
        this.locale = locale;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // Any non-null value that is not a Number makes this cast fail.
        Number n = (Number) value;
        // The percent format multiplies by 100, so 0.15 displays as 15 percent, with the sign
        // placed according to the locale.
        NumberFormat formatter = NumberFormat.getPercentInstance(locale);
        return super.getTableCellRendererComponent(table, n == null ? "" : formatter.format(n), isSelected, hasFocus, //$NON-NLS-1$
                row, column);
    }
}
