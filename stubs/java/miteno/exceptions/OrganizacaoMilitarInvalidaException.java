// Stand-in for the Miteno server's client library: thrown when the sale's OM is not a known one.
package miteno.exceptions;

public class OrganizacaoMilitarInvalidaException extends Exception {

	private static final long serialVersionUID = 1L;
}
