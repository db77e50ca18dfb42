package miteno.desktop.control;

/**
 * Mapeia as teclas que estão no teclado 
 *
 */
public enum TeclaTeclado {
	TECLA_0("0", 48),
	TECLA_1("1", 49), 
	TECLA_2("2", 50),
	TECLA_3("3", 51), 
	TECLA_4("4", 52),
	TECLA_5("5", 53),
	TECLA_6("6", 54),
	TECLA_7("7", 55),
	TECLA_8("8", 56),
	TECLA_9("9", 57),
	/**
	 * getKeyCode unboxes keyCode, so it throws NullPointerException for PONTO and LIMPAR.
	 */
	PONTO(".", null),
	/**
	 * Has no text and no key code.
	 */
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
