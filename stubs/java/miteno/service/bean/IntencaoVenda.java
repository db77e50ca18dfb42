// Stand-in for the Miteno server's client library: the items of a sale the store could not
// supply, with the buyer read from the sale.
package miteno.service.bean;

import java.io.Serializable;
import java.util.List;

public class IntencaoVenda implements Serializable {

	private static final long serialVersionUID = 1L;

	private Venda venda;
	private List<ItemVenda> itensIntencaoVenda;

	public void setVenda(Venda venda) {
		this.venda = venda;
	}

	public List<ItemVenda> getItensIntencaoVenda() {
		return itensIntencaoVenda;
	}

	public void setItensIntencaoVenda(List<ItemVenda> itensIntencaoVenda) {
		this.itensIntencaoVenda = itensIntencaoVenda;
	}

	public String getIdentificacao() {
		return venda.getIdentificacaoEfetivo();
	}

	public String getNome() {
		return venda.getNome();
	}

	public String getSaram() {
		return venda.getSaram();
	}

	public String getTelefone() {
		return venda.getTelefone();
	}
}
