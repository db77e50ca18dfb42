// Stand-in for the Miteno server's client library: a store, by number and name.
package miteno.service.bean;

import java.io.Serializable;

public class Loja implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Integer numero;
	private final String nome;

	public Loja(Integer numero, String nome) {
		this.numero = numero;
		this.nome = nome;
	}

	public Integer getNumero() {
		return numero;
	}

	public String getNome() {
		return nome;
	}
}
