// Stand-in for the Miteno server's client library: thrown when a product has no current price.
package miteno.service;

public class ProdutoSemPrecoException extends Exception {

	private static final long serialVersionUID = 1L;
}
