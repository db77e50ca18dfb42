// Stand-in for the Miteno server's client library: the quantity a store holds of an item.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ItemEstoque implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ItemProduto itemProduto;
	private final BigDecimal quantidade;

	public ItemEstoque(ItemProduto itemProduto, BigDecimal quantidade) {
		this.itemProduto = itemProduto;
		this.quantidade = quantidade;
	}

	public ItemProduto getItemProduto() {
		return itemProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}
}
