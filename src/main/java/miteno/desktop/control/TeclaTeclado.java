/*
 * Enumerates the on-screen keypad keys, pairing each with the text it types and, for the digits,
 * the matching AWT key code.
 */
package miteno.desktop.control;

import java.awt.event.KeyEvent;

/**
 * Mapeia as teclas que estão no teclado 
 *
 */
public enum TeclaTeclado {
	TECLA_0("0", KeyEvent.VK_0),
	TECLA_1("1", KeyEvent.VK_1), 
	TECLA_2("2", KeyEvent.VK_2),
	TECLA_3("3", KeyEvent.VK_3), 
	TECLA_4("4", KeyEvent.VK_4),
	TECLA_5("5", KeyEvent.VK_5),
	TECLA_6("6", KeyEvent.VK_6),
	TECLA_7("7", KeyEvent.VK_7),
	TECLA_8("8", KeyEvent.VK_8),
	TECLA_9("9", KeyEvent.VK_9),
	/**
	 * PONTO and LIMPAR have no key code, and LIMPAR has no text either, so getRepresentacao
	 * returns null for it.
	 */
	PONTO(".", null),
	LIMPAR(null, null); // Botao especial
	
	private final String representacao;
	private final Integer keyCode;
	
	TeclaTeclado(String representacao, Integer keyCode) {
		this.representacao = representacao;
		this.keyCode = keyCode;
	}

	public String getRepresentacao() {
		return representacao;
	}
	
	public int getKeyCode() {
		return keyCode;
	}

}
