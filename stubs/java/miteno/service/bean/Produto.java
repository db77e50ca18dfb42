// Stand-in for the Miteno server's client library: a product with its current price and unit.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Produto implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String descricao;
	private final BigDecimal precoAtual;
	private final UnidadeMedida unidadeMedida;

	public Produto(String descricao, BigDecimal precoAtual, UnidadeMedida unidadeMedida) {
		this.descricao = descricao;
		this.precoAtual = precoAtual;
		this.unidadeMedida = unidadeMedida;
	}

	public String getDescricao() {
		return descricao;
	}

	public BigDecimal getPrecoAtual() {
		return precoAtual;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
}
