/*
 * Checks CachedService's arithmetic on caches built in the test. Prices come from the product
 * cache, with the product discount applied at two decimals. The sale discount tier is chosen by
 * the gross total, stock caps what is sold with the rest kept as intention, and installment
 * options are offered by the net total. The fixture holds three products, tiers of 5% from 50.00
 * and 10% from 100.00, a 10% discount on the fabric, stock for two products, and options of one,
 * two and three installments. JUnit builds these fields again for each test, so items changed by
 * calculaIntencaoVenda do not carry over.
 */
package miteno.desktop.control.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import miteno.desktop.control.cache.CacheDescontos;
import miteno.desktop.control.cache.CacheEfetivo;
import miteno.desktop.control.cache.CacheItemEstoque;
import miteno.desktop.control.cache.CacheItemProduto;
import miteno.desktop.control.cache.CacheOpcoesPagamento;
import miteno.desktop.control.cache.CachePostos;
import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.Produto;
import miteno.service.bean.UnidadeMedida;
import miteno.service.bean.Venda;

/** The price, discount, intention and installment rules of CachedService, over caches built here. */
public class CachedServiceTest {

	/** 10.00 a unit, 5 in stock, no discount. */
	private final ItemProduto camisa = produto("101", "Camisa", "10.00", false);
	/** 2.50 a metre, 2.5 in stock, 10% product discount. */
	private final ItemProduto tecido = produto("102", "Tecido", "2.50", true);
	/** 7.00 a unit, no stock entry. */
	private final ItemProduto boina = produto("103", "Boina", "7.00", false);

	/**
	 * Tiers and payment options are given out of order (100.00 before 50.00, and 3, 1, 2), so the
	 * ascending results checked below come from the service itself.
	 */
	private final CachedService service = new CachedService(
			new CacheItemProduto(asList(camisa, tecido, boina)),
			new CacheEfetivo(Collections.emptyList()),
			new CacheDescontos(asList(desconto("100.00", "0.10"), desconto("50.00", "0.05")),
					asList(new DescontoProduto(tecido, new BigDecimal("0.10")))),
			new CacheItemEstoque(asList(new ItemEstoque(camisa, new BigDecimal("5")),
					new ItemEstoque(tecido, new BigDecimal("2.5")))),
			new CacheOpcoesPagamento(asList(opcao(3, "150.00"), opcao(1, "0.00"), opcao(2, "60.00"))),
			new CachePostos(Collections.emptyList()));

	@Test
	public void precosVemDoCacheComDescontoDoProdutoEmEscalaDois() {
		ItemVenda itemCamisa = item(camisa, "3");
		itemCamisa.setPrecoUnitario(new BigDecimal("99")); // a stale price on the item is ignored
		ItemVenda itemTecido = item(tecido, "1.5");

		// The 10.00 is the catalogue price, not the 99 set on the item; three of them make 30.00.
		assertEquals(new BigDecimal("10.00"), service.getUnitarioItemVenda(itemCamisa));
		assertEquals(new BigDecimal("30.00"), service.getTotalItemVenda(itemCamisa));
		assertNull(service.findDescontoByItemVenda(itemCamisa));
		assertEquals(new BigDecimal("0.10"), service.findDescontoByItemVenda(itemTecido).getQuocienteDesconto());
		// 2.50 x 1.5 x 0.9 = 3.375, rounded half-up
		assertEquals(new BigDecimal("3.38"), service.getTotalItemVenda(itemTecido));
		// The gross total ignores the fabric's discount: 3 x 10.00 + 1.5 x 2.50 = 30.00 + 3.75 =
		// 33.75.
		assertEquals(new BigDecimal("33.75"), service.getTotalVendaSemDesconto(venda(itemCamisa, itemTecido)));
	}

	@Test
	public void descontoDeVendaPelaFaixaDoTotalSemDesconto() {
		// 4 x 10.00 = 40.00 is under the lowest tier of 50.00, so there is no discount and the
		// quotient comes back as BigDecimal.ZERO, not null.
		Venda semFaixa = venda(item(camisa, "4"));
		assertNull(service.findDescontoByVenda(semFaixa));
		assertEquals(BigDecimal.ZERO, service.getValorDescontoAtualizado(semFaixa));
		assertEquals(new BigDecimal("40.00"), service.getTotalVenda(semFaixa));

		// 5 x 10.00 = 50.00 equals the 50.00 minimum, so a tier includes its bound: 50.00 x 0.95 =
		// 47.50.
		Venda noLimite = venda(item(camisa, "5"));
		assertEquals(new BigDecimal("0.05"), service.getValorDescontoAtualizado(noLimite));
		assertEquals(new BigDecimal("47.50"), service.getTotalVenda(noLimite));

		// gross 100.00 reaches the 10% tier though the items net 95.00: (50.00 + 45.00) x 0.9
		Venda comDescontoProduto = venda(item(camisa, "5"), item(tecido, "20"));
		assertEquals(new BigDecimal("0.10"), service.findDescontoByVenda(comDescontoProduto).getQuocienteDesconto());
		// The tier applies to the net amount: 95.00 x 0.90 = 85.50.
		assertEquals(new BigDecimal("85.50"), service.getTotalVenda(comDescontoProduto));

		// Collects the minimums in the service's order to check that they come back ascending.
		List<BigDecimal> minimos = new ArrayList<BigDecimal>();
		for (DescontoVenda desconto : service.findAllDescontosVenda()) {
			minimos.add(desconto.getValorMinimo());
		}
		assertEquals(asList(new BigDecimal("50.00"), new BigDecimal("100.00")), minimos);
	}

