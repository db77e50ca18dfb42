/*
 * Stands between the desktop UI and the remote MitenoService. Login, ping, the system version,
 * store lookup and the sale itself go to a service obtained from MitenoServiceFactory on every
 * call. Product, stock, discount, payment, posto and efetivo lookups, along with price totals, are
 * answered by the CachedService that loadCacheService builds. loadCacheEstoque and
 * loadCacheDescontos swap out one part of an existing cache and need it already built.
 * realizarVenda combines cached price totals with the remote sale call.
 */
package miteno.desktop.control.service;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import miteno.db.service.bean.Posto;
import miteno.desktop.control.cache.CacheDescontos;
import miteno.desktop.control.cache.CacheEfetivo;
import miteno.desktop.control.cache.CacheItemEstoque;
import miteno.desktop.control.cache.CacheItemProduto;
import miteno.desktop.control.cache.CacheOpcoesPagamento;
import miteno.desktop.control.cache.CachePostos;
import miteno.desktop.utils.VendaControlada;
import miteno.exceptions.AerConsigException;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.EstoqueInsuficienteException;
import miteno.service.ProdutoSemPrecoException;
import miteno.service.MitenoService;
import miteno.service.TotalDeclaradoInvalidoException;
import miteno.service.UsuarioInvalidoException;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.Efetivo;
import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.Loja;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.Usuario;
import miteno.service.bean.Venda;

/**
 * Front for the remote MitenoService. Most lookups go through cachedService, so they throw
 * NullPointerException before loadCacheService has run or after cleanCache.
 */
public class ServiceDelegate {
	private static final Log LOG = LogFactory.getLog(ServiceDelegate.class);

	/**
	 * Page size for loading efetivos. When a page comes back shorter than this, it was the last
	 * page.
	 */
	private static final int BUSCA_EFETIVO_SIZE = 2000;

	/**
	 * Null until loadCacheService finishes, and null again after cleanCache.
	 */
	private CachedService cachedService;

	public void cleanCache() {
		cachedService = null;
	}

	public CachedService getCachedService() {
		return cachedService;
	}

	/**
	 * The factory is asked on every call; this class keeps no reference to the service.
	 */
	public MitenoService getMitenoService() {
		return MitenoServiceFactory.instance().createService();
	}

	public Usuario login(String login, String senha)
			throws UsuarioInvalidoException {
		return getMitenoService().login(login, senha);
	}

	/**
	 * Fetches the six data sets one after another. cachedService is assigned only once all of them
	 * have loaded, so if any fetch throws, the previous cache (or null) stays in place.
	 */
	public void loadCacheService(Usuario usuario)
			throws ProdutoSemPrecoException {
		LOG.info("Carregando cache de item produto...");
		CacheItemProduto cip = new CacheItemProduto(getMitenoService()
				.findAllItemsProduto(usuario));
		CacheEfetivo cef = buscaEfetivos();

		LOG.info("Carregando cache de item estoque...");
		CacheItemEstoque cie = new CacheItemEstoque(getMitenoService()
				.findAllItemEstoque(usuario));

		LOG.info("Carregando cache de descontos...");
		CacheDescontos cd = new CacheDescontos(getMitenoService()
				.findAllDescontosVenda(),
				getMitenoService().findAllDescontosProduto());

		LOG.info("Carregando cache de formas de pagamento...");
		CacheOpcoesPagamento cop = new CacheOpcoesPagamento(getMitenoService()
				.findAllOpcoesPagamento());

		LOG.info("Carregando cache de postos...");
		CachePostos cposto = new CachePostos(getMitenoService()
				.buscaTodosOsPostos());
		cachedService = new CachedService(cip, cef, cd, cie, cop, cposto);
	}

	/**
	 * Loads every efetivo in pages. For example, with 4500 records the pages hold 2000, 2000 and
	 * 500, and the loop stops after the short page. With exactly 4000 records, a third call
	 * returns 0 and ends the loop.
	 */
	private CacheEfetivo buscaEfetivos() {
		int firstResult = 0;
		// 25000 only presizes the list. Larger result sets still fit, because the list grows as
		// needed.
		List<Efetivo> todos = new ArrayList<Efetivo>(25000);
		List<Efetivo> result;
		do {
			// The pattern pads both bounds to five digits, so the first page logs "00000 a 02000".
			String logMessage = MessageFormat.format(
					"Carregando cache de efetivos: {0,number,00000} a {1,number,00000}",
					firstResult, firstResult + BUSCA_EFETIVO_SIZE);
			LOG.info(logMessage);
			result = getMitenoService().findAllEfetivos(firstResult,
					BUSCA_EFETIVO_SIZE);
			todos.addAll(result);
			// The offset advances by the count actually returned, not by the page size.
			firstResult += result.size();
			LOG.info("Carregado...");
		} while (result.size() == BUSCA_EFETIVO_SIZE);
		return new CacheEfetivo(todos);
	}

	/**
	 * Replaces only the stock part of the cache. It throws NullPointerException if
	 * loadCacheService has not run.
	 */
	public void loadCacheEstoque(Usuario usuario) {
		CacheItemEstoque cie = new CacheItemEstoque(getMitenoService()
				.findAllItemEstoque(usuario));
		cachedService.setCacheItemEstoque(cie);
	}

