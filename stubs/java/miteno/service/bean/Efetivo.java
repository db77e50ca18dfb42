// Stand-in for the Miteno server's client library: a member of the staff register; equal by SARAM.
package miteno.service.bean;

import java.io.Serializable;

import miteno.db.service.bean.Posto;

public class Efetivo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String saram;
	private final String identificacao;
	private final String cpf;
	private final String nome;
	private final String nomeGuerra;
	private final Posto posto;
	private final String email;
	private final String telefone;
	private final String especialidade;
	private final String unidadePagadora;

	public Efetivo(String saram, String identificacao, String cpf, String nome, String nomeGuerra,
			Posto posto, String email, String telefone, String especialidade, String unidadePagadora) {
		this.saram = saram;
		this.identificacao = identificacao;
		this.cpf = cpf;
		this.nome = nome;
		this.nomeGuerra = nomeGuerra;
		this.posto = posto;
		this.email = email;
		this.telefone = telefone;
		this.especialidade = especialidade;
		this.unidadePagadora = unidadePagadora;
	}

	public String getSaram() {
		return saram;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public String getCpf() {
		return cpf;
	}

	public String getNome() {
		return nome;
	}

	public String getNomeGuerra() {
		return nomeGuerra;
	}

	public Posto getPosto() {
		return posto;
	}

	/** The rank's SIGPES code. */
	public String getSiglaPosto() {
		return posto.getCodigoSigpes();
	}

	public String getEmail() {
		return email;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getEspecialidade() {
		return especialidade;
	}

	public String getUnidadePagadora() {
		return unidadePagadora;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Efetivo && saram.equals(((Efetivo) obj).saram);
	}

	@Override
	public int hashCode() {
		return saram.hashCode();
	}
}