	@Test
	public void intencaoDeVendaEhOQueOEstoqueNaoSupre() {
		// Asking for 8 against a stock of 5 drops the quantity to 5, and the missing 3 becomes
		// intention.
		ItemVenda acima = item(camisa, "8");
		service.calculaIntencaoVenda(acima);
		assertEquals(new BigDecimal("5"), acima.getQuantidade());
		assertEquals(new BigDecimal("3"), acima.getIntencaoVenda());

		ItemVenda igual = item(camisa, "5");
		service.calculaIntencaoVenda(igual);
		assertEquals(new BigDecimal("5"), igual.getQuantidade());
		// BigDecimal equality also compares scale, so the intention must be exactly ZERO, with no
		// trailing decimals.
		assertEquals(BigDecimal.ZERO, igual.getIntencaoVenda());

		// Fractional stock works the same way: 3.0 - 2.5 = 0.5 for a fabric sold by the metre.
		ItemVenda fracionado = item(tecido, "3.0");
		service.calculaIntencaoVenda(fracionado);
		assertEquals(new BigDecimal("2.5"), fracionado.getQuantidade());
		assertEquals(new BigDecimal("0.5"), fracionado.getIntencaoVenda());

		ItemVenda semEstoque = item(boina, "2");
		service.calculaIntencaoVenda(semEstoque);
		// A product with no stock entry counts as zero stock, so everything asked becomes
		// intention; signum is used because the scale of that zero is not pinned.
		assertEquals(0, semEstoque.getQuantidade().signum());
		assertEquals(new BigDecimal("2"), semEstoque.getIntencaoVenda());
		assertEquals(BigDecimal.ZERO, service.findEstoqueByItemProduto(boina));
	}

	@Test
	public void parcelasPeloTotalComDescontos() {
		// An option is offered only when the net total reaches its minimum, and 47.50 reaches only
		// the 0.00 option.
		assertEquals(asList(1), parcelas(venda(item(camisa, "5")))); // 47.50
		// 7 x 10.00 = 70.00 takes the 5% tier, giving 66.50, which clears the 60.00 minimum for
		// two installments.
		assertEquals(asList(1, 2), parcelas(venda(item(camisa, "7")))); // 66.50
		// gross 150.00 but 135.00 to pay: three installments need 150.00
		assertEquals(asList(1, 2), parcelas(venda(item(camisa, "15"))));
		// 17 x 10.00 = 170.00, less 10%, is 153.00, which is enough for three.
		assertEquals(asList(1, 2, 3), parcelas(venda(item(camisa, "17")))); // 153.00
	}

	/**
	 * Keeps the installment counts in the order the service returns them, so the comparisons also
	 * check that order.
	 */
	private List<Integer> parcelas(Venda venda) {
		List<Integer> parcelas = new ArrayList<Integer>();
		for (OpcoesFormaPagamento opcao : service.findOpcoesPagamentoByVenda(venda)) {
			parcelas.add(opcao.getQtdeParcelas());
		}
		return parcelas;
	}

	/**
	 * A fractional unit is named M and a whole one UN; the boolean sets both the name and the
	 * flag.
	 */
	private static ItemProduto produto(String codigo, String descricao, String preco, boolean fracionaria) {
		return new ItemProduto(codigo, new Produto(descricao, new BigDecimal(preco),
				new UnidadeMedida(fracionaria ? "M" : "UN", fracionaria)));
	}

	private static DescontoVenda desconto(String minimo, String quociente) {
		return new DescontoVenda(new BigDecimal(minimo), new BigDecimal(quociente));
	}

	private static OpcoesFormaPagamento opcao(int parcelas, String minimo) {
		return new OpcoesFormaPagamento(parcelas, new BigDecimal(minimo));
	}

	/**
	 * Sets the unit price from the product's current price; the stale-price check overrides it
	 * afterwards.
	 */
	private static ItemVenda item(ItemProduto itemProduto, String quantidade) {
		ItemVenda item = new ItemVenda();
		item.setItemProduto(itemProduto);
		item.setQuantidade(new BigDecimal(quantidade));
		item.setPrecoUnitario(itemProduto.getProduto().getPrecoAtual());
		return item;
	}

	private static Venda venda(ItemVenda... itens) {
		Venda venda = new Venda();
		venda.addItemVenda(itens);
		return venda;
	}
}