	/**
	 * Replaces only the discount part of the cache, re-reading both sale and product discounts.
	 */
	public void loadCacheDescontos(Usuario usuario) {
		CacheDescontos cd = new CacheDescontos(getMitenoService()
				.findAllDescontosVenda(),
				getMitenoService().findAllDescontosProduto());
		cachedService.setCacheDescontos(cd);
	}

	public List<ItemProduto> findItemProdutoByDescricao(String descricao) {
		return cachedService.findItemProdutoByDescricao(descricao);
	}

	/**
	 * Fetched remotely on each call, not cached.
	 */
	private Loja findById(Integer num) {
		return getMitenoService().findLojaById(num);
	}

	public RetornoVenda realizarVenda(VendaControlada vendaControlada)
			throws VendaForaMargemException, EstoqueInsuficienteException,
			TotalDeclaradoInvalidoException,
			AssociacaoInvalidaEntreCpfEEfetivo,
			OrganizacaoMilitarInvalidaException, DataVendaInvalidaParaAluno,
			IOException, AerConsigException {
		// The total before discounts, minus the total with discounts, gives the total discount.
		// For example, 100.00 and 90.00 give 10.00.
		BigDecimal valorTotalDaVenda = vendaControlada.asVenda().calcularValorTotalDaVenda();
		BigDecimal valorVendaComDescontos = getTotalVenda(vendaControlada.asVenda());
		BigDecimal valorTotalDesconto = valorTotalDaVenda.subtract(valorVendaComDescontos);
		// The service receives the sale, the discounted total, the updated discount value and the
		// total discount.
		return getMitenoService().realizarVenda(vendaControlada.asVenda(), getTotalVenda(vendaControlada.asVenda()), getValorDescontoAtualizado(vendaControlada.asVenda()), valorTotalDesconto);
	}

	private BigDecimal getValorDescontoAtualizado(Venda venda) {
		return cachedService.getValorDescontoAtualizado(venda);
	}

	public ItemProduto findItemProdutoBySDAB(String sdab) {
		return cachedService.findItemProdutoBySDAB(sdab);
	}

	public List<Posto> buscarPostosTodosAlunos() {
		return cachedService.buscarPostosTodosAlunos();
	}

	public List<Posto> buscarPostosAlunosEnsinoSuperior() {
		return cachedService.buscarPostosAlunosEnsinoSuperior();
	}

	public List<Posto> buscarPostosAlunosEnsinoNaoSuperior() {
		return cachedService.buscarPostosAlunosEnsinoNaoSuperior();
	}

	public Efetivo findEfetivoBySaram(String saram) {
		return cachedService.findEfetivoBySaram(saram);
	}

	public Efetivo findEfetivoByIdentificacao(String identificacao) {
		return cachedService.findEfetivoByIdentificacao(identificacao);
	}

	public Efetivo findEfetivoByCpf(String cpf) {
		return cachedService.findEfetivoByCpf(cpf);
	}

	public BigDecimal findEstoqueByItemProduto(ItemProduto item) {
		return cachedService.findEstoqueByItemProduto(item);
	}

	public DescontoProduto findDescontoByItemVenda(ItemVenda item) {
		return cachedService.findDescontoByItemVenda(item);
	}

	public DescontoVenda findDescontoByVenda(Venda venda) {
		return cachedService.findDescontoByVenda(venda);
	}

	public List<OpcoesFormaPagamento> findOpcoesPagamentoByVenda(Venda venda) {
		return cachedService.findOpcoesPagamentoByVenda(venda);
	}

	public List<DescontoVenda> findAllDescontoVenda() {
		return cachedService.findAllDescontosVenda();
	}

	public BigDecimal getTotalVendaSemDesconto(Venda venda) {
		return cachedService.getTotalVendaSemDesconto(venda);
	}

	public BigDecimal getUnitarioItemVenda(ItemVenda itemVenda) {
		return cachedService.getUnitarioItemVenda(itemVenda);
	}

	public BigDecimal getTotalItemVenda(ItemVenda itemVenda) {
		return cachedService.getTotalItemVenda(itemVenda);
	}

	public ItemEstoque findItemEstoqueByItemProduto(ItemProduto item) {
		cachedService.findItemEstoqueByItemProduto(item);
		return cachedService.findItemEstoqueByItemProduto(item);
	}

	public BigDecimal getTotalVenda(Venda venda) {
		return cachedService.getTotalVenda(venda);
	}

	public void ping() {
		getMitenoService().ping();
	}

	/**
	 * The store is fetched remotely by the user's store number, and the cache then builds the
	 * NotaFiscal.
	 */
	public NotaFiscal imprimirCupom(Venda venda) {
		return cachedService.imprimirCupom(venda,
				findById(venda.getUsuario().getNumeroLoja()));
	}

	public void calculaIntencaoVenda(ItemVenda itemVenda) {
		cachedService.calculaIntencaoVenda(itemVenda);
	}

	public String getVersaoSistema() {
		return getMitenoService().getVersaoSistema();
	}

	public List<Posto> buscarPostosMilitar() {
		return cachedService.buscarPostosMilitar();
	}

}
