/*
 * Shows the lines of a sale as a nine-column table: product code and description, discount,
 * quantity, sales-intention value, unit price, line total, stock, and a final column that carries
 * the ItemVenda itself. Discount, unit price, total and stock are asked of the controller's
 * delegate on every cell read rather than stored in the row. Headings come from the controller's
 * resource bundle, which is taken once in the constructor.
 */
package miteno.desktop.gui.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ResourceBundle;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;

// TODO : Ordenar os elementos da tabela
public class ItemVendaTableModel extends GenericListTableModel<ItemVenda> {

    private static final long serialVersionUID = -3334100493232443819L;

    private final MitenoCentralController mitenoCentralController;

    private ResourceBundle resourceBundle;

    public ItemVendaTableModel(MitenoCentralController mitenoCentralController) {
        super();
        this.mitenoCentralController = mitenoCentralController;
        // The bundle is captured at construction, so headings keep using the bundle that was in
        // use at that moment.
        this.resourceBundle = mitenoCentralController.getResourceBundle();
    }

    public int getColumnCount() {
        return 9;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ItemVenda itemVenda = getElement(rowIndex);
        ItemProduto itemProduto = itemVenda.getItemProduto();

        switch (columnIndex) {
            case 0:
                return itemProduto.getCodigoSDAB();
            case 1:
                return itemProduto.getProduto().getDescricao();
            case 2:
                DescontoProduto desconto = mitenoCentralController.getDelegate().findDescontoByItemVenda(itemVenda);
                // A line without a discount shows zero instead of an empty cell.
                return desconto == null ? BigDecimal.ZERO : desconto.getQuocienteDesconto();
            case 3:
                // Quantity is cut to one decimal place toward zero rather than rounded: 2.37 shows
                // as 2.3, and 2.99 as 2.9.
                return itemVenda.getQuantidade().setScale(1, RoundingMode.DOWN);
            case 4:
                return itemVenda.getIntencaoVenda();
            case 5:
                return mitenoCentralController.getDelegate().getUnitarioItemVenda(itemVenda);
            case 6:
                return mitenoCentralController.getDelegate().getTotalItemVenda(itemVenda);
            case 7:
                return mitenoCentralController.getDelegate().findEstoqueByItemProduto(itemProduto);
            case 8:
                // This column's value is the whole ItemVenda, so any renderer or editor installed
                // on it receives the item itself rather than a plain value.
                return itemVenda;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return resourceBundle.getString("produto.table.cod");
            case 1:
                return resourceBundle.getString("produto.table.descricao");
            case 2:
                return resourceBundle.getString("produto.table.desconto");
            case 3:
                return resourceBundle.getString("produto.table.quantidade");
            case 4:
                return resourceBundle.getString("produto.table.registrointecaovenda");
            case 5:
                return resourceBundle.getString("produto.table.precounitario");
            case 6:
                return resourceBundle.getString("produto.table.total");
            case 7:
                return resourceBundle.getString("produto.table.quantidade.estoque");
            case 8:
                return ""; //$NON-NLS-1$
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the item column can be edited, which lets an editor installed there be activated;
        // all other cells stay fixed.
        return columnIndex == 8;
    }
}
