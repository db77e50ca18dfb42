package miteno.desktop.control.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miteno.service.bean.ItemProduto;

/**
 * The products, by SDAB code.
 */
public class CacheItemProduto {

	private final Map<String, ItemProduto> itens = new LinkedHashMap<String, ItemProduto>();

	public CacheItemProduto(List<ItemProduto> itensProduto) {
		for (ItemProduto item : itensProduto) {
			itens.put(item.getCodigoSDAB(), item);
		}
	}

	/** The product with exactly this code, or null. */
	public ItemProduto findBySDAB(String codigoSDAB) {
		return itens.get(codigoSDAB);
	}

	/** A new list of the products whose description contains the text, ignoring case. */
	public List<ItemProduto> findByDescricao(String descricao) {
		String texto = descricao.toLowerCase();
		List<ItemProduto> result = new ArrayList<ItemProduto>();
		for (ItemProduto item : itens.values()) {
			if (item.getProduto().getDescricao().toLowerCase().contains(texto)) {
				result.add(item);
			}
		}
		return result;
	}
}
