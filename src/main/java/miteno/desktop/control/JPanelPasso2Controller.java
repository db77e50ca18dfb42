/*
 * Drives the second step of a sale wizard: it binds to a JPanelPasso2, registers every button,
 * field and combo listener, and fills the Posto combos from the delegate. The sale kind kept in
 * centralController.getVenda() (militar, alfaiate, aluno with two sub-kinds, or OM) decides which
 * CardLayout cards are shown and which form is validated, filled or cleared. A search by SARAM
 * and/or identificação returns an Efetivo whose data is copied into the matching form. A validator
 * then copies the form into the shared VendaControlada before irParaPasso3 writes a thin-client
 * line and moves to step 3. The central controller must be set before setJPanelPasso2, because
 * wiring happens inside that setter.
 */
package miteno.desktop.control;

import dextra.util.validator.CPF;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import miteno.db.service.bean.Posto;
import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.control.pdv.RegistrarThinClientPDV;
import miteno.desktop.frames.JPanelPasso2;
import miteno.desktop.utils.VendaControlada;
import miteno.service.bean.Efetivo;
import miteno.service.bean.Venda;
import miteno.venda.db.hibernate.bean.venda.RepresentanteOM;

/**
 * Holds no state of its own beyond the two references and the keyboard controller; the sale data
 * lives in the central controller's VendaControlada, so every check reads the current sale kind
 * through it.
 */
public class JPanelPasso2Controller {

    /**
     * Source of the shared sale, the resource bundle for all dialog texts, the data delegate and
     * the frame controller; nearly every method dereferences it, so it must be non-null before the
     * panel is set.
     */
    @MitenoController
    private MitenoCentralController centralController;
    /**
     * The panel whose fields this controller reads and writes; all UI access goes through its
     * getters, and the validators read its text at the moment they run.
     */
    private JPanelPasso2 jPanelPasso2;
    /**
     * Created once in criarControllerTeclado and handed to the listeners of the numeric fields, so
     * it must exist before those listeners are attached.
     */
    private JPanelTecladoController tecladoController;

    public MitenoCentralController getCentralController() {
        return centralController;
    }

    public void setCentralController(MitenoCentralController centralController) {
        this.centralController = centralController;
    }

    /**
     * Setting the panel runs takeControl at once, which adds listeners and reads
     * centralController; calling this a second time registers every listener again.
     */
    public void setJPanelPasso2(JPanelPasso2 painelConsultaSigpes) {
        this.jPanelPasso2 = painelConsultaSigpes;
        this.takeControl();
    }

    /**
     * Reached only after a validator returned true, so the sale already holds the buyer data
     * copied by one of the criar methods; the thin-client line is built from that stored data
     * before the tab changes.
     */
    protected void irParaPasso3() {
        Venda venda = centralController.getVenda().asVenda();
        escreverThinClientEfetivo(venda.getNomeGuerra(), venda.getSiglaPosto());
        centralController.getJframeController().selecionarAbaPasso3();
    }

    /**
     * Checks run in the order OM, nome, CPF, telefone; the first failure shows its warning and
     * returns false without checking the rest. OM and nome are tested without trim, so text of
     * only spaces passes, while the CPF is trimmed.
     */
    protected boolean validarVendaOM() {
        boolean organizacaoMilitarVazia = jPanelPasso2
                .getjTextFieldSiglaOmRepresentante().getText().isEmpty();
        if (organizacaoMilitarVazia) {
            emitirAviso("dadoscomprador.dialog.informar.organizacaoMilitar");
            return false;
        }

        boolean nomeVazio = jPanelPasso2.getJTextFieldNomeRepresentante()
                .getText().isEmpty();
        if (nomeVazio) {
            emitirAviso("dadoscomprador.dialog.informar.nome");
            return false;
        }

        String cpfString = jPanelPasso2.getJTextFieldCpfRepresentante()
                .getText().trim();
        boolean cpfVazio = cpfString.isEmpty();
        // An empty CPF short-circuits before CPF.validate is called; an empty or invalid value
        // shows the same warning.
        if (cpfVazio || !CPF.getInstance().validate(cpfString)) {
            emitirAviso("dadoscomprador.dialog.informar.cpf");
            return false;
        }

        // The mask characters are stripped before the empty test, so a field holding only
        // brackets, dashes and spaces counts as no phone.
        boolean telefoneVazio = removeMascaraTelefone(
                jPanelPasso2.getJTextFieldTelefoneRepresentante().getText())
                .isEmpty();
        if (telefoneVazio) {
            emitirAviso("registrarintencaovenda.dialog.informar.telefone");
            return false;
        }

        // The sale is changed only after every check passed, so a failed validation leaves the
        // stored sale as it was.
        criarVendaOM();

        return true;
    }

    /**
     * Order of checks: Posto, RG, CPF, nome, telefone, OM. The CPF check matches the one in
     * validarVendaOM; nome and OM are not trimmed here either.
     */
    protected boolean validarVendaAlunoEnsinoNaoSuperior() {

        boolean postoNaoSelecionado = postoNaoSelecionado(jPanelPasso2
                .getComboBoxPostoAluno());
        if (postoNaoSelecionado) {
            emitirAviso("dadoscomprador.dialog.informar.posto");
            return false;
        }
        boolean rgVazio = jPanelPasso2.getJTextFieldRgAlunoEnsinoNaoSuperior()
                .getText().trim().isEmpty();
        if (rgVazio) {
            emitirAviso("dadoscomprador.dialog.informar.rg");
            return false;
        }

        String cpfString = jPanelPasso2
                .getJTextFieldCpfAlunoEnsinoNaoSuperior().getText().trim();
        boolean cpfVazio = cpfString.isEmpty();
        if (cpfVazio || !CPF.getInstance().validate(cpfString)) {
            emitirAviso("dadoscomprador.dialog.informar.cpf");
            return false;
        }
        boolean nomeVazio = jPanelPasso2.getJTextFieldNomeAlunoEnsinoNaoSuperior()
                .getText().isEmpty();
        if (nomeVazio) {
            emitirAviso("dadoscomprador.dialog.informar.nome");
            return false;
        }

        String telefoneStr = removeMascaraTelefone(jPanelPasso2
                .getJTextFieldTelefoneAlunoEnsinoNaoSuperior().getText());
        boolean telefoneVazio = telefoneStr.isEmpty();

        if (telefoneVazio) {
            emitirAviso("registrarintencaovenda.dialog.informar.telefone");
            return false;
        }
        boolean organizacaoMilitarVazia = jPanelPasso2
                .getJTextFieldOmAlunoEnsinoNaoSuperior().getText().isEmpty();
        if (organizacaoMilitarVazia) {
            emitirAviso("dadoscomprador.dialog.informar.organizacaoMilitar");
            return false;
        }
        // Writes the form into the sale only on full success.
        criarVendaAlunoEnsinoNaoSuperior();

        return true;

    }

