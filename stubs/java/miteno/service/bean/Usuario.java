// Stand-in for the Miteno server's client library: the logged-in seller and the store they sell for.
package miteno.service.bean;

import java.io.Serializable;

public class Usuario implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String usuario;
	private final Integer numeroLoja;

	public Usuario(String usuario, Integer numeroLoja) {
		this.usuario = usuario;
		this.numeroLoja = numeroLoja;
	}

	/** The login. */
	public String getUsuario() {
		return usuario;
	}

	public Integer getNumeroLoja() {
		return numeroLoja;
	}
}
