package miteno.desktop.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.frames.JDialogConsultarProduto;
import miteno.desktop.frames.JPainelTeclado;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.gui.common.ApplicationRule;
import miteno.desktop.gui.common.BotaoRemoverTableCellRender;
import miteno.desktop.gui.common.ColorTableCellRender;
import miteno.desktop.gui.common.CurrencyTableCellRender;
import miteno.desktop.gui.common.DescontoVendaTableModel;
import miteno.desktop.gui.common.ItemVendaTableModel;
import miteno.desktop.gui.common.MessageTableCellRender;
import miteno.desktop.gui.common.PorcentagemTableCellRender;
import miteno.desktop.gui.common.RemoverItemVendaListener;
import miteno.desktop.gui.common.SelectionListener;
import miteno.desktop.utils.Utils;
import miteno.desktop.utils.VendaControlada;
import miteno.desktop.utils.VendaHelper;
import miteno.desktop.utils.VendaListener;
import miteno.service.bean.DescontoVenda;
import miteno.service.bean.ItemProduto;
import miteno.service.bean.ItemVenda;

/**
 * Controller JPanelPasso1
 * 
 */
public class JPanelPasso1Controller {

    /** JPanelPasso1 controlado*/
    private JPanelPasso1 jPanelPasso1;
    
    /** Controller principal. Injetado pelo MitenoCentralController*/
    @MitenoController private MitenoCentralController centralController;

    /** Table Model da JTable de itens de venda*/ 
    private ItemVendaTableModel model;

    /** Componente para as JOptionPane ficarem centralizadas*/
    private Component jDialog;

    /** Tamanho das colunas da JTable de lista de produtos*/
    private static final int columnWidths[] = { 80, 400, 50, 60, 70, 90, 100, 90, 40 };

    /**
     * Upper bound on the number of items in one sale. The check is on current count plus incoming
     * count, so with 20 items present, adding 3 passes (23) and adding 4 is refused (24).
     */
    private static final int MAXIMO_ITENS_POR_VENDA = 23;

    /** Controller do teclado controlado pela central*/
    private JPanelTecladoController tecladoController;

    /**
     * Configura o JPanelPasso1 a ser controlado
     * @param jPanelPasso1 JPanelPasso1 a ser controlado
     */ 
    public void setJPanelPasso1(JPanelPasso1 jPanelPasso1) {
        // centralController must already be injected, because takeControl uses it at once. Call
        // this once per panel, since each call registers every listener again.
        this.jPanelPasso1 = jPanelPasso1;
        takeControl();
    }