    // The first combo item is the placeholder text, so a String means nothing was chosen
    private boolean postoNaoSelecionado(JComboBox comboBoxPosto) {
        return comboBoxPosto.getSelectedItem() instanceof String;
    }

    /**
     * Switches the sale to OM, then puts CPF and nome on a new RepresentanteOM and OM, telefone
     * and e-mail on the sale itself. Values are stored as typed: the telefone keeps its mask,
     * because removeMascaraTelefone is used only for the emptiness check.
     */
    private void criarVendaOM() {
        VendaControlada venda = centralController.getVenda();
        venda.setVendaOM();
        RepresentanteOM representante = new RepresentanteOM();
        representante.setCpf(jPanelPasso2.getJTextFieldCpfRepresentante()
                .getText());
        representante.setNome(jPanelPasso2.getJTextFieldNomeRepresentante()
                .getText());
        venda.setOm(jPanelPasso2.getjTextFieldSiglaOmRepresentante().getText());
        venda.setTelefone(jPanelPasso2.getJTextFieldTelefoneRepresentante()
                .getText());
        venda.setEmail(jPanelPasso2.getJTextFieldEmailRepresentante()
                .getText());
        venda.setRepresentante(representante);
    }

    /**
     * The nome de guerra is read before the kind switch and written back after it, so the value
     * placed on the sale by preencherDadosComprador is the one kept whatever the switch does to
     * it.
     */
    private void criarVendaAlunoEnsinoNaoSuperior() {
        VendaControlada venda = centralController.getVenda();
        String nomeGuerra = venda.getNomeGuerra();
        venda.setVendaParaAlunoEnsinoNaoSuperior();
        venda.setRg(jPanelPasso2.getJTextFieldRgAlunoEnsinoNaoSuperior().getText());
        venda.setCpf(jPanelPasso2.getJTextFieldCpfAlunoEnsinoNaoSuperior()
                .getText());
        venda.setNome(jPanelPasso2.getJTextFieldNomeAlunoEnsinoNaoSuperior()
                .getText());
        venda.setEmail(jPanelPasso2
                .getJTextFieldEmailAlunoEnsinoNaoSuperior().getText());
        // The cast holds here because the validator already rejected the String placeholder at
        // index 0.
        venda.setPosto((Posto) jPanelPasso2.getComboBoxPostoAluno()
                .getSelectedItem());
        venda.setEspecialidade(jPanelPasso2
                .getJTextFieldEspecialidadeAlunoEnsinoNaoSuperior().getText());
        venda.setTelefone(jPanelPasso2
                .getJTextFieldTelefoneAlunoEnsinoNaoSuperior().getText());
        venda.setOm(jPanelPasso2.getJTextFieldOmAlunoEnsinoNaoSuperior()
                .getText());
        venda.setNomeGuerra(nomeGuerra);
    }

    /**
     * Order of checks: Posto, then SARAM or identificação (at least one), nome, telefone, OM.
     * Unlike the non-superior form there is no RG or CPF check.
     */
    protected boolean validarVendaAlunoEnsinoSuperior() {

        boolean postoNaoInformado = postoNaoSelecionado(jPanelPasso2
                .getComboBoxPostoAluno());
        if (postoNaoInformado) {
            emitirAviso("dadoscomprador.dialog.informar.posto");
            return false;
        }
        boolean identificacaoVazia = jPanelPasso2
                .getJTextFieldIdentificacaoAlunoEnsinoSuperior().getText()
                .trim().isEmpty();
        boolean saramVazio = jPanelPasso2
                .getJTextFieldSaramAlunoEnsinoSuperior().getText().trim()
                .isEmpty();
        // Only both empty fails; for example SARAM empty and identificação "123" passes, and so
        // does the reverse.
        if (saramVazio && identificacaoVazia) {
            emitirAviso("registrarintencaovenda.dialog.informar.saram.identificacao");
            return false;
        }

        boolean nomeVazio = jPanelPasso2.getJTextFieldNomeAlunoEnsinoSuperior()
                .getText().isEmpty();
        if (nomeVazio) {
            emitirAviso("dadoscomprador.dialog.informar.nome");
            return false;
        }

        String telefoneStr = removeMascaraTelefone(jPanelPasso2
                .getJTextFieldTelefoneAlunoEnsinoSuperior().getText());
        boolean telefoneVazio = telefoneStr.isEmpty();
        if (telefoneVazio) {
            emitirAviso("registrarintencaovenda.dialog.informar.telefone");
            return false;
        }
        boolean organizacaoMilitarVazia = jPanelPasso2
                .getJTextFieldOmAlunoEnsinoSuperior().getText().isEmpty();
        if (organizacaoMilitarVazia) {
            emitirAviso("dadoscomprador.dialog.informar.organizacaoMilitar");
            return false;
        }

        criarVendaAlunoEnsinoSuperior();
        return true;
    }

