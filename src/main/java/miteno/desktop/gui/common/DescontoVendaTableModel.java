/*
 * Table model that shows each DescontoVenda in two columns: its minimum value and its discount
 * quotient. Any other column index gives null.
 */
package miteno.desktop.gui.common;

import java.util.ResourceBundle;

import miteno.service.bean.DescontoVenda;

public class DescontoVendaTableModel extends GenericListTableModel<DescontoVenda> {

	private static final long serialVersionUID = -749393144924054328L;

	private ResourceBundle resourceBundle;

	public DescontoVendaTableModel(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
	
	@Override
	public int getColumnCount() {
		return 2;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		DescontoVenda descontoVenda = getElement(rowIndex);
		switch(columnIndex) {
		case 0: return descontoVenda.getValorMinimo();
		case 1: return descontoVenda.getQuocienteDesconto();
		default: return null;
		}
	}
}
