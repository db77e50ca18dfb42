// Stand-in for the Miteno server's client library: the remote service the client calls.
package miteno.service;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import miteno.db.service.bean.Posto;
import miteno.exceptions.AerConsigException;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.Efetivo;
import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.Loja;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.Usuario;
import miteno.service.bean.Venda;

public interface MitenoService {

	/** The user, or null for a wrong password; an unknown login throws. */
	Usuario login(String login, String senha) throws UsuarioInvalidoException;

	List<ItemProduto> findAllItemsProduto(Usuario usuario) throws ProdutoSemPrecoException;

	/** One page of the staff register. */
	List<Efetivo> findAllEfetivos(int firstResult, int maxResults);

	/** The stock of the user's store. */
	List<ItemEstoque> findAllItemEstoque(Usuario usuario);

	List<DescontoVenda> findAllDescontosVenda();

	List<DescontoProduto> findAllDescontosProduto();

	List<OpcoesFormaPagamento> findAllOpcoesPagamento();

	List<Posto> buscaTodosOsPostos();

	Loja findLojaById(Integer numero);

	/**
	 * Records the sale; totalVenda and quocienteDesconto are the total and sale discount the client
	 * computed, checked against the server's own prices and discounts.
	 */
	RetornoVenda realizarVenda(Venda venda, BigDecimal totalVenda, BigDecimal quocienteDesconto,
			BigDecimal valorTotalDesconto) throws VendaForaMargemException,
			EstoqueInsuficienteException, TotalDeclaradoInvalidoException,
			AssociacaoInvalidaEntreCpfEEfetivo, OrganizacaoMilitarInvalidaException,
			DataVendaInvalidaParaAluno, IOException, AerConsigException;

	void ping();

	String getVersaoSistema();

	Integer getMesFechamentoSistema(Integer numeroLoja);

	Integer getAnoFechamentoSistema(Integer numeroLoja);
}
