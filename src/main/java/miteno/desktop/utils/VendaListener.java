/*
 * Callbacks that VendaControlada invokes synchronously after changing the sale, each receiving the
 * wrapper that changed.
 */
package miteno.desktop.utils;

public interface VendaListener {

    void onVendaAlterada(VendaControlada vendaControlada);

    void onFormaPagamentoAlterada(VendaControlada vendaControlada);

    void onOpcaoPagamentoAlterada(VendaControlada vendaControlada);

    void onCompradorAlterado(VendaControlada vendaControlada);

}
