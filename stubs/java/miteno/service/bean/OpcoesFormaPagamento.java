// Stand-in for the Miteno server's client library: an installment option and the sale total it
// needs; equal by number of installments.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class OpcoesFormaPagamento implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer qtdeParcelas;
	private final BigDecimal valorMinimo;

	public OpcoesFormaPagamento(Integer qtdeParcelas, BigDecimal valorMinimo) {
		this.qtdeParcelas = qtdeParcelas;
		this.valorMinimo = valorMinimo;
	}

	public Integer getQtdeParcelas() {
		return qtdeParcelas;
	}

	/** The lowest sale total that may be paid in these installments. */
	public BigDecimal getValorMinimo() {
		return valorMinimo;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof OpcoesFormaPagamento
				&& Objects.equals(qtdeParcelas, ((OpcoesFormaPagamento) obj).qtdeParcelas);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(qtdeParcelas);
	}
}
