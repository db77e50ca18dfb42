// Stand-in for the Miteno server's client library: thrown when a student's rank may not buy yet.
package miteno.exceptions;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DataVendaInvalidaParaAluno extends Exception {

	private static final long serialVersionUID = 1L;

	private final String codigoPosto;
	private final LocalDate dataDisponivel;

	public DataVendaInvalidaParaAluno(String codigoPosto, LocalDate dataDisponivel) {
		this.codigoPosto = codigoPosto;
		this.dataDisponivel = dataDisponivel;
	}

	public String getCodigoPosto() {
		return codigoPosto;
	}

	/** The first day the rank's students may buy, as dd/MM/yyyy. */
	public String getDataDisponivelFormatada() {
		return dataDisponivel.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}
}
