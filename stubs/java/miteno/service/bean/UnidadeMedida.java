// Stand-in for the Miteno server's client library: a product's unit of measure.
package miteno.service.bean;

import java.io.Serializable;

public class UnidadeMedida implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sigla;
	private final boolean fracionaria;

	public UnidadeMedida(String sigla, boolean fracionaria) {
		this.sigla = sigla;
		this.fracionaria = fracionaria;
	}

	/** Whether a quantity may have decimals (the keypad's point key). */
	public boolean isFracionaria() {
		return fracionaria;
	}
}
