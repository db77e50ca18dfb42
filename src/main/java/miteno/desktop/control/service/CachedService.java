/*
 * Prices a sale from the client's caches: unit prices come from the product cache, item discounts
 * from the discount cache, and a sale-wide discount is then chosen by the total before any
 * discount. The same steps feed the installment options and the receipt. The stock and discount
 * caches can be replaced through their setters, so later calls use the new data; the other caches
 * are fixed at construction.
 */
package miteno.desktop.control.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import miteno.db.service.bean.Posto;
import miteno.desktop.control.cache.CacheDescontos;
import miteno.desktop.control.cache.CacheEfetivo;
import miteno.desktop.control.cache.CacheItemEstoque;
import miteno.desktop.control.cache.CacheItemProduto;
import miteno.desktop.control.cache.CacheOpcoesPagamento;
import miteno.desktop.control.cache.CachePostos;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.Efetivo;
import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.Loja;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.Venda;

/**
 * Answers lookups and prices sales from the client's caches. Money is kept at scale 2, rounded
 * half-up.
 */
public class CachedService {

	private final CacheItemProduto cacheItemProduto;
	private final CacheEfetivo cacheEfetivo;
	private CacheDescontos cacheDescontos;
	private CacheItemEstoque cacheItemEstoque;
	private final CacheOpcoesPagamento cacheOpcoesPagamento;
	private final CachePostos cachePostos;

	public CachedService(CacheItemProduto cacheItemProduto, CacheEfetivo cacheEfetivo,
			CacheDescontos cacheDescontos, CacheItemEstoque cacheItemEstoque,
			CacheOpcoesPagamento cacheOpcoesPagamento, CachePostos cachePostos) {
		this.cacheItemProduto = cacheItemProduto;
		this.cacheEfetivo = cacheEfetivo;
		this.cacheDescontos = cacheDescontos;
		this.cacheItemEstoque = cacheItemEstoque;
		this.cacheOpcoesPagamento = cacheOpcoesPagamento;
		this.cachePostos = cachePostos;
	}

	public void setCacheItemEstoque(CacheItemEstoque cacheItemEstoque) {
		this.cacheItemEstoque = cacheItemEstoque;
	}

	public void setCacheDescontos(CacheDescontos cacheDescontos) {
		this.cacheDescontos = cacheDescontos;
	}

	/* -- Products, efetivos, stock and ranks */

	public ItemProduto findItemProdutoBySDAB(String sdab) {
		return cacheItemProduto.findBySDAB(sdab);
	}

	public List<ItemProduto> findItemProdutoByDescricao(String descricao) {
		return cacheItemProduto.findByDescricao(descricao);
	}

	public Efetivo findEfetivoBySaram(String saram) {
		return cacheEfetivo.findBySaram(saram);
	}

	public Efetivo findEfetivoByIdentificacao(String identificacao) {
		return cacheEfetivo.findByIdentificacao(identificacao);
	}

	public Efetivo findEfetivoByCpf(String cpf) {
		return cacheEfetivo.findByCpf(cpf);
	}

	public ItemEstoque findItemEstoqueByItemProduto(ItemProduto item) {
		return cacheItemEstoque.findByItemProduto(item);
	}

	public BigDecimal findEstoqueByItemProduto(ItemProduto item) {
		return cacheItemEstoque.findQuantidade(item);
	}

	public List<Posto> buscarPostosMilitar() {
		return cachePostos.getMilitares();
	}

	public List<Posto> buscarPostosTodosAlunos() {
		return cachePostos.getTodosAlunos();
	}

	public List<Posto> buscarPostosAlunosEnsinoSuperior() {
		return cachePostos.getAlunosEnsinoSuperior();
	}

	public List<Posto> buscarPostosAlunosEnsinoNaoSuperior() {
		return cachePostos.getAlunosEnsinoNaoSuperior();
	}

	/* -- Prices and discounts */

	/** The product's current price in the product cache. */
	public BigDecimal getUnitarioItemVenda(ItemVenda item) {
		// Looks the product up again by its SDAB code, so the price is the cached one, not the one
		// carried by the sale's item; a code missing from the cache makes the lookup return null,
		// and this line then throws NullPointerException.
		return dinheiro(findItemProdutoBySDAB(item.getItemProduto().getCodigoSDAB()).getProduto()
				.getPrecoAtual());
	}

	public DescontoProduto findDescontoByItemVenda(ItemVenda item) {
		return cacheDescontos.findDescontoProduto(item.getItemProduto());
	}

	/** Unit price x quantity, less the product's discount. */
	public BigDecimal getTotalItemVenda(ItemVenda item) {
		DescontoProduto desconto = findDescontoByItemVenda(item);
		// Example: a unit price of 10.00, a quantity of 3 and a quotient of 0.10 give 30.00 x 0.90
		// = 27.0000, which is returned as 27.00.
		BigDecimal total = getUnitarioItemVenda(item).multiply(item.getQuantidade());
		return dinheiro(desconto == null ? total : semDesconto(total, desconto.getQuocienteDesconto()));
	}