    /**
     * Same pattern as criarVendaAlunoEnsinoNaoSuperior: nome de guerra saved, kind switched,
     * fields copied as typed, nome de guerra restored; the Posto cast relies on the validator
     * having rejected the placeholder.
     */
    private void criarVendaAlunoEnsinoSuperior() {
        VendaControlada venda = centralController.getVenda();
        String nomeGuerra = venda.getNomeGuerra();
        venda.setVendaParaAlunoEnsinoSuperior();
        venda.setIdentificacao(jPanelPasso2
                .getJTextFieldIdentificacaoAlunoEnsinoSuperior().getText());
        venda.setSaram(jPanelPasso2.getJTextFieldSaramAlunoEnsinoSuperior()
                .getText());
        venda.setNome(jPanelPasso2.getJTextFieldNomeAlunoEnsinoSuperior()
                .getText());
        venda.setEmail(jPanelPasso2.getJTextFieldEmailAlunoEnsinoSuperior()
                .getText());
        venda.setTelefone(jPanelPasso2
                .getJTextFieldTelefoneAlunoEnsinoSuperior().getText());
        venda.setPosto((Posto) jPanelPasso2.getComboBoxPostoAluno()
                .getSelectedItem());
        venda.setEspecialidade(jPanelPasso2
                .getJTextFieldEspecialidadeAlunoEnsinoSuperior().getText());
        venda.setOm(jPanelPasso2.getJTextFieldOmAlunoEnsinoSuperior()
                .getText());
        venda.setNomeGuerra(nomeGuerra);

    }

    /**
     * Validates the shared general form used by both militar and alfaiate sales. Order: SARAM or
     * identificação, Posto (militar only), nome (trimmed here), OM, telefone.
     */
    protected boolean validarVendaGeral() {
        boolean identificacaoVazia = jPanelPasso2.getJTextFieldIdentificacao()
                .getText().trim().isEmpty();
        boolean saramVazio = jPanelPasso2.getJTextFieldSaram().getText().trim()
                .isEmpty();
        if (saramVazio && identificacaoVazia) {
            emitirAviso("registrarintencaovenda.dialog.informar.saram.identificacao");
            return false;
        }
        // Alfaiate sales skip the Posto check because setVendaParaAlfaiate hides that combo
        // through deveExibirPosto(false).
        if (!centralController.getVenda().isVendaAlfaiate()) {
            boolean postoVazio = postoNaoSelecionado(jPanelPasso2
                    .getComboBoxPostoMilitar());
            if (postoVazio) {
                emitirAviso("registrarintencaovenda.dialog.informar.posto");
                return false;
            }
        }

        boolean nomeVazio = jPanelPasso2.getJTextFieldNome().getText().trim()
                .isEmpty();

        if (nomeVazio) {
            emitirAviso("dadoscomprador.dialog.informar.nome");
            return false;
        }

        boolean organizacaoMilitarVazia = jPanelPasso2.getJTextFieldOm()
                .getText().isEmpty();

        if (organizacaoMilitarVazia) {
            emitirAviso("dadoscomprador.dialog.informar.organizacaoMilitar");
            return false;
        }

        String telefoneStr = removeMascaraTelefone(jPanelPasso2
                .getJTextFieldTelefone().getText());
        boolean telefoneVazio = telefoneStr.isEmpty();
        if (telefoneVazio) {
            emitirAviso("registrarintencaovenda.dialog.informar.telefone");
            return false;
        }
        criarVendaGeral();
        return true;
    }

