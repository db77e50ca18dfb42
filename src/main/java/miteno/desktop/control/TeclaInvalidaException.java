/*
 * Exception carrying the rejected TeclaTeclado key, whose enum name appears in the message, e.g.
 * "Tecla invalida: PONTO".
 */
package miteno.desktop.control;

import miteno.desktop.exception.MitenoDesktopException;

public class TeclaInvalidaException extends MitenoDesktopException {

	private static final long serialVersionUID = 3019764487928736495L;

	private TeclaTeclado tecla;

	public TeclaInvalidaException(TeclaTeclado tecla) {
		super("Tecla invalida: " + tecla);
		this.tecla = tecla;
	}

	public TeclaTeclado getTecla() {
		return tecla;
	}
	
}
