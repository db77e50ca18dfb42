package miteno.desktop.control.cache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import miteno.service.bean.OpcoesFormaPagamento;

/**
 * The installment options, by number of installments.
 */
public class CacheOpcoesPagamento {

	private final List<OpcoesFormaPagamento> opcoes;

	public CacheOpcoesPagamento(List<OpcoesFormaPagamento> opcoes) {
		this.opcoes = new ArrayList<OpcoesFormaPagamento>(opcoes);
		this.opcoes.sort(Comparator.comparing(OpcoesFormaPagamento::getQtdeParcelas));
	}

	/** A new list of the options whose minimum total the value reaches. */
	public List<OpcoesFormaPagamento> findByValor(BigDecimal valor) {
		List<OpcoesFormaPagamento> result = new ArrayList<OpcoesFormaPagamento>();
		for (OpcoesFormaPagamento opcao : opcoes) {
			if (opcao.getValorMinimo().compareTo(valor) <= 0) {
				result.add(opcao);
			}
		}
		return result;
	}
}
