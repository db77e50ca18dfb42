/*
 * Builds a small left-aligned panel holding one radio button for a payment option, labelled with
 * an installment count. The button is added to the caller's ButtonGroup, so among panels that
 * share that group only one option stays selected. The caller's listener is notified when the
 * button is clicked. getRadioButton exposes the button so its state can be read.
 */
package miteno.desktop.gui.common;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import miteno.desktop.control.MitenoCentralController;
import miteno.service.bean.OpcoesFormaPagamento;

/**
 * Esta classe deve ter toda a lógica de como montar um JPanelFormaPagamento.
 */
public class JPanelOpcaoPagamento extends JPanel {

    private static final long serialVersionUID = 3998864810505608606L;

    private JRadioButton radioButton;

    public JPanelOpcaoPagamento(OpcoesFormaPagamento formaPagamento, ButtonGroup buttonGroup,
            MitenoCentralController centralController, ActionListener listener) {
        super();
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        radioButton = mountRadio(formaPagamento, buttonGroup, centralController, listener);
        this.setPreferredSize(new Dimension(100, 50));
        this.add(radioButton);
    }

    public JRadioButton getRadioButton() {
        return radioButton;
    }

    private JRadioButton mountRadio(OpcoesFormaPagamento formaPagamento, ButtonGroup buttonGroup,
            MitenoCentralController centralController, ActionListener listener) {
        String texto = getTexto(formaPagamento, centralController);
        JRadioButton radioButton = new JRadioButton(texto);
        radioButton.addActionListener(listener);
        buttonGroup.add(radioButton);
        return radioButton;
    }

    private String getTexto(OpcoesFormaPagamento formaPagamento, MitenoCentralController centralController) {
        String texto;
        if (formaPagamento == null) {
            // A null option means paying without installments, and the message is then formatted
            // with 1 as its argument.
            String mensagem = centralController.getResourceBundle().getString("formapagamento.semparcela.mensagem");
            texto = MessageFormat.format(mensagem, Integer.valueOf(1));
        } else {
            String mensagem = centralController.getResourceBundle().getString("formapagamento.mensagem");
            // The installment count fills the message's {0} placeholder. For example, a pattern of
            // {0}x with 3 installments gives 3x.
            texto = MessageFormat.format(mensagem, formaPagamento.getQtdeParcelas());
        }
        return texto;
    }
}
