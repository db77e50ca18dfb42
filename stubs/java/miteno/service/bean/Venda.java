// Stand-in for the Miteno server's client library: a sale with its items, payment, sale type and
// buyer; the server gives it a number and a date when it accepts it.
package miteno.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import miteno.db.service.bean.Posto;
import miteno.venda.db.hibernate.bean.venda.RepresentanteOM;

public class Venda implements Serializable {

	private static final long serialVersionUID = 1L;

	private enum Tipo {
		MILITAR, ALFAIATE, OM, ALUNO, ALUNO_ENSINO_SUPERIOR, ALUNO_ENSINO_NAO_SUPERIOR
	}

	private Integer numero;
	private Date data;
	private Usuario usuario;
	private List<ItemVenda> itemVenda = new ArrayList<ItemVenda>();
	private FormaPagamento formaPagamento;
	private OpcoesFormaPagamento opcaoPagamento;
	private Tipo tipo;
	private boolean possuiIntencaoVenda;

	private String saram;
	private String identificacao;
	private String cpf;
	private String rg;
	private String nome;
	private String nomeGuerra;
	private String email;
	private String telefone;
	private String especialidade;
	private String om;
	private Posto posto;
	private RepresentanteOM representante;

	/** The sale's number, given by the server. */
	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	/** The sale's date, given by the server. */
	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public List<ItemVenda> getItemVenda() {
		return itemVenda;
	}

	public void addItemVenda(ItemVenda... itens) {
		Collections.addAll(itemVenda, itens);
	}

	public void removeItemVenda(ItemVenda... itens) {
		itemVenda.removeAll(Arrays.asList(itens));
	}

	/** Sum of unit price x quantity, at scale 2. */
	public BigDecimal calcularValorTotalDaVenda() {
		BigDecimal total = BigDecimal.ZERO;
		for (ItemVenda item : itemVenda) {
			total = total.add(item.getPrecoUnitario().multiply(item.getQuantidade()));
		}
		return total.setScale(2, RoundingMode.HALF_UP);
	}

	public FormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(FormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	public OpcoesFormaPagamento getOpcaoPagamento() {
		return opcaoPagamento;
	}

	public void setOpcaoPagamento(OpcoesFormaPagamento opcaoPagamento) {
		this.opcaoPagamento = opcaoPagamento;
	}

	public void setPossuiIntencaoVenda(boolean possuiIntencaoVenda) {
		this.possuiIntencaoVenda = possuiIntencaoVenda;
	}

	/* -- Sale type */

	public boolean isVendaMilitar() {
		return tipo == Tipo.MILITAR;
	}

	public void setVendaMilitar() {
		tipo = Tipo.MILITAR;
	}

	public boolean isVendaAlfaiate() {
		return tipo == Tipo.ALFAIATE;
	}

	public void setVendaAlfaiate() {
		tipo = Tipo.ALFAIATE;
	}

	public boolean isVendaOM() {
		return tipo == Tipo.OM;
	}

	public void setVendaOM() {
		tipo = Tipo.OM;
	}

	/** A student sale, before or after the rank's education is known. */
	public boolean isVendaParaAluno() {
		return tipo == Tipo.ALUNO || tipo == Tipo.ALUNO_ENSINO_SUPERIOR
				|| tipo == Tipo.ALUNO_ENSINO_NAO_SUPERIOR;
	}

	/** A student sale whose rank is not chosen yet. */
	public void setVendaParaAluno() {
		tipo = Tipo.ALUNO;
	}

	public boolean isVendaParaAlunoEnsinoSuperior() {
		return tipo == Tipo.ALUNO_ENSINO_SUPERIOR;
	}

	public void setVendaParaAlunoEnsinoSuperior() {
		tipo = Tipo.ALUNO_ENSINO_SUPERIOR;
	}

	public boolean isVendaParaAlunoEnsinoNaoSuperior() {
		return tipo == Tipo.ALUNO_ENSINO_NAO_SUPERIOR;
	}

	public void setVendaParaAlunoEnsinoNaoSuperior() {
		tipo = Tipo.ALUNO_ENSINO_NAO_SUPERIOR;
	}

	/** Every sale but an OM's is made to a person. */
	public boolean isVendaParaPessoa() {
		return tipo != Tipo.OM;
	}

	/* -- Buyer */

	public String getSaram() {
		return saram;
	}

	public void setSaram(String saram) {
		this.saram = saram;
	}

	public String getIdentificacaoEfetivo() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/** Whether the CPF holds any digit (a blank masked field holds none). */
	public boolean isCpfPreenchido() {
		return cpf != null && !cpf.replaceAll("\\D", "").isEmpty();
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeGuerra() {
		return nomeGuerra;
	}

	public void setNomeGuerra(String nomeGuerra) {
		this.nomeGuerra = nomeGuerra;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getEspecialidade() {
		return especialidade;
	}

	public void setEspecialidade(String especialidade) {
		this.especialidade = especialidade;
	}

	public String getOrganizacaoMilitar() {
		return om;
	}

	public void setOm(String om) {
		this.om = om;
	}

	/** The rank's name, or null without a rank. */
	public String getPosto() {
		return posto == null ? null : posto.getNome();
	}

	/** The rank's SIGPES code, or null without a rank. */
	public String getSiglaPosto() {
		return posto == null ? null : posto.getCodigoSigpes();
	}

	public void setPosto(Posto posto) {
		this.posto = posto;
	}

	public RepresentanteOM getRepresentante() {
		return representante;
	}

	public void setRepresentante(RepresentanteOM representante) {
		this.representante = representante;
	}
}
