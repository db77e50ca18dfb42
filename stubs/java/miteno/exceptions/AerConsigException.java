// Stand-in for the Miteno server's client library: thrown when the payroll-deduction system refused the sale.
package miteno.exceptions;

public class AerConsigException extends Exception {

	private static final long serialVersionUID = 1L;
}
