/*
 * Shows sale items as a four-column table. Code and description come from the item's product, a
 * stock figure is fetched from the controller's delegate on every read of that column, and the
 * last column holds the item's sales-intention value. Headings come from the resource bundle. An
 * unknown column index raises IllegalArgumentException in both getValueAt and getColumnName.
 */
package miteno.desktop.gui.common;

import java.util.ResourceBundle;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;

public class ItemRegistroIntencaoVendaTableModel extends GenericListTableModel<ItemVenda> {
    private static final long serialVersionUID = 4084236009748621391L;

    private final MitenoCentralController mitenoCentralController;

    private ResourceBundle resourceBundle;

    public ItemRegistroIntencaoVendaTableModel(MitenoCentralController mitenoCentralController,
            ResourceBundle resourceBundle) {
        super();
        this.mitenoCentralController = mitenoCentralController;
        this.resourceBundle = resourceBundle;
    }

    public int getColumnCount() {
        return 4;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ItemVenda itemVenda = getElement(rowIndex);
        // Every column except the sales-intention value reads from the linked ItemProduto, so it
        // is resolved once per call.
        ItemProduto itemProduto = itemVenda.getItemProduto();

        switch (columnIndex) {
            case 0:
                return itemProduto.getCodigoSDAB();
            case 1:
                return itemProduto.getProduto().getDescricao();
            case 2:
                // Looked up anew on each call, so the shown stock follows the delegate's current
                // answer whenever the table repaints.
                return mitenoCentralController.getDelegate().findEstoqueByItemProduto(itemProduto);
            case 3:
                return itemVenda.getIntencaoVenda();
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
                return resourceBundle.getString("produto.table.quantidade.estoque");
            case 3:
                return resourceBundle.getString("produto.table.registrointecaovenda");
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        super.setValueAt(value, rowIndex, columnIndex);
    }

}
