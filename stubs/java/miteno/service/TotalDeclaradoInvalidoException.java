// Stand-in for the Miteno server's client library: thrown when the total or discount the client declares differs from the server's.
package miteno.service;

public class TotalDeclaradoInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;
}
