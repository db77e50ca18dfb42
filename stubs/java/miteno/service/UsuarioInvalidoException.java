// Stand-in for the Miteno server's client library: thrown when the login is unknown.
package miteno.service;

public class UsuarioInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;
}
