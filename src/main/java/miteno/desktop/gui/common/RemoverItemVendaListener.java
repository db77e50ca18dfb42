/*
 * Callback that receives the ItemVenda passed to removerItemVenda.
 */
package miteno.desktop.gui.common;

import miteno.service.bean.ItemVenda;

public interface RemoverItemVendaListener {
    public void removerItemVenda(ItemVenda itemVenda);
}