    /**
     * Both the message and the title come from the bundle; ResourceBundle.getString throws
     * MissingResourceException for an absent key. The dialog is modal, so the validator returns
     * false only after it is closed.
     */
    private void emitirAviso(String chaveMensagem) {
        JOptionPane.showMessageDialog(
                jPanelPasso2,
                centralController.getResourceBundle().getString(chaveMensagem),
                centralController.getResourceBundle().getString(
                        "registrarintencaovenda.dialog.atencao"),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The combos are filled after the posto combo's action listener is added in
     * criarAcoesDeOutrosComponentes. The keyboard controller is built last; it needs
     * centralController and the panel, both set by now.
     */
    private void takeControl() {
        criarAcoesDosBotoes();
        criarAcoesDeOutrosComponentes();
        popularCombosDoPosto();
        criarListeners();
        prepararCamposCpfETelefone();
        criarControllerTeclado();

        // Development shortcut: pre-fills the search field
        if (System.getProperty("miteno.quick-launch") != null) {
            jPanelPasso2.getJTextFieldSaramConsulta().setText("426646");
        }
    }

    /**
     * invokeLater runs the focus request after the events already queued, such as card switches
     * made just before. An OM sale focuses the OM sigla field, any other kind the SARAM search
     * field.
     */
    private void definirFocoInicial() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Component componenteFocoInicial =
                        isVendaOM() ? jPanelPasso2.getjTextFieldSiglaOmRepresentante() :
                                jPanelPasso2.getJTextFieldSaramConsulta();
                componenteFocoInicial.requestFocusInWindow();
            }
        });
    }

    /**
     * Only the listed numeric fields (search, SARAM, identificação, RG, CPF and phone fields) are
     * passed with the keyboard controller to JTextFieldListeners; name, e-mail, OM and
     * especialidade fields get no such listener.
     */
    private void criarControllerTeclado() {
        List<JTextField> camposEditaveisComTeclado = Arrays.asList(jPanelPasso2.getJTextFieldIdentificacaoConsulta(),
                jPanelPasso2.getJTextFieldSaramConsulta(), jPanelPasso2.getJTextFieldIdentificacao(),
                jPanelPasso2.getJTextFieldSaram(), jPanelPasso2.getJTextFieldTelefone(),
                jPanelPasso2.getJTextFieldRgAlunoEnsinoNaoSuperior(), jPanelPasso2.getJTextFieldCpfAlunoEnsinoNaoSuperior(),
                jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior(), jPanelPasso2.getJTextFieldIdentificacaoAlunoEnsinoSuperior(),
                jPanelPasso2.getJTextFieldSaramAlunoEnsinoSuperior(), jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoSuperior(),
                jPanelPasso2.getJTextFieldCpfRepresentante(), jPanelPasso2.getJTextFieldTelefoneRepresentante());

        // The keyboard controller is obtained from the central controller and bound to the panel's
        // keyboard panel before any field listener receives it.
        tecladoController = centralController.createController(JPanelTecladoController.class);
        tecladoController.setPanelTeclado(jPanelPasso2.getJPainelTeclado());

        for (JTextField campo : camposEditaveisComTeclado) {
            JTextFieldListeners.aplicarRobotNumericoInteiroTecladoListener(tecladoController, campo);
        }
    }

    /**
     * The two CPF fields and all four phone fields get the cursor listeners from
     * JTextFieldListeners; a new CPF or phone field added to the panel needs to be added here as
     * well.
     */
    private void prepararCamposCpfETelefone() {

        JTextFieldListeners.aplicarListenerVoltarCursorCpf(jPanelPasso2.getJTextFieldCpfAlunoEnsinoNaoSuperior());
        JTextFieldListeners.aplicarListenerVoltarCursorCpf(jPanelPasso2.getJTextFieldCpfRepresentante());

        List<JFormattedTextField> listaCamposTelefone = Arrays.asList(jPanelPasso2.getJTextFieldTelefone(),
                jPanelPasso2.getJTextFieldTelefoneRepresentante(),
                jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior(), jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoSuperior());
        for (JFormattedTextField campo : listaCamposTelefone) {
            JTextFieldListeners.aplicarListenerVoltarCursorTelefone(campo);
        }
    }

    /**
     * Registers with the frame controller a listener whose onSairDaTela result is the outcome of
     * validarVenda, so the same checks as the Continuar buttons apply, and on success the buyer
     * data is already written into the sale.
     */
    private void criarListeners() {
        centralController.getJframeController().setIrParaFormaPagamentoListener(new SairDaTelaListener() {
            public boolean onSairDaTela() {
                return validarVenda();
            }
        });
        // All four OM fields, one per form, get the upper-case key listener.
        prepararCampoOm(jPanelPasso2.getJTextFieldOm());
        prepararCampoOm(jPanelPasso2.getJTextFieldOmAlunoEnsinoSuperior());
        prepararCampoOm(jPanelPasso2.getJTextFieldOmAlunoEnsinoNaoSuperior());
        prepararCampoOm(jPanelPasso2.getjTextFieldSiglaOmRepresentante());

    }

    /**
     * Dispatches on the sale kind in this order: geral (militar or alfaiate), OM, aluno não
     * superior, aluno superior. When the sale matches none of them, false is returned with no
     * warning shown.
     */
    private boolean validarVenda() {
        if (isVendaGeral()) {
            return validarVendaGeral();
        } else if (isVendaOM()) {
            return validarVendaOM();
        } else if (isVendaAlunoEnsinoNaoSuperior()) {
            return validarVendaAlunoEnsinoNaoSuperior();
        } else if (isVendaAlunoEnsinoSuperior()) {
            return validarVendaAlunoEnsinoSuperior();
        } else {
            return false;
        }
    }

    private boolean isVendaOM() {
        return centralController.getVenda().isVendaOM();
    }

    // Keeps the OM field in upper case while preserving the caret position
    private void prepararCampoOm(JTextField campoOm) {
        campoOm.addKeyListener(new KeyListener() {

            // Deferring with invokeLater lets the typed character be inserted into the document
            // first, since keyTyped runs before the text changes. Example: typing "b" at position
            // 2 of "ABC" gives "ABbC" with caret 3; setText("ABBC") moves the caret, and it is put
            // back to 3.
            public void keyTyped(final KeyEvent e) {

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JTextField campo = (JTextField) e.getSource();
                        int posicaoCursor = campo.getCaretPosition();
                        String texto = campo.getText();
                        String textoEmCaixaAlta = texto.toUpperCase();

                        // setText runs only when the case actually changed, so text already in
                        // upper case causes no document replacement.
                        if (!texto.equals(textoEmCaixaAlta)) {
                            campo.setText(textoEmCaixaAlta);
                        }
                        if (posicaoCursor != campo.getCaretPosition()) {
                            campo.setCaretPosition(posicaoCursor);
                        }
                    }
                });

            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {

            }
        });
    }

    /**
     * Choosing a Posto in the student combo switches the student card and sale kind by that
     * Posto's own flags; the String placeholder and a Posto with neither flag change nothing.
     * setSelectedItem and setSelectedIndex calls elsewhere also fire this listener.
     */
    private void criarAcoesDeOutrosComponentes() {
        jPanelPasso2.getComboBoxPostoAluno().addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        prepararTelaVendaParaAluno();

                    }

                    private void prepararTelaVendaParaAluno() {
                        JComboBox comboBox = jPanelPasso2.getComboBoxPostoAluno();
                        Object itemSelecionado = comboBox.getSelectedItem();
                        if (itemSelecionado instanceof Posto) {
                            Posto postoSelecionado = (Posto) comboBox
                                    .getSelectedItem();
                            if (postoSelecionado.ehDeAlunoEnsinoNaoSuperior()) {
                                setVendaParaAlunoEnsinoNaoSuperior();
                            } else if (postoSelecionado
                                    .ehDeAlunoEnsinoSuperior()) {
                                setVendaParaAlunoEnsinoSuperior();
                            }
                        }
                    }
                });

        // Enter in a text field fires its ActionListener, so pressing Enter in either search field
        // runs the same search as the Pesquisar button.
        jPanelPasso2.getJTextFieldIdentificacaoConsulta().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jPanelPasso2.getJButtonPesquisar().doClick();
            }
        });

        jPanelPasso2.getJTextFieldSaramConsulta().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jPanelPasso2.getJButtonPesquisar().doClick();
            }
        });

    }

    /**
     * Each Limpar button clears only its own form; each Continuar button validates only its own
     * form, whatever the sale kind, and moves to step 3 only when that validation returned true.
     */
    private void criarAcoesDosBotoes() {
        jPanelPasso2.getBotaoLimparVendaGeral().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                limparCamposCompradorGeral();
            }
        });
        jPanelPasso2.getBotaoLimparVendaAlunoEnsinoSuperior().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                limparCamposCompradorAlunoEnsinoSuperior();
            }
        });

        jPanelPasso2.getBotaoLimparVendaAlunoEnsinoNaoSuperior().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                limparCamposAlunoEnsinoNaoSuperior();
            }
        });

        jPanelPasso2.getBotaoLimparDadosRepresentante().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                limparCamposRepresentanteOM();
            }
        });

        jPanelPasso2.getBotaoContinuarVendaGeral().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (validarVendaGeral()) {
                    irParaPasso3();
                }
            }
        });

        jPanelPasso2.getBotaoContinuarVendaAlunoEnsinoSuperior().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (validarVendaAlunoEnsinoSuperior()) {
                    irParaPasso3();
                }
            }
        });

        jPanelPasso2.getBotaoContinuarVendaAlunoEnsinoNaoSuperior().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (validarVendaAlunoEnsinoNaoSuperior()) {
                    irParaPasso3();
                }
            }
        });

        jPanelPasso2.getBotaoContinuarDadosRepresentante().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (validarVendaOM()) {
                    irParaPasso3();
                }
            }
        });

        // Both values are trimmed, so spaces alone count as empty. Example: SARAM "123" with empty
        // identificação searches by SARAM; both filled searches by each and needs both to agree;
        // both empty shows the fill-in warning.
        jPanelPasso2.getJButtonPesquisar().addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        boolean saramVazio = jPanelPasso2
                                .getJTextFieldSaramConsulta().getText().trim()
                                .equals("");
                        boolean identificacaoVazia = jPanelPasso2
                                .getJTextFieldIdentificacaoConsulta().getText()
                                .trim().equals("");

                        if ((!saramVazio && identificacaoVazia)) {
                            pesquisarPorSaram();
                        } else if (saramVazio && !identificacaoVazia) {
                            pesquisarPorIdentificacao();
                        } else if (!saramVazio && !identificacaoVazia) {
                            pesquisarPorIdentificacaoSaram();
                        } else {
                            JOptionPane.showMessageDialog(jPanelPasso2, centralController
                                    .getResourceBundle().getString(
                                            "consultasigpes.dialog.preenchaitempesquisa"),
                                    centralController.getResourceBundle().getString(
                                            "consultasigpes.dialog.atencao"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });
    }

    /**
     * Each call queries the delegate for both lists; the militar combo uses the same placeholder
     * text key as the student combo.
     */
    private void popularCombosDoPosto() {
        List<Posto> postosAluno = centralController.getDelegate().buscarPostosTodosAlunos();

        List<Posto> postosMilitar = centralController.getDelegate().buscarPostosMilitar();

        jPanelPasso2.getComboBoxPostoAluno().setModel(criarModeloComboBox(postosAluno));
        jPanelPasso2.getComboBoxPostoMilitar().setModel(criarModeloComboBox(postosMilitar));
    }

    /**
     * The placeholder String is always at index 0, which the clear methods restore with
     * setSelectedIndex(0) and postoNaoSelecionado detects by type. An empty list yields a combo
     * holding only the placeholder, so a Posto check on it can never pass.
     */
    private DefaultComboBoxModel criarModeloComboBox(List<Posto> postos) {
        DefaultComboBoxModel modelo = new DefaultComboBoxModel();
        modelo.addElement(centralController.getResourceBundle().getString(
                "dadoscomprador.aluno.selecionar"));
        for (Posto posto : postos) {
            modelo.addElement(posto);
        }
        return modelo;
    }

    /**
     * Linear scan over a fresh delegate query on every call, comparing each Posto's codigoSigpes
     * with the given sigla; isAluno may run this after the non-superior scan, so up to two queries
     * per found person.
     */
    protected boolean isAlunoEnsinoSuperior(String siglaPosto) {
        for (Posto posto : centralController.getDelegate().buscarPostosAlunosEnsinoSuperior()) {
            if (posto.getCodigoSigpes().equals(siglaPosto)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as isAlunoEnsinoSuperior, over the non-superior student list.
     */
    protected boolean isAlunoEnsinoNaoSuperior(String siglaPosto) {
        for (Posto posto : centralController.getDelegate()
                .buscarPostosAlunosEnsinoNaoSuperior()) {
            if (posto.getCodigoSigpes().equals(siglaPosto)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Strips the four mask characters only; for example "(61) 3333-4444" becomes "6133334444".
     * Other characters, such as a leftover underscore, are kept and make the result non-empty.
     */
    private String removeMascaraTelefone(String telefoneStr) {
        telefoneStr = telefoneStr.replace("(", "");
        telefoneStr = telefoneStr.replace(")", "");
        telefoneStr = telefoneStr.replace("-", "");
        telefoneStr = telefoneStr.replace(" ", "");
        return telefoneStr;
    }

    /**
     * The trimmed identificação goes to the delegate; a null result is handled by
     * preencherDadosEfetivo as not found.
     */
    private void pesquisarPorIdentificacao() {
        String identificacao = jPanelPasso2.getJTextFieldIdentificacaoConsulta()
                .getText().trim();
        Efetivo result = centralController.getDelegate()
                .findEfetivoByIdentificacao(identificacao);
        preencherDadosEfetivo(result);
    }

    /**
     * Same as pesquisarPorIdentificacao, keyed by the trimmed SARAM.
     */
    private void pesquisarPorSaram() {
        String saram = jPanelPasso2.getJTextFieldSaramConsulta().getText()
                .trim();
        Efetivo result = centralController.getDelegate().findEfetivoBySaram(
                saram);
        preencherDadosEfetivo(result);
    }

    // Only accepts the result when both searches return the same person
    private void pesquisarPorIdentificacaoSaram() {
        String saram = jPanelPasso2.getJTextFieldSaramConsulta().getText()
                .trim();
        String identificacao = jPanelPasso2
                .getJTextFieldIdentificacaoConsulta().getText().trim();
        Efetivo resultEfetivoPorSaram = centralController.getDelegate()
                .findEfetivoBySaram(saram);
        Efetivo resultEfetivoPorIdentificacao = centralController.getDelegate()
                .findEfetivoByIdentificacao(identificacao);
        Efetivo result = null;
        // The null test comes first so two failed searches do not count as a match. Example: SARAM
        // finds a person and identificação finds nobody, so result stays null and the not-found
        // warning appears.
        if (resultEfetivoPorSaram != null
                && resultEfetivoPorSaram.equals(resultEfetivoPorIdentificacao)) {
            result = resultEfetivoPorSaram;
        }
        preencherDadosEfetivo(result);
    }

    /**
     * On null, shows the not-found warning and leaves every field untouched. Otherwise, for
     * student sales it first checks the person's Posto sigla, then clears the search fields and
     * the current form, fills the form and writes the thin-client line.
     */
    private void preencherDadosEfetivo(Efetivo result) {
        if (result == null) {
            JOptionPane.showMessageDialog(
                    jPanelPasso2,
                    centralController.getResourceBundle().getString(
                            "consultasigpes.dialog.registronaoencontrado"),
                    centralController.getResourceBundle().getString(
                            "consultasigpes.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // For a student sale, a person whose sigla is in neither student list is rejected before
        // any field is changed.
        if (isVendaParaAluno()) {
            if (!isAluno(result.getSiglaPosto())) {
                JOptionPane.showMessageDialog(jPanelPasso2, centralController
                        .getResourceBundle().getString(
                                "consultasigpes.dialog.postonaoehaluno"),
                        centralController.getResourceBundle().getString(
                                "consultasigpes.dialog.atencao"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        limparCamposPesquisa();
        // Clearing first also resets the Posto combo to the placeholder; setSelectedItem on a
        // non-editable combo leaves the selection unchanged for an item not in its model, so an
        // unknown Posto leaves the placeholder rather than the previous choice.
        limparCamposDadosComprador();
        preencherDadosComprador(result);
        escreverThinClientEfetivo(result.getNomeGuerra(),
                result.getPosto().getCodigoSigpes());
    }

    /**
     * For an OM sale both arguments are ignored and the line is the bundle label plus a space plus
     * the sale's OM. Otherwise a null nome de guerra is replaced by the bundle fallback text, and
     * ": posto" is added only for a non-empty posto; for example "SILVA" with "1T" gives "SILVA:
     * 1T".
     */
    private void escreverThinClientEfetivo(String nomeGuerra, String posto) {
        String mensagem = "";

        if (getCentralController().getVenda().isVendaOM()) {
            mensagem = centralController.getResourceBundle().getString(
                    "thinclient-organizaocaoMilitar")
                    + " ";

            mensagem += getCentralController().getVenda().asVenda()
                    .getOrganizacaoMilitar();
        } else {
            if (nomeGuerra == null)
                nomeGuerra = centralController.getResourceBundle().getString(
                        "thinclient-semIdentificacao");

            mensagem = nomeGuerra;

            if (posto != null && !posto.isEmpty())
                mensagem += ": " + posto;
        }

        RegistrarThinClientPDV.escrever(mensagem);
    }

    private boolean isVendaParaAluno() {
        return centralController.getVenda().isVendaParaAluno();
    }

    private boolean isAluno(String posto) {
        return isAlunoEnsinoNaoSuperior(posto) || isAlunoEnsinoSuperior(posto);
    }

    /**
     * A general sale fills the general form. Any other kind is treated as a student sale: a sigla
     * in the superior list switches to the superior card, every other sigla to the non-superior
     * card, changing the sale kind too.
     */
    private void preencherDadosComprador(Efetivo efetivo) {
        if (isVendaGeral()) {
            preencherDadosVendaGeral(efetivo);
        } else if (isAlunoEnsinoSuperior(efetivo.getSiglaPosto())) {
            setVendaParaAlunoEnsinoSuperior();
            preencherDadosVendaAlunoEnsinoSuperior(efetivo);
        } else {
            setVendaParaAlunoEnsinoNaoSuperior();
            preencherDadosVendaAlunoEnsinoNaoSuperior(efetivo);
        }
        // The nome de guerra stored here is what the criar methods save and restore around their
        // kind switch.
        if (!isVendaOM()) {
            getCentralController().getVenda().setNomeGuerra(
                    efetivo.getNomeGuerra());
        }
        // Development shortcut: fills every phone field with a dummy number
        if (System.getProperty("miteno.quick-launch") != null) {
            for (JFormattedTextField campo : Arrays.asList(jPanelPasso2.getJTextFieldTelefone(),
                    jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior(),
                    jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoSuperior(),
                    jPanelPasso2.getJTextFieldTelefoneRepresentante())) {
                campo.setText("(99) 9999-9999");
            }
        }
    }

    private boolean isVendaAlunoEnsinoSuperior() {
        return centralController.getVenda().isVendaParaAlunoEnsinoSuperior();
    }

    /**
     * Militar and alfaiate share the general form and validator, so both count as geral.
     */
    private boolean isVendaGeral() {

        return centralController.getVenda().isVendaMilitar()
                || centralController.getVenda().isVendaAlfaiate();
    }

    /**
     * The Posto is selected last; this fires the student combo's action listener, which may switch
     * the student card again by that Posto's own flags.
     */
    private void preencherDadosVendaAlunoEnsinoSuperior(Efetivo efetivo) {
        jPanelPasso2.getJTextFieldIdentificacaoAlunoEnsinoSuperior().setText(
                efetivo.getIdentificacao());
        jPanelPasso2.getJTextFieldSaramAlunoEnsinoSuperior().setText(
                efetivo.getSaram());
        jPanelPasso2.getJTextFieldNomeAlunoEnsinoSuperior().setText(
                efetivo.getNome());
        jPanelPasso2.getJTextFieldEmailAlunoEnsinoSuperior().setText(
                efetivo.getEmail());
        jPanelPasso2.getJTextFieldEspecialidadeAlunoEnsinoSuperior().setText(
                efetivo.getEspecialidade());
        jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoSuperior().setText(
                efetivo.getTelefone());
        jPanelPasso2.getJTextFieldOmAlunoEnsinoSuperior().setText(
                efetivo.getUnidadePagadora());

        jPanelPasso2.getComboBoxPostoAluno().setSelectedItem(efetivo.getPosto());
    }

    /**
     * The RG field is not written here and was just cleared, so the user must type an RG before
     * validarVendaAlunoEnsinoNaoSuperior will pass.
     */
    private void preencherDadosVendaAlunoEnsinoNaoSuperior(Efetivo efetivo) {
        jPanelPasso2.getJTextFieldCpfAlunoEnsinoNaoSuperior().setText(
                efetivo.getCpf());
        jPanelPasso2.getJTextFieldNomeAlunoEnsinoNaoSuperior().setText(
                efetivo.getNome());
        jPanelPasso2.getJTextFieldEmailAlunoEnsinoNaoSuperior().setText(
                efetivo.getEmail());
        jPanelPasso2.getJTextFieldEspecialidadeAlunoEnsinoNaoSuperior()
                .setText(efetivo.getEspecialidade());
        jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior().setText(
                efetivo.getTelefone());
        jPanelPasso2.getJTextFieldOmAlunoEnsinoNaoSuperior().setText(
                efetivo.getUnidadePagadora());

        jPanelPasso2.getComboBoxPostoAluno().setSelectedItem(efetivo.getPosto());
    }

    /**
     * Alfaiate sales leave the Posto combo alone, since it is hidden for them.
     */
    private void preencherDadosVendaGeral(Efetivo efetivo) {
        jPanelPasso2.getJTextFieldIdentificacao()
                .setText(efetivo.getIdentificacao());
        jPanelPasso2.getJTextFieldSaram().setText(efetivo.getSaram());
        jPanelPasso2.getJTextFieldNome().setText(efetivo.getNome());
        jPanelPasso2.getJTextFieldEmail().setText(efetivo.getEmail());
        if (!centralController.getVenda().isVendaAlfaiate()) {
            jPanelPasso2.getComboBoxPostoMilitar().setSelectedItem(
                    efetivo.getPosto());
        }
        jPanelPasso2.getJTextFieldEspecialidade().setText(
                efetivo.getEspecialidade());
        jPanelPasso2.getJTextFieldTelefone().setText(efetivo.getTelefone());
        jPanelPasso2.getJTextFieldOm().setText(efetivo.getUnidadePagadora());
    }

    /**
     * Empties both search fields after a successful lookup so the next search starts blank.
     */
    private void limparCamposPesquisa() {
        jPanelPasso2.getJTextFieldIdentificacaoConsulta().setText("");
        jPanelPasso2.getJTextFieldSaramConsulta().setText("");

    }

    /**
     * Clears only the form of the current kind; an OM sale clears nothing here.
     */
    private void limparCamposDadosComprador() {
        if (isVendaGeral()) {
            limparCamposCompradorGeral();
        } else if (isVendaAlunoEnsinoSuperior()) {
            limparCamposCompradorAlunoEnsinoSuperior();
        } else if (isVendaAlunoEnsinoNaoSuperior()) {
            limparCamposAlunoEnsinoNaoSuperior();
        }

    }

    private boolean isVendaAlunoEnsinoNaoSuperior() {
        return centralController.getVenda().isVendaParaAlunoEnsinoNaoSuperior();
    }

    /**
     * Clears the representative form; unlike the other clear methods there is no combo to reset.
     */
    protected void limparCamposRepresentanteOM() {
        jPanelPasso2.getJTextFieldNomeRepresentante().setText("");
        jPanelPasso2.getJTextFieldCpfRepresentante().setText("");
        jPanelPasso2.getJTextFieldEmailRepresentante().setText("");
        jPanelPasso2.getJTextFieldTelefoneRepresentante().setText("");
        jPanelPasso2.getjTextFieldSiglaOmRepresentante().setText("");

    }

    /**
     * Resets the Posto combo to index 0, the placeholder that criarModeloComboBox always adds, so
     * the combo is never empty.
     */
    private void limparCamposCompradorGeral() {
        jPanelPasso2.getJTextFieldIdentificacao().setText("");
        jPanelPasso2.getJTextFieldSaram().setText("");
        jPanelPasso2.getJTextFieldNome().setText("");
        jPanelPasso2.getJTextFieldEmail().setText("");
        jPanelPasso2.getComboBoxPostoMilitar().setSelectedIndex(0);
        jPanelPasso2.getJTextFieldEspecialidade().setText("");
        jPanelPasso2.getJTextFieldTelefone().setText("");
        jPanelPasso2.getJTextFieldOm().setText("");
        jPanelPasso2.getJTextFieldIdentificacao().setText("");
        jPanelPasso2.getJTextFieldSaram().setText("");
    }

    /**
     * Also returns the shared student combo to the placeholder, which fires its listener without
     * changing the card.
     */
    private void limparCamposCompradorAlunoEnsinoSuperior() {
        jPanelPasso2.getJTextFieldIdentificacaoAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldSaramAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldNomeAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldEmailAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldEspecialidadeAlunoEnsinoSuperior().setText(
                "");
        jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldOmAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldIdentificacaoAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getJTextFieldSaramAlunoEnsinoSuperior().setText("");
        jPanelPasso2.getComboBoxPostoAluno().setSelectedIndex(0);

    }

    /**
     * The student combo is shared with the superior form, so clearing this form also clears that
     * selection.
     */
    private void limparCamposAlunoEnsinoNaoSuperior() {
        jPanelPasso2.getJTextFieldRgAlunoEnsinoNaoSuperior().setText("");
        jPanelPasso2.getJTextFieldCpfAlunoEnsinoNaoSuperior().setText("");
        jPanelPasso2.getJTextFieldNomeAlunoEnsinoNaoSuperior().setText("");
        jPanelPasso2.getJTextFieldEmailAlunoEnsinoNaoSuperior().setText("");
        jPanelPasso2.getComboBoxPostoAluno().setSelectedIndex(0);
        jPanelPasso2.getJTextFieldEspecialidadeAlunoEnsinoNaoSuperior()
                .setText("");
        jPanelPasso2.getJTextFieldTelefoneAlunoEnsinoNaoSuperior().setText("");
        jPanelPasso2.getJTextFieldOmAlunoEnsinoNaoSuperior().setText("");

    }

    /**
     * An alfaiate sale stays alfaiate and stores no Posto; any other general sale becomes militar
     * with the chosen Posto, a cast that holds because validarVendaGeral rejected the placeholder
     * for non-alfaiate sales. The nome de guerra is saved and restored around the change.
     */
    private void criarVendaGeral() {
        VendaControlada venda = centralController.getVenda();
        String nomeGuerra = venda.getNomeGuerra();
        if (!venda.isVendaAlfaiate()) {
            venda.setVendaMilitar();
            venda.setPosto((Posto) jPanelPasso2.getComboBoxPostoMilitar()
                    .getSelectedItem());
        } else {
            venda.setVendaAlfaiate();
        }

        venda.setIdentificacao(jPanelPasso2.getJTextFieldIdentificacao().getText());
        venda.setSaram(jPanelPasso2.getJTextFieldSaram().getText());
        venda.setNome(jPanelPasso2.getJTextFieldNome().getText());
        venda.setEmail(jPanelPasso2.getJTextFieldEmail().getText());
        venda.setTelefone(jPanelPasso2.getJTextFieldTelefone().getText());
        venda.setEspecialidade(jPanelPasso2.getJTextFieldEspecialidade().getText());
        venda.setOm(jPanelPasso2.getJTextFieldOm().getText());
        venda.setNomeGuerra(nomeGuerra);
    }

    /**
     * The panel must use a CardLayout, or the cast throws ClassCastException; the card name must
     * match one the panel registered, otherwise CardLayout.show shows nothing new.
     */
    private void selecionarCartaDoPainel(JPanel painel, String novaCarta) {
        CardLayout cardLayout = (CardLayout) painel.getLayout();
        cardLayout.show(painel, novaCarta);
    }

    /**
     * Public entry for the militar kind, which uses the general form.
     */
    public void setVendaParaMilitar() {
        setVendaGeral();
    }

    /**
     * Sets the sale to militar, shows the search card and the general buyer form, and makes the
     * Posto and especialidade visible along with the search panel texts.
     */
    private void setVendaGeral() {
        centralController.getVenda().setVendaMilitar();
        selecionarCartaDoPainel(jPanelPasso2.getPainelSuperior(), "identificacao/saram");

        selecionarCartaDoPainel(jPanelPasso2.getPainelInferior(), "dados-comprador-geral");

        deveExibirPosto(true);
        exibeConsultaSIGPES(true);

    }

    /**
     * Sets the generic student kind and resets the student combo to the placeholder; the inner
     * student card stays empty until a Posto is chosen, which then picks the sub-kind through the
     * combo listener.
     */
    public void setVendaParaAluno() {
        centralController.getVenda().setVendaParaAluno();
        jPanelPasso2.getComboBoxPostoAluno().setSelectedIndex(0);
        selecionarCartaDoPainel(jPanelPasso2.getPainelSuperior(), "identificacao/saram");
        selecionarCartaDoPainel(jPanelPasso2.getPainelInferior(), "dados-comprador-aluno");
        selecionarCartaDoPainel(jPanelPasso2.getPainelDadosCompradorAlunoSemComboBox(), "painel-vazio");

        deveExibirPosto(true);
        exibeConsultaSIGPES(true);
    }

    /**
     * Called from the combo listener and from preencherDadosComprador; it switches only the inner
     * student card and the sale kind.
     */
    protected void setVendaParaAlunoEnsinoNaoSuperior() {
        centralController.getVenda().setVendaParaAlunoEnsinoNaoSuperior();
        selecionarCartaDoPainel(jPanelPasso2.getPainelDadosCompradorAlunoSemComboBox(), "dados-comprador-aluno-ensino-nao-superior");
        deveExibirPosto(true);
    }

    /**
     * Like setVendaParaAlunoEnsinoNaoSuperior, but it also restores the search panel texts and
     * border.
     */
    protected void setVendaParaAlunoEnsinoSuperior() {
        centralController.getVenda().setVendaParaAlunoEnsinoSuperior();
        selecionarCartaDoPainel(
                jPanelPasso2.getPainelDadosCompradorAlunoSemComboBox(),
                "dados-comprador-aluno-ensino-superior");
        deveExibirPosto(true);
        exibeConsultaSIGPES(true);
    }

    /**
     * Same cards as the militar kind, but the Posto and especialidade are hidden, which is why
     * validarVendaGeral and preencherDadosVendaGeral skip the Posto for alfaiate sales.
     */
    public void setVendaParaAlfaiate() {
        centralController.getVenda().setVendaAlfaiate();
        selecionarCartaDoPainel(jPanelPasso2.getPainelSuperior(),
                "identificacao/saram");
        selecionarCartaDoPainel(jPanelPasso2.getPainelInferior(),
                "dados-comprador-geral");
        deveExibirPosto(false);
        exibeConsultaSIGPES(true);
    }

    /**
     * Shows or hides the Posto combo and the especialidade field together with their labels, all
     * on the general form.
     */
    private void deveExibirPosto(boolean exibe) {
        jPanelPasso2.getComboBoxPostoMilitar().setVisible(exibe);
        jPanelPasso2.getJLabelPostoMilitar().setVisible(exibe);
        jPanelPasso2.getJTextFieldEspecialidade().setVisible(exibe);
        jPanelPasso2.getJLabelEspecialidade().setVisible(exibe);
    }

    /**
     * Shows the OM card on top and the representative form below, with the representative labels
     * and no border; the Posto fields are hidden.
     */
    public void setVendaParaOM() {
        centralController.getVenda().setVendaOM();
        selecionarCartaDoPainel(jPanelPasso2.getPainelSuperior(), "painel-om");
        selecionarCartaDoPainel(jPanelPasso2.getPainelInferior(), "dados-representante-om");
        exibeConsultaSIGPES(false);
        deveExibirPosto(false);
    }

    /**
     * true gives the buyer label, a line border and the search title; false gives the
     * representative label, an empty border and the OM title. All three texts come from the
     * bundle.
     */
    private void exibeConsultaSIGPES(boolean exibe) {
        String textoComprador;
        Border borda;
        String textoPainelSuperior;
        ResourceBundle bundle = centralController.getResourceBundle();

        if (!exibe) {
            textoComprador = bundle.getString("consultarsigpes.dadosrepresentante.label");
            borda = BorderFactory.createEmptyBorder();
            textoPainelSuperior = bundle.getString("dadoscomprador.painel-om");

        } else {
            textoComprador = bundle.getString("consultarsigpes.dadoscomprador.label");
            borda = BorderFactory.createLineBorder(new Color(247, 237, 237));
            textoPainelSuperior = bundle.getString("consultarsigpes.consutarsigpes.label");
        }
        jPanelPasso2.getJLabelComprador().setText(textoComprador);
        jPanelPasso2.getPainelSuperior().setBorder(borda);
        jPanelPasso2.getJLabelPainelSuperior().setText(textoPainelSuperior);
    }

    /**
     * Only sets the initial focus; the field chosen depends on the sale kind when the deferred
     * task runs, so the kind should be set before this call.
     */
    public void onExibir() {
        definirFocoInicial();
    }

}
