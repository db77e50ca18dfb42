/*
 * Renders a table cell by substituting its value into a fixed MessageFormat pattern under the
 * chosen locale, which defaults to the JVM's default locale. A null value shows as an empty cell.
 */
package miteno.desktop.gui.common;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MessageTableCellRender extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 7581494268764304460L;

    private Locale locale;

    private String mensagem;

    public MessageTableCellRender(String mensagem) {
        this(mensagem, Locale.getDefault());
    }

    public MessageTableCellRender(String mensagem, Locale locale) {
        super();
        this.locale = locale;
        this.mensagem = mensagem;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // A new formatter is built on each call. With the pattern {0} un, a value of 5 renders as
        // 5 un.
        MessageFormat formater = new MessageFormat(mensagem, locale);
        return super.getTableCellRendererComponent(table, value == null ? "" : formater.format(new Object[] { //$NON-NLS-1$
                value }), isSelected, hasFocus, row, column);
    }
}
