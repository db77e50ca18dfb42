/*
 * Pairs an ItemProduto with a Boolean selection flag, which the constructor sets to false and
 * setSelecionado changes. ItemProdutoTableModel keeps one wrapper per row and reads this flag for
 * its checkbox column.
 */
package miteno.desktop.gui.common;

import java.io.Serializable;

import miteno.service.bean.ItemProduto;

public class ItemProdutoWrapper implements Serializable {

    private static final long serialVersionUID = -8253383917184405324L;

    private ItemProduto itemProduto;

    private Boolean selecionado;

    public ItemProdutoWrapper(ItemProduto itemProduto) {
        super();
        this.itemProduto = itemProduto;
        this.selecionado = Boolean.FALSE;
    }

    public ItemProduto getItemProduto() {
        return itemProduto;
    }

    public void setItemProduto(ItemProduto itemProduto) {
        this.itemProduto = itemProduto;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

}
