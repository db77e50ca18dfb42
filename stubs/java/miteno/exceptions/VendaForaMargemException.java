// Stand-in for the Miteno server's client library: thrown when a payroll-deduction sale's total
// is above the efetivo's margin.
package miteno.exceptions;

import java.math.BigDecimal;

public class VendaForaMargemException extends Exception {

	private static final long serialVersionUID = 1L;

	private final BigDecimal totalVenda;
	private final BigDecimal valorTotalMargemAerConsig;

	public VendaForaMargemException(BigDecimal totalVenda, BigDecimal valorTotalMargemAerConsig) {
		this.totalVenda = totalVenda;
		this.valorTotalMargemAerConsig = valorTotalMargemAerConsig;
	}

	public BigDecimal getTotalVenda() {
		return totalVenda;
	}

	public BigDecimal getValorTotalMargemAerConsig() {
		return valorTotalMargemAerConsig;
	}
}
