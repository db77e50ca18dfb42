/*
 * Tints the rows whose element passes an ApplicationRule by wrapping each column's existing
 * renderer. applyMeToTable must be called once, on a table whose model is a GenericListTableModel.
 * It records every column's renderer and installs this object in its place. For each cell, when
 * the rule matches, it temporarily switches the table's background and selection background to the
 * given colours and the selection foreground to white. It then calls the stored renderer and
 * restores the table's colours, so only that cell's component is coloured.
 */
package miteno.desktop.gui.common;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked")
public class ColorTableCellRender<T> implements TableCellRenderer {

	private static final long serialVersionUID = 9047842370080741532L;
	private Map<Integer, TableCellRenderer> originalCellRenders;
	private ApplicationRule<T> applicationRule;
	private GenericListTableModel<T> tableModel;
	private Color color;
	private Color selectedColor;

	public ColorTableCellRender(ApplicationRule<T> applicationRule, Color color,
			Color selectedColor) {
		this.applicationRule = applicationRule;
		this.color = color;
		this.selectedColor = selectedColor;
	}

	public void applyMeToTable(JTable table) {
		TableColumnModel columnModel = table.getColumnModel();
		originalCellRenders = new HashMap<Integer, TableCellRenderer>(
				columnModel.getColumnCount());
		for (int index = 0; index < columnModel.getColumnCount(); index++) {
			TableColumn column = columnModel.getColumn(index);
			TableCellRenderer cellRenderer = column.getCellRenderer();
			if (cellRenderer == null) {
				// A column with no renderer of its own gets the one the table would choose, which
				// is based on the column class.
				cellRenderer = table.getCellRenderer(0, index);
			}
			originalCellRenders.put(index, cellRenderer);
			column.setCellRenderer(this);
		}
		tableModel = (GenericListTableModel<T>) table.getModel();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		TableCellRenderer tableCellRenderer = originalCellRenders.get(column);
		Color oldColor = table.getBackground();
		Color oldSelectedColor = table.getSelectionBackground();
		Color oldForegroundSelectedColor = table.getSelectionForeground();
		if (applicationRule.apply(tableModel.getElement(row))) {
			table.setBackground(color);
			table.setSelectionBackground(selectedColor);
			table.setSelectionForeground(Color.WHITE);
		}
		Component ret = tableCellRenderer.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		// Restoring here keeps the tint from reaching cells whose rows fail the rule.
		table.setBackground(oldColor);
		table.setSelectionBackground(oldSelectedColor);
		table.setSelectionForeground(oldForegroundSelectedColor);
		return ret;
	}
}
