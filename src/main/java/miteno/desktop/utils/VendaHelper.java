/*
 * Produces display strings for the current sale's totals and discount; each call asks the central
 * controller's delegate again and formats with the controller's locale.
 */
package miteno.desktop.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.DescontoVenda;

public class VendaHelper {

    private MitenoCentralController centralController;

    public VendaHelper(MitenoCentralController controller) {
        centralController = controller;
    }

    public String getValorTotalVendaAtualizado() {


        BigDecimal valorVenda = centralController
				.getDelegate()
				.getTotalVendaSemDesconto(centralController.getVenda()
						.asVenda());

        return NumberFormat.getCurrencyInstance(centralController.getLocale())
                .format(valorVenda);
    }

    public String getValorDescontoAtualizado() {

		DescontoVenda desconto = centralController
				.getDelegate().findDescontoByVenda(centralController
				.getVenda().asVenda());

        // With no discount found the result is an empty string; otherwise the quotient is shown as
        // a percentage, e.g. 0.15 becomes 15%, with symbol and spacing set by the locale.
        return desconto == null ? "" : NumberFormat.getPercentInstance(
                centralController.getLocale()).format(
                desconto.getQuocienteDesconto());
    }

    public String getValorTotalPagarAtualizado() {

        // Same currency formatting as the first total, but the amount comes from getTotalVenda
        // instead of getTotalVendaSemDesconto.
        BigDecimal valorVenda = centralController.getDelegate().getTotalVenda(
                centralController.getVenda().asVenda());

        return NumberFormat.getCurrencyInstance(centralController.getLocale())
                .format(valorVenda);
    }

}
