package miteno.desktop.control.service;

import java.math.BigDecimal;
import java.util.List;

import miteno.service.bean.Loja;
import miteno.service.bean.Venda;

/**
 * What the receipt prints: the store, the sale (number, date, buyer), one line per item, the
 * totals and the payment form.
 */
public class NotaFiscal {

	/**
	 * One receipt line.
	 */
	public static class Item {
		private final String codigo;
		private final String descricao;
		private final BigDecimal quantidade;
		private final BigDecimal precoUnitario;
		private final BigDecimal desconto;
		private final BigDecimal total;

		public Item(String codigo, String descricao, BigDecimal quantidade, BigDecimal precoUnitario,
				BigDecimal desconto, BigDecimal total) {
			this.codigo = codigo;
			this.descricao = descricao;
			this.quantidade = quantidade;
			this.precoUnitario = precoUnitario;
			this.desconto = desconto;
			this.total = total;
		}

		public String getCodigo() {
			return codigo;
		}

		public String getDescricao() {
			return descricao;
		}

		public BigDecimal getQuantidade() {
			return quantidade;
		}

		public BigDecimal getPrecoUnitario() {
			return precoUnitario;
		}

		/** The product discount's quotient, zero when none. */
		public BigDecimal getDesconto() {
			return desconto;
		}

		public BigDecimal getTotal() {
			return total;
		}
	}

	private final Loja loja;
	private final Venda venda;
	private final List<Item> itens;
	private final BigDecimal totalSemDesconto;
	private final BigDecimal desconto;
	private final BigDecimal total;
	private final String formaPagamento;

	public NotaFiscal(Loja loja, Venda venda, List<Item> itens, BigDecimal totalSemDesconto,
			BigDecimal desconto, BigDecimal total, String formaPagamento) {
		this.loja = loja;
		this.venda = venda;
		this.itens = itens;
		this.totalSemDesconto = totalSemDesconto;
		this.desconto = desconto;
		this.total = total;
		this.formaPagamento = formaPagamento;
	}

	public Loja getLoja() {
		return loja;
	}

	public Venda getVenda() {
		return venda;
	}

	public List<Item> getItens() {
		return itens;
	}

	public BigDecimal getTotalSemDesconto() {
		return totalSemDesconto;
	}

	/** The sale discount's quotient, zero when none. */
	public BigDecimal getDesconto() {
		return desconto;
	}

	public BigDecimal getTotal() {
		return total;
	}

	/** The payment form's name, as Messages.properties gives it. */
	public String getFormaPagamento() {
		return formaPagamento;
	}
}
