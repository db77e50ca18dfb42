// Stand-in for the Miteno server's client library: thrown when an item's quantity is above the store's stock.
package miteno.service;

public class EstoqueInsuficienteException extends Exception {

	private static final long serialVersionUID = 1L;
}
