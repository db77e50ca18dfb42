// Stand-in for the Miteno server's client library: a sale discount, given from a minimum sale value.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class DescontoVenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private final BigDecimal valorMinimo;
	private final BigDecimal quocienteDesconto;

	public DescontoVenda(BigDecimal valorMinimo, BigDecimal quocienteDesconto) {
		this.valorMinimo = valorMinimo;
		this.quocienteDesconto = quocienteDesconto;
	}

	public BigDecimal getValorMinimo() {
		return valorMinimo;
	}

	/** The fraction taken off, 0.05 for 5%. */
	public BigDecimal getQuocienteDesconto() {
		return quocienteDesconto;
	}
}