    /**
     *    1) Ajusta tamanho do header da JTable
     *    2) Adiciona listeners aos botões "Incluir" e "Pesquisar"
     *    3) Adiciona listeners aos botões "Continuar"
     *    4) Ativa o controller do teclado controlado pela central
     *    5) Configura a JTable de lista de produtos
     *    6) Registra o listener de focus ativo do teclado controlado pela central
     *    7) Adiciona listener de alteração da venda
     *    8) Requisita o focus para o campo de código de produtos
     */
    private void takeControl() {
        JTable jTable = jPanelPasso1.getJTableListaProdutos();
        jTable.setRowHeight(50);
        // Only the header height is being set here (30 px); the width is the header's current
        // width.
        Dimension tamanhoheader = new Dimension(jTable.getTableHeader().getWidth(), 30);
        jTable.getTableHeader().setPreferredSize(tamanhoheader);
        
        // Enter in the code field and the Incluir button share one listener, so both paths run the
        // same limit, number and lookup checks.
        ActionListener listenerIncluirProduto = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                incluirProdutoUnicoViaCampoCodigo();
            }
        };

        JTextField textFieldCodigoProduto = jPanelPasso1.getJTextFieldCodigoProduto();
        textFieldCodigoProduto.addActionListener(listenerIncluirProduto);
        jPanelPasso1.getJButtonIncluir().addActionListener(listenerIncluirProduto);

        ActionListener listenerBuscarProduto = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buscarProduto();
            }
        };

        jPanelPasso1.getJButtonPesquisar().addActionListener(listenerBuscarProduto);

        adicionarListenersBotoesContinuar();

        JPainelTeclado teclado = jPanelPasso1.getJPainelTeclado();
        // The keyboard controller is created through the central controller so its annotated
        // fields get injected. It must exist before the focus and selection listeners below, which
        // register keyboard listeners on it.
        tecladoController = centralController.createController(JPanelTecladoController.class);
        tecladoController.setPanelTeclado(teclado);

        // This creates the table model. incluirProdutosNaVenda and removerItem use it, so it must
        // run before any item can be added.
        takeControlJTable();

        // One listener instance is reused on every focus gain of the code field.
        TecladoListener tecladoListenerTextField = new JTextFieldNumericoInteiroTecladorListener(textFieldCodigoProduto);

        textFieldCodigoProduto.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // The keyboard is routed back to the code field. The table selection is cleared so
                // that reselecting the same row fires a selection event again and re-registers
                // that item's quantity listener.
                tecladoController.registreMe(tecladoListenerTextField);
                jPanelPasso1.getJTableListaProdutos().getSelectionModel().clearSelection();
            }
        });

        // Only changes to the sale itself refresh the totals labels; payment and buyer changes are
        // ignored here.
        centralController.addVendaListener(new VendaListener() {
            public void onVendaAlterada(VendaControlada venda) {
                updateDadosVenda();
            }

            public void onFormaPagamentoAlterada(VendaControlada venda) {/* Nao necessario*/ }

            public void onOpcaoPagamentoAlterada(VendaControlada venda) {/* Nao necessario*/ }

            public void onCompradorAlterado(VendaControlada venda) {/* Nao necessario*/ }
        });

        // Leaving step 1 is allowed only when isItensListaVenda passes. When it fails, it shows
        // its own warning.
        centralController.getJframeController().setSairDePasso1Listener(new SairDaTelaListener() {
            public boolean onSairDaTela() {
                return isItensListaVenda();
            }
        });


        // The focus request is queued on the event thread so it runs after setup finishes. Focus
        // requested before the field is showing can be ignored.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jPanelPasso1.getJTextFieldCodigoProduto().requestFocus();
            }
        });

        // When this system property is set, with any value, the code field starts prefilled.
        if (System.getProperty("miteno.quick-launch") != null) {
            jPanelPasso1.getJTextFieldCodigoProduto().setText("101303");
        }
    }

    /** Adiciona listener de ação aos botões "Continuar"*/
    private void adicionarListenersBotoesContinuar() {
        // All four Continue buttons apply the same check; only the step 2 target differs.
        jPanelPasso1.getJButtonContinuarMilitar().addActionListener(new ActionListener() {
            @Override public void actionPerformed(final ActionEvent event) {
                if (isItensListaVenda()) {
                    centralController.getJframeController().irParaPasso2Militar();
                }
            }
        });

        jPanelPasso1.getJButtonContinuarAluno().addActionListener(new ActionListener() {
            @Override public void actionPerformed(final ActionEvent e) {
                if (isItensListaVenda()) {
                    centralController.getJframeController().irParaPasso2Aluno();
                }
            }
        });

        jPanelPasso1.getJButtonContinuarAlfaiate().addActionListener(new ActionListener() {
            @Override public void actionPerformed(final ActionEvent event) {
                if (isItensListaVenda()) {
                    centralController.getJframeController().irParaPasso2Alfaiate();
                }
            }
        });

        jPanelPasso1.getJButtonContinuarOM().addActionListener(new ActionListener() {
            @Override public void actionPerformed(final ActionEvent e) {
                if (isItensListaVenda()) {
                    centralController.getJframeController().irParaPasso2OM();
                }
            }
        });
    }

    /**
     *  Valida se a venda possui itens e se nenhum item possui quantidade zero.
     *  Caso não possua, mostra JOptionPane com a mensagem de erro correspondente
     *  @return true se a venda possui itens e quantidades válidas
     */
    private boolean isItensListaVenda(){
        List<ItemVenda> itensVenda = centralController.getVenda().getItensVenda();
        // The empty check comes first, so the zero-quantity warning only appears when the sale has
        // at least one item.
        if (itensVenda.isEmpty()) {
            JOptionPane.showMessageDialog(jDialog,
                    centralController.getResourceBundle().getString("passo1.dialog.informaritens"),
                    centralController.getResourceBundle().getString("passo1.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (possuiItemComQuantidadeZero(itensVenda)) {
            JOptionPane.showMessageDialog(jDialog,
                    centralController.getResourceBundle().getString("passo1.dialog.quantidadeZero"),
                    centralController.getResourceBundle().getString("passo1.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /** 
     *  Retorna true se algum item tiver a quantidade de venda e a intenção de venda iguais a zero
     *  @param itensVenda itens da venda a serem verificados
     */
    private boolean possuiItemComQuantidadeZero(List<ItemVenda> itensVenda) {
        for (ItemVenda item : itensVenda) {
            // compareTo is used instead of equals so that 0 and 0.00 both count as zero;
            // BigDecimal.equals also compares scale. Both values must be non-null.
            boolean qtdeVendaEhZero = item.getQuantidade().compareTo(BigDecimal.ZERO) == 0;
            boolean qtdeIntencaoVendaEhZero = item.getIntencaoVenda().compareTo(BigDecimal.ZERO) == 0;

            // An item blocks the sale only when both quantity and intencaoVenda are zero. A
            // nonzero value in either lets it through.
            if (qtdeVendaEhZero && qtdeIntencaoVendaEhZero) {
                return true;
            }
        }

        return false;
    }

    /**
     *  1) Obtem o valor digitado no campo de código de produtos
     *  2) Se o valor é inválido mostra JOptionPane
     *  4) Se o valor está em branco mostra JOptionPane
     *  5) Recupera o ItemProduto através do código informado e caso encontrado, incluí o item produto na venda
     *  6) Se o ItemProduto não é encontrado, mostra JOptionPane
     *  7) Foca o JTextField do código do produto
     */
    private void incluirProdutoUnicoViaCampoCodigo() {
        // The limit is checked before the field is read, so a full sale shows the limit warning
        // whatever the field holds.
        if (excedeuLimiteDeItensPorVenda(1)) {
            return;
        }

        String codigo = jPanelPasso1.getJTextFieldCodigoProduto().getText().trim();
        // The code must parse as a number greater than zero. A comma is accepted as the decimal
        // separator.
        if (codigo.length() > 0 && isNumberInvalido(codigo)) {
            JOptionPane.showMessageDialog(jDialog,
                    centralController.getResourceBundle().getString("consultaproduto.dialog.codigoinvalido"),
                    centralController.getResourceBundle().getString("consultaproduto.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (codigo.length() == 0) {
            JOptionPane.showMessageDialog(jPanelPasso1,
                    centralController.getResourceBundle().getString("incluirprodutopasso1.dialog.preenchaocampocodigo"),
                    centralController.getResourceBundle().getString("consultaproduto.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        //Buscar Produto
        ItemProduto itemProduto = centralController.getDelegate().findItemProdutoBySDAB(codigo);
        // When no product is found, the typed code stays in the field so it can be corrected.
        if (itemProduto == null) {
            JOptionPane.showMessageDialog(jDialog,
                    centralController.getResourceBundle().getString("consultaproduto.dialog.registronaoencontrado"),
                    centralController.getResourceBundle().getString("consultaproduto.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
        } else {
            //adicionar produto encontrado
            incluirProdutosNaVenda(itemProduto);
            limpaCampos();
            focusLastRow();
        }

        // Focus returns to the code field whether or not the product was found.
        focusCampoCodigoProduto();
    }

    /** Requisita o focus para o campo de código de produtos*/
    private void focusCampoCodigoProduto() {
        jPanelPasso1.getJTextFieldCodigoProduto().requestFocusInWindow();
    }

    /**
     * 1) Abre a consulta de produtos
     * 2) Inclui na venda os produtos selecionados
     * 3) Foca a última linha da lista de produtos
    */
    private void buscarProduto() {
        JDialogConsultarProduto jDialogConsultarProduto = new JDialogConsultarProduto(centralController.getJframeController()
                .getFrame());
        // A new dialog and a new controller are built for each search. The controller is created
        // through the central controller so its fields get injected.
        JDialogConsultarProdutoController controller = centralController.createController(JDialogConsultarProdutoController.class);
        controller.setJDialog(jDialogConsultarProduto);

        controller.setListener(new SelectionListener<ItemProduto>() {

            /** Flag que indica se a ação foi bem sucedida*/
            private boolean completouNormalmente;

            /** 
             *  Retorna true se o último onSelection() completou normalmente e false caso contrário
             *  @return se o último onSelection() completou normalmente
             */
            public boolean completouNormalmente() {
                return completouNormalmente;
            }

            /** 
             *  Ação ao selecionar elemento na lista de consulta
             *  @param selectedElements Itens selecionados
             */
            public void onSelection(ItemProduto... selectedElements) {
                incluirProdutosViaConsulta(selectedElements);
            }

            /** 
             *  Inclui a lista de produtos na venda
             *  @param itensSelecionados Produtos a serem incluídos na venda
             */
            private void incluirProdutosViaConsulta(ItemProduto... itensSelecionados) {
                // The limit is checked against the whole selection at once. If it would be
                // exceeded, nothing is added, and completouNormalmente records that the last
                // selection was refused.
                if (excedeuLimiteDeItensPorVenda(itensSelecionados.length)) {
                    completouNormalmente = false;
                } else {
                    incluirProdutosNaVenda(itensSelecionados);
                    completouNormalmente = true;
                }
            }
        });

        jDialogConsultarProduto.setVisible(true);
        // This runs after setVisible returns and scrolls to whatever rows exist at that moment.
        focusLastRow();
    }

    /** 
     * Inclui na tabela os itens passados como parâmetro
     * @param itens ItemProduto a serem incluídos na venda
     */
    private void incluirProdutosNaVenda(ItemProduto... itens) {
        List<ItemProduto> itensnaoincluidos = new ArrayList<ItemProduto>();

        for (ItemProduto itemProduto : itens) {
            // Each new item starts with quantity 1 and the product's current price. intencaoVenda
            // is calculated before the duplicate check.
            ItemVenda itemVenda = new ItemVenda();
            itemVenda.setItemProduto(itemProduto);
            itemVenda.setQuantidade(BigDecimal.ONE);
            itemVenda.setPrecoUnitario(itemProduto.getProduto().getPrecoAtual());
            calculaIntencaoVenda(itemVenda);

            // Duplicates are detected through ItemVenda.equals. They are skipped and collected,
            // the other items are still added, and one warning covers all the skipped ones.
            if (!centralController.getVenda().getItensVenda().contains(itemVenda)) {
                // The table model and the sale list are updated together so table rows stay in
                // step with the sale; removerItem removes from both.
                model.addElements(itemVenda);
                centralController.getVenda().addItemVenda(itemVenda);
            } else {
                itensnaoincluidos.add(itemProduto);
            }
        }

        if (itensnaoincluidos.size() != 0) {
            JOptionPane.showMessageDialog(jPanelPasso1,
                    centralController.getResourceBundle().getString("incluirprodutopasso1.dialog.incluirproduto.itemadicionado"),
                    centralController.getResourceBundle().getString("incluirprodutopasso1.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /** 
     * Verifica se um número de itens para ser adicionados na venda excede o número máximo de itens permitido
     * @param qtdeItensParaAdicionar número de itens para ser adicionados na venda
     * @return true se exceder o número máxino de itens permitido e false caso contrário
     */
    private boolean excedeuLimiteDeItensPorVenda(int qtdeItensParaAdicionar) {
        int qtdeItensJaPresentes = centralController.getVenda().getItensVenda().size();

        if ((qtdeItensJaPresentes + qtdeItensParaAdicionar) > MAXIMO_ITENS_POR_VENDA) {
            String pattern = centralController.getResourceBundle().getString("incluirprodutopasso1.dialog.qtdeMaximaItensAtingida");
            // Pattern arguments are {0} = the maximum and {1} = the items already present.
            String msgFormatada = MessageFormat.format(pattern, MAXIMO_ITENS_POR_VENDA, qtdeItensJaPresentes);
            JOptionPane.showMessageDialog(jPanelPasso1,
                    msgFormatada,
                    centralController.getResourceBundle().getString("incluirprodutopasso1.dialog.atencao"),
                    JOptionPane.WARNING_MESSAGE);
            return true;
        }

        return false;
    }

    /** 
     * Método centralizador para o cálculo da intenção de venda
     * @param itemVenda itemVenda com a intencaoVenda calculada    
     */
    private void calculaIntencaoVenda(ItemVenda itemVenda) {
        // Every caller goes through here, so intencaoVenda is always computed by the delegate in
        // the same way.
        centralController.getDelegate().calculaIntencaoVenda(itemVenda);
    }

    /** Atualiza os dados da venda*/
    public void updateDadosVenda() {
        // Each label is filled from its own VendaHelper, built from the current sale.
        updateValorVenda();
        updateValorDesconto();
        updateTotalPagar();
    }

    /** 
     *  Configura a JTable de lista de produtos e o seu modelo, cria o listener 
     *  para a JTable de lista de produtos e para a JTable de sugestão de venda.
    */
    private void takeControlJTable() {
        JTable jTable = jPanelPasso1.getJTableListaProdutos();
        jTable.setRowHeight(50);

        model = new ItemVendaTableModel(centralController);
        // updateJTable must run after setModel, because setting a model rebuilds the columns and
        // would drop renderers and widths set earlier.
        jTable.setModel(model);
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        updateJTable();
        // Turning off automatic column creation keeps the renderers, editor and widths if the
        // model later reports a structure change.
        jTable.setAutoCreateColumnsFromModel(false);

        JTable jTableSugestaoVenda = jPanelPasso1.getJTableSugestaoVenda();
        DescontoVendaTableModel modeldescontovenda = new DescontoVendaTableModel(centralController.getResourceBundle());
        jTableSugestaoVenda.setModel(modeldescontovenda);

        // Discounts are loaded once, at setup. Changes made afterwards are not picked up by this
        // table.
        List<DescontoVenda> descontos = centralController.getDelegate().findAllDescontoVenda();
        modeldescontovenda.addElements(descontos);

        updateJTableSugestaoVenda();

        jTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
                // Intermediate events are ignored. A cleared selection gives index -1, which the
                // range check filters out.
                if (!e.getValueIsAdjusting()) {
                    JTable jTable = jPanelPasso1.getJTableListaProdutos();

                    int index = jTable.getSelectedRow();

                    if (index >= 0 && index < model.getRowCount()) {
                        ItemVenda element = model.getElement(index);
                        // Selecting a row points the keyboard at that item's quantity and replaces
                        // whatever listener was active, including the code field's.
                        tecladoController.registreMe(new QuantidadeItemVendaTecladorListener(element, model, centralController));
                    }
                }
            } 
        });
    }

    /** Recalcula o valor total da venda*/
    private void updateValorVenda() {
        VendaHelper vendaHelper = new VendaHelper(centralController);
        jPanelPasso1.getJLabelTotalVenda().setText(vendaHelper.getValorTotalVendaAtualizado());
    }

    /** Recalcula o valor total do desconto da venda*/
    private void updateValorDesconto() {
        VendaHelper vendaHelper = new VendaHelper(centralController);
        jPanelPasso1.getJLabelDescontoVenda().setText(vendaHelper.getValorDescontoAtualizado());
    }

    /** Recalcula o valor total a ser pago pela venda*/
    private void updateTotalPagar() {
        VendaHelper vendaHelper = new VendaHelper(centralController);
        jPanelPasso1.getJLabelTotalPagar().setText(vendaHelper.getValorTotalPagarAtualizado());
    }

    /** Limpa o campo de código de produtos*/
    void limpaCampos() {
        jPanelPasso1.getJTextFieldCodigoProduto().setText("");
    }

    /** Configura a JTable da sugestão de venda*/
    private void updateJTableSugestaoVenda() {
        JTable jTable = jPanelPasso1.getJTableSugestaoVenda();
        TableColumnModel model = jTable.getColumnModel();
        model.getColumn(0).setCellRenderer(new MessageTableCellRender(
                    centralController.getResourceBundle().getString("messagetablecellrender.table.message.valorminimo"),
                    centralController.getLocale()));
        model.getColumn(1).setCellRenderer(new MessageTableCellRender(
                    centralController.getResourceBundle().getString("messagetablecellrender.table.message.desconto"),
                    centralController.getLocale()));
        // A zero preferred size hides the header of the suggestion table.
        Dimension tamanhoheader = new Dimension(0, 0);
        jTable.getTableHeader().setPreferredSize(tamanhoheader);
    }

    /**
     *  1) Ajusta tamanho das colunas da tabela
     *  2) Configura Renderer para renderizar porcentagens na coluna 2
     *  3) Configura Renderer para renderizar valores decimais na coluna 5
     *  4) Configura Renderer para renderizar valores decimais na coluna 6
     *  5) Configura Renderer para renderizar botões de remoção na última coluna
     *  6) Configura planos de fundo e de frente para itens com intenção de venda alterada
     */
    private void updateJTable() {
        JTable jTable = jPanelPasso1.getJTableListaProdutos();
        Utils.resizeTableColumns(jTable, columnWidths);
        TableColumnModel model = jTable.getColumnModel();
        // Column indices follow the model's column order and must match columnWidths: 9 columns,
        // index 8 is the remove button.
        model.getColumn(2).setCellRenderer(new PorcentagemTableCellRender(centralController.getLocale()));
        model.getColumn(5).setCellRenderer(new CurrencyTableCellRender(centralController.getLocale()));
        model.getColumn(6).setCellRenderer(new CurrencyTableCellRender(centralController.getLocale()));

        BotaoRemoverTableCellRender cellRender = new BotaoRemoverTableCellRender(new RemoverItemVendaListener() {
            @Override
            public void removerItemVenda(ItemVenda itemVenda) {
                removerItem(itemVenda);
            }
        });

        // The same object serves as renderer and editor. The editor is what lets a click on the
        // button cell reach removerItemVenda.
        TableColumn columnBotao = model.getColumn(8);
        columnBotao.setCellRenderer(cellRender);
        columnBotao.setCellEditor(cellRender);

        ApplicationRule<ItemVenda> applicationRule = new ApplicationRule<ItemVenda>() {
            @Override
            public boolean apply(ItemVenda element) {
                // Rows whose intencaoVenda is greater than zero get the orange and blue colours;
                // zero or negative values keep the default look.
                return element.getIntencaoVenda().doubleValue() > 0;
            }
        };

        ColorTableCellRender<ItemVenda> colorCellRender = new ColorTableCellRender<ItemVenda>(applicationRule, Color.ORANGE, Color.BLUE);
        colorCellRender.applyMeToTable(jTable);
    }

    /** 
     *  Remove um item da venda
     *  @param itemVenda item a ser removido
     */
    private void removerItem(ItemVenda itemVenda) {
        // The item is removed from both the sale and the table model, mirroring
        // incluirProdutosNaVenda.
        centralController.getVenda().removeItemVenda(itemVenda);
        model.removeElement(itemVenda);

    }

    /**
     * Foca a última linha da JTable que contem a lista de produtos vendidos
     */
    private void focusLastRow() {
        JTable tableListaProdutos = jPanelPasso1.getJTableListaProdutos();
        // Scrolls so the last row, where new items are appended, is visible.
        tableListaProdutos.scrollRectToVisible(new Rectangle(
                tableListaProdutos.getCellRect(tableListaProdutos.getRowCount() - 1, 0, true)));
    }

    /**
     *  Avalia se um valor é um número válido
     *  @param valor Valor contendo o número a ser avaliado
     *  @return true se o número é inválido e false caso contrário
     */
    public static boolean isNumberInvalido(String valor) {
        try {
            // A comma is replaced by a dot, so "1,5" parses as 1.5. Zero, negatives, non-numeric
            // text and null all count as invalid.
            double d = Double.parseDouble(valor.replace(",", "."));

            return d <= 0;
        } catch (Exception e) {
            return true;
        }
    }
}
