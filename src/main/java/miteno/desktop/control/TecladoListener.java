package miteno.desktop.control;

/**
 * Implementations reject a key by throwing TeclaInvalidaException.
 */
public interface TecladoListener {
	
	/**
	 * Dispara esse evento quando alguma tecla for acionada
	 */
	void onTecladoAcionado(TeclaTeclado tecla) throws TeclaInvalidaException;

}