	/** Sum of unit price x quantity. */
	public BigDecimal getTotalVendaSemDesconto(Venda venda) {
		BigDecimal total = BigDecimal.ZERO;
		for (ItemVenda item : venda.getItemVenda()) {
			total = total.add(getUnitarioItemVenda(item).multiply(item.getQuantidade()));
		}
		return dinheiro(total);
	}

	/** The sale discount with the highest minimum value the total without discount reaches, or null. */
	public DescontoVenda findDescontoByVenda(Venda venda) {
		// The tier is chosen from the total before product discounts, so product discounts never
		// push a sale into a lower tier.
		return cacheDescontos.findDescontoVenda(getTotalVendaSemDesconto(venda));
	}

	public List<DescontoVenda> findAllDescontosVenda() {
		return cacheDescontos.getDescontosVenda();
	}

	/** Sum of the item totals, less the sale discount. */
	public BigDecimal getTotalVenda(Venda venda) {
		BigDecimal total = BigDecimal.ZERO;
		for (ItemVenda item : venda.getItemVenda()) {
			total = total.add(getTotalItemVenda(item));
		}
		// The item totals are already rounded, and the sale quotient applies to their sum: items
		// of 27.00 and 15.00 with a quotient of 0.05 give 42.00 x 0.95 = 39.90.
		return dinheiro(semDesconto(total, getValorDescontoAtualizado(venda)));
	}

	/** The sale discount's quotient, zero when none. */
	public BigDecimal getValorDescontoAtualizado(Venda venda) {
		DescontoVenda desconto = findDescontoByVenda(venda);
		return desconto == null ? BigDecimal.ZERO : desconto.getQuocienteDesconto();
	}

	public List<OpcoesFormaPagamento> findOpcoesPagamentoByVenda(Venda venda) {
		// The installment options are filtered by the discounted total, not the gross one.
		return cacheOpcoesPagamento.findByValor(getTotalVenda(venda));
	}

	/**
	 * Caps the quantity at the cached stock; what is above it becomes the sale intention.
	 */
	public void calculaIntencaoVenda(ItemVenda item) {
		// Example: a quantity of 5 with 3 in stock sets the intention to 2 and the quantity to 3;
		// with no stock entry the stock is zero, so the whole quantity becomes intention. The item
		// passed in is changed in place.
		BigDecimal estoque = findEstoqueByItemProduto(item.getItemProduto());
		if (item.getQuantidade().compareTo(estoque) > 0) {
			item.setIntencaoVenda(item.getQuantidade().subtract(estoque));
			item.setQuantidade(estoque);
		} else {
			item.setIntencaoVenda(BigDecimal.ZERO);
		}
	}

	/* -- Receipt */

	public NotaFiscal imprimirCupom(Venda venda, Loja loja) {
		List<NotaFiscal.Item> itens = new ArrayList<NotaFiscal.Item>();
		for (ItemVenda item : venda.getItemVenda()) {
			DescontoProduto desconto = findDescontoByItemVenda(item);
			itens.add(new NotaFiscal.Item(item.getItemProduto().getCodigoSDAB(),
					item.getItemProduto().getProduto().getDescricao(), item.getQuantidade(),
					getUnitarioItemVenda(item),
					desconto == null ? BigDecimal.ZERO : desconto.getQuocienteDesconto(),
					getTotalItemVenda(item)));
		}
		// The display name comes from the Messages bundle under the key the payment form gives;
		// ResourceBundle.getString throws MissingResourceException when that key is absent.
		String formaPagamento = ResourceBundle.getBundle("Messages").getString(
				venda.getFormaPagamento().getChaveParaMessagesProperties());
		// Every total is recomputed here, repeating the cache lookups, so the receipt reflects the
		// caches as they are when it is printed.
		return new NotaFiscal(loja, venda, itens, getTotalVendaSemDesconto(venda),
				getValorDescontoAtualizado(venda), getTotalVenda(venda), formaPagamento);
	}

	/**
	 * Multiplies by one minus the quotient, so a quotient of 0.15 keeps 85% of the value; the
	 * result is not rounded.
	 */
	private static BigDecimal semDesconto(BigDecimal valor, BigDecimal quociente) {
		return valor.multiply(BigDecimal.ONE.subtract(quociente));
	}

	/**
	 * Rounds to cents, half-up: 12.345 becomes 12.35 and 12.344 becomes 12.34.
	 */
	private static BigDecimal dinheiro(BigDecimal valor) {
		return valor.setScale(2, RoundingMode.HALF_UP);
	}
}
