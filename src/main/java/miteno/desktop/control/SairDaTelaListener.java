package miteno.desktop.control;

/**
 * Implementations return false to keep the user on the current screen.
 */
public interface SairDaTelaListener {

	/**
	 *
	 * @return <code>true</code> caso o evento onSairDaTela tenha permitido a saida
	 */
	boolean onSairDaTela();
}
