// Stand-in for the Miteno server's client library: a rank (military or student) by its SIGPES
// code; equal by code.
package miteno.db.service.bean;

import java.io.Serializable;

public class Posto implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Categoria {
		MILITAR, ALUNO_ENSINO_SUPERIOR, ALUNO_ENSINO_NAO_SUPERIOR
	}

	private final String codigoSigpes;
	private final String nome;
	private final Categoria categoria;

	public Posto(String codigoSigpes, String nome, Categoria categoria) {
		this.codigoSigpes = codigoSigpes;
		this.nome = nome;
		this.categoria = categoria;
	}

	public String getCodigoSigpes() {
		return codigoSigpes;
	}

	public String getNome() {
		return nome;
	}

	public boolean ehDeAlunoEnsinoSuperior() {
		return categoria == Categoria.ALUNO_ENSINO_SUPERIOR;
	}

	public boolean ehDeAlunoEnsinoNaoSuperior() {
		return categoria == Categoria.ALUNO_ENSINO_NAO_SUPERIOR;
	}

	/** What the rank combos show. */
	@Override
	public String toString() {
		return nome;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Posto && codigoSigpes.equals(((Posto) obj).codigoSigpes);
	}

	@Override
	public int hashCode() {
		return codigoSigpes.hashCode();
	}
}
