/*
 * Presents a list of ItemProduto entries as a five-column table whose last column is a checkbox
 * the user can tick, and collects the ticked entries. Each row holds an ItemProdutoWrapper that
 * pairs the item with its selection flag. Items come in through addElementsPuro, which wraps them
 * unticked, and ticked ones go out through getSelecionados. Column headings come from the resource
 * bundle, and the stock column is fetched from the controller's delegate each time a cell is read.
 */
package miteno.desktop.gui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.ItemProduto;

public class ItemProdutoTableModel extends GenericListTableModel<ItemProdutoWrapper> {
    private static final long serialVersionUID = -6698371245769257079L;

    private ResourceBundle resourceBundle;

    /**
     * Source of the stock figure for column 2. It is queried on every getValueAt call for that
     * column, and nothing is cached here.
     */
    private final MitenoCentralController centralController;

    public ItemProdutoTableModel(ResourceBundle resourceBundle, MitenoCentralController mitenoCentralController) {
        super();
        this.resourceBundle = resourceBundle;
        this.centralController = mitenoCentralController;
    }

    public ItemProdutoTableModel(List<ItemProdutoWrapper> itens, ResourceBundle resourceBundle,
            MitenoCentralController mitenoCentralController) {
        super(itens);
        this.resourceBundle = resourceBundle;
        this.centralController = mitenoCentralController;
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ItemProdutoWrapper item = getElement(rowIndex);
        switch (columnIndex) {
            case 0:
                return item.getItemProduto().getCodigoSDAB();
            case 1:
                return item.getItemProduto().getProduto().getDescricao();
            case 2:
                return centralController.getDelegate().findEstoqueByItemProduto(item.getItemProduto());
            case 3:
                return item.getItemProduto().getProduto().getPrecoAtual();
            case 4:
                return item.getSelecionado();
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return resourceBundle.getString("produto.cod.table");
            case 1:
                return resourceBundle.getString("produto.descricao.table");
            case 2:
                return resourceBundle.getString("produto.table.quantidade.estoque");
            case 3:
                return resourceBundle.getString("produto.precounitario.table");
            case 4:
                return ""; //$NON-NLS-1$
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Number.class;
            case 3:
                return Number.class;
            case 4:
                // Reporting Boolean makes JTable draw and edit this column with its standard
                // checkbox renderer and editor.
                return Boolean.class;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the checkbox column can change; every other cell is read-only, which matches the
        // guard in setValueAt.
        return columnIndex == 4;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Rejects writes outside the checkbox column with IllegalArgumentException.
        if (columnIndex != 4) {
            throw new IllegalArgumentException();
        }
        ItemProdutoWrapper item = getElement(rowIndex);
        // The value is cast to Boolean, so only a Boolean, such as the checkbox editor's output,
        // fits here.
        item.setSelecionado((Boolean) value);
    }

    /**
     * Wraps each item with its flag set to false and appends the whole batch in one addElements
     * call. An empty collection passes an empty list.
     */
    public void addElementsPuro(Collection<ItemProduto> result) {
        List<ItemProdutoWrapper> wrappers = new ArrayList<ItemProdutoWrapper>(result.size());
        for (ItemProduto item : result) {
            wrappers.add(new ItemProdutoWrapper(item));
        }
        addElements(wrappers);
    }

    /**
     * Varargs form of the method above. Called with no arguments, it passes an empty list to
     * addElements.
     */
    public void addElementsPuro(ItemProduto... result) {
        List<ItemProdutoWrapper> wrappers = new ArrayList<ItemProdutoWrapper>(result.length);
        for (ItemProduto item : result) {
            wrappers.add(new ItemProdutoWrapper(item));
        }
        addElements(wrappers);
    }

    /**
     * Returns a new list, in row order, holding the ItemProduto of each wrapper whose flag is
     * true. With nothing ticked, the list is empty.
     */
    public List<ItemProduto> getSelecionados() {
        List<ItemProduto> ret = new ArrayList<ItemProduto>();
        for (ItemProdutoWrapper wrapper : getElements()) {
            if (wrapper.getSelecionado()) {
                ret.add(wrapper.getItemProduto());
            }
        }
        return ret;
    }
}
