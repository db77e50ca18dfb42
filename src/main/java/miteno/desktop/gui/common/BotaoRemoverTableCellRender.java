/*
 * Shows and edits a table cell as a centred cancel-icon label that removes that row's ItemVenda.
 * Rendering reuses one label. Editing builds a new label each time, and a click on it stops
 * editing and then passes the captured item to RemoverItemVendaListener. Both labels take the
 * table's selected or normal colours through alterarBotao. The editor reports null as its value,
 * so it writes no data back to the model.
 */
package miteno.desktop.gui.common;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import miteno.service.bean.ItemVenda;

public class BotaoRemoverTableCellRender extends DefaultCellEditor implements
		TableCellRenderer {

	private static final long serialVersionUID = 48419229923870242L;

	private JLabel label;

	private RemoverItemVendaListener listener;

	public BotaoRemoverTableCellRender(RemoverItemVendaListener listener) {
		// DefaultCellEditor needs an editor component. The checkbox is never shown, because
		// getTableCellEditorComponent returns its own label.
		super(new JCheckBox());
		this.listener = listener;
		label = new JLabel();
		label.setIcon(new ImageIcon(getClass().getClassLoader().getResource(
				"button_cancel.png")));
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setBorder(null);
		label.setOpaque(true);

		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				fireEditingStopped();
			}
		});		
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, final int row, int column) {
		// A cell value that is not an ItemVenda throws ClassCastException here.
		final ItemVenda itemVenda = (ItemVenda) value;
		// A new label per edit keeps one click listener bound to this row's item. Reusing one
		// label would pile up listeners for earlier rows.
		JLabel labelRemover = new JLabel();
		labelRemover.setBorder(null);
		labelRemover.setOpaque(true);
		labelRemover.setHorizontalAlignment(JLabel.CENTER);
		labelRemover.setIcon(new ImageIcon(getClass().getClassLoader().getResource("button_cancel.png")));
		alterarBotao(table, isSelected, labelRemover);
		labelRemover.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The edit ends first, or this label stays over the row that takes the removed one's place.
				fireEditingStopped();
				listener.removerItemVenda(itemVenda);
			}
		});
		return labelRemover;
	}
	
	@Override
	public Object getCellEditorValue() {
		// JTable passes this null to the model's setValueAt when editing stops.
		return null;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		alterarBotao(table, isSelected, label);
		return label;
	}

	private void alterarBotao(JTable table, boolean isSelected,
			JComponent removerBt) {
		if (isSelected) {
			removerBt.setForeground(table.getSelectionForeground());
			removerBt.setBackground(table.getSelectionBackground());
		} else {
			removerBt.setForeground(table.getForeground());
			removerBt.setBackground(table.getBackground());
		}
	}
}
