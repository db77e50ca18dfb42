// Stand-in for the Miteno server's client library: a line of a sale; equal by its item, so a sale
// holds a product once.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ItemVenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private ItemProduto itemProduto;
	private BigDecimal quantidade;
	private BigDecimal precoUnitario;
	private BigDecimal intencaoVenda;

	public ItemProduto getItemProduto() {
		return itemProduto;
	}

	public void setItemProduto(ItemProduto itemProduto) {
		this.itemProduto = itemProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	/** The quantity wanted beyond what the store can supply. */
	public BigDecimal getIntencaoVenda() {
		return intencaoVenda;
	}

	public void setIntencaoVenda(BigDecimal intencaoVenda) {
		this.intencaoVenda = intencaoVenda;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemVenda && itemProduto.equals(((ItemVenda) obj).itemProduto);
	}

	@Override
	public int hashCode() {
		return itemProduto.hashCode();
	}
}
