/*
 * Shows Number cell values as currency text in a locale, which is the JVM default unless one is
 * given. A null value shows an empty cell.
 */
package miteno.desktop.gui.common;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CurrencyTableCellRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1987186533691080307L;

	private Locale locale;

	public CurrencyTableCellRender() {
		this(Locale.getDefault());
	}

	public CurrencyTableCellRender(Locale locale) {
		this.locale = locale;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// A value that is not a Number throws ClassCastException.
		Number n = (Number) value;
		// For example, 12.5 with Locale.US becomes "$12.50".
		NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);

		return super.getTableCellRendererComponent(table,
				(n == null) ? "" : formatter.format(n), isSelected, hasFocus,
				row, column);
	}
}
