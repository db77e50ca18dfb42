// Stand-in for the Miteno server's client library: a discount on one product.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class DescontoProduto implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ItemProduto itemProduto;
	private final BigDecimal quocienteDesconto;

	public DescontoProduto(ItemProduto itemProduto, BigDecimal quocienteDesconto) {
		this.itemProduto = itemProduto;
		this.quocienteDesconto = quocienteDesconto;
	}

	public ItemProduto getItemProduto() {
		return itemProduto;
	}

	/** The fraction taken off, 0.05 for 5%. */
	public BigDecimal getQuocienteDesconto() {
		return quocienteDesconto;
	}
}
