package miteno.desktop.control.cache;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miteno.service.bean.ItemEstoque;
import miteno.service.bean.ItemProduto;

/**
 * The stock of the user's store, by product.
 */
public class CacheItemEstoque {

	private final Map<ItemProduto, ItemEstoque> estoque = new HashMap<ItemProduto, ItemEstoque>();

	public CacheItemEstoque(List<ItemEstoque> itensEstoque) {
		for (ItemEstoque item : itensEstoque) {
			estoque.put(item.getItemProduto(), item);
		}
	}

	/** The product's stock entry, or null when the store holds none. */
	public ItemEstoque findByItemProduto(ItemProduto item) {
		return estoque.get(item);
	}

	/** The quantity in stock, zero when the store holds none. */
	public BigDecimal findQuantidade(ItemProduto item) {
		ItemEstoque itemEstoque = estoque.get(item);
		return itemEstoque == null ? BigDecimal.ZERO : itemEstoque.getQuantidade();
	}
}
