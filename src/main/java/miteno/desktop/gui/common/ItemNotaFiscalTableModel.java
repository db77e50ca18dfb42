/*
 * Table model for the item lines of a sale, in six columns: SDAB code, product description,
 * discount quotient, quantity, unit price and line total. The code and description come from the
 * item's ItemProduto. The discount, unit price and total come through the controller's
 * ServiceDelegate, which answers from its cache, so the cache must be loaded before rows are
 * shown. Column headers are read from the resource bundle under the produto.table keys.
 */
package miteno.desktop.gui.common;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;

public class ItemNotaFiscalTableModel extends GenericListTableModel<ItemVenda> {
	
	private static final long serialVersionUID = 2489421395072956944L;

	private ResourceBundle resourceBundle;
	private final MitenoCentralController mitenoCentralController;
	
	public ItemNotaFiscalTableModel(MitenoCentralController mitenoCentralController, ResourceBundle resourceBundle) {
		this.mitenoCentralController = mitenoCentralController;
		this.resourceBundle = resourceBundle;
	}
	
	@Override
	public int getColumnCount() {
		return 6;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ItemVenda itemVenda = getElement(rowIndex);
		ItemProduto itemProduto = itemVenda.getItemProduto();
		switch(columnIndex) {
		case 0: return itemProduto.getCodigoSDAB();
		case 1: {
			return itemProduto.getProduto().getDescricao();
		}
		case 2: {
			DescontoProduto desconto = mitenoCentralController.getDelegate().findDescontoByItemVenda(itemVenda);
			// An item with no product discount shows a zero quotient.
			return desconto == null ? BigDecimal.ZERO : desconto.getQuocienteDesconto();
		}
		case 3: return itemVenda.getQuantidade();
		case 4: return mitenoCentralController.getDelegate().getUnitarioItemVenda(itemVenda);
		case 5: return mitenoCentralController.getDelegate().getTotalItemVenda(itemVenda);
		// Column indexes outside 0 to 5 throw here, where DescontoVendaTableModel returns null.
		default: throw new IllegalArgumentException();
		}
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
		case 0: return resourceBundle.getString("produto.table.cod");
		case 1: return resourceBundle.getString("produto.table.descricao");
		case 2: return resourceBundle.getString("produto.table.desconto");
		case 3: return resourceBundle.getString("produto.table.quantidade");
		case 4: return resourceBundle.getString("produto.table.precounitario");
		case 5: return resourceBundle.getString("produto.table.total");
		default: throw new IllegalArgumentException();
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// AbstractTableModel.setValueAt does nothing, so values written to a cell are discarded
		// and the items stay unchanged.
		super.setValueAt(value, rowIndex, columnIndex);
	}
}
