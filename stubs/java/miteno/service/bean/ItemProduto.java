// Stand-in for the Miteno server's client library: a product under its SDAB code; equal when the
// codes are equal.
package miteno.service.bean;

import java.io.Serializable;

public class ItemProduto implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String codigoSDAB;
	private final Produto produto;

	public ItemProduto(String codigoSDAB, Produto produto) {
		this.codigoSDAB = codigoSDAB;
		this.produto = produto;
	}

	public String getCodigoSDAB() {
		return codigoSDAB;
	}

	public Produto getProduto() {
		return produto;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemProduto && codigoSDAB.equals(((ItemProduto) obj).codigoSDAB);
	}

	@Override
	public int hashCode() {
		return codigoSDAB.hashCode();
	}
}
