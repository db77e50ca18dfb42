// Stand-in for the Miteno server's client library: the person who buys for an OM.
package miteno.venda.db.hibernate.bean.venda;

import java.io.Serializable;

public class RepresentanteOM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;
	private String cpf;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
}
