package miteno.desktop.control.cache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miteno.service.bean.DescontoProduto;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.ItemProduto;

/**
 * The sale discounts, by minimum value, and the product discounts, by product.
 */
public class CacheDescontos {

	private final List<DescontoVenda> descontosVenda;
	private final Map<ItemProduto, DescontoProduto> descontosProduto = new HashMap<ItemProduto, DescontoProduto>();

	public CacheDescontos(List<DescontoVenda> descontosVenda, List<DescontoProduto> descontosProduto) {
		this.descontosVenda = new ArrayList<DescontoVenda>(descontosVenda);
		this.descontosVenda.sort(Comparator.comparing(DescontoVenda::getValorMinimo));
		for (DescontoProduto desconto : descontosProduto) {
			this.descontosProduto.put(desconto.getItemProduto(), desconto);
		}
	}

	/** All sale discounts, by minimum value. */
	public List<DescontoVenda> getDescontosVenda() {
		return descontosVenda;
	}

	/** The discount with the highest minimum value not above the value, or null. */
	public DescontoVenda findDescontoVenda(BigDecimal valor) {
		DescontoVenda result = null;
		for (DescontoVenda desconto : descontosVenda) {
			if (desconto.getValorMinimo().compareTo(valor) <= 0) {
				result = desconto;
			}
		}
		return result;
	}

	/** The product's discount, or null. */
	public DescontoProduto findDescontoProduto(ItemProduto item) {
		return descontosProduto.get(item);
	}
}
