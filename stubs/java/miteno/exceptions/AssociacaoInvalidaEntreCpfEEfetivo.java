// Stand-in for the Miteno server's client library: thrown when the sale's CPF is not the efetivo's.
package miteno.exceptions;

public class AssociacaoInvalidaEntreCpfEEfetivo extends Exception {

	private static final long serialVersionUID = 1L;
}
