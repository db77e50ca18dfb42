/*
 * Runs the payment step of a sale screen. It wires the step panel's radio buttons, CPF field,
 * keypad and two buttons to the sale held by the central controller, and keeps labels, totals and
 * payment options in step with that sale's events. The central controller must be set before
 * setJPanelPasso3, because that setter wires everything at once and reads it. Finalizing writes to
 * the thin client, may open the sale-intention dialog, validates the CPF, covers the frame and
 * queues efetuarVenda. efetuarVenda turns each checked failure into a warning; on success it
 * prints the receipt and starts a new sale.
 */
package miteno.desktop.control;

import dextra.util.validator.CPF;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.control.pdv.RegistrarThinClientPDV;
import miteno.desktop.control.service.NotaFiscal;
import miteno.desktop.frames.JDialogRegistrarIntencaoVenda;
import miteno.desktop.frames.JDialogVisualizarNotaFiscal;
import miteno.desktop.frames.JPanelPasso3;
import miteno.desktop.gui.common.JPanelOpcaoPagamento;
import miteno.desktop.utils.SimpleMessageFormat;
import miteno.desktop.utils.VelocityHelper;
import miteno.desktop.utils.VendaControlada;
import miteno.desktop.utils.VendaListener;
import miteno.exceptions.AerConsigException;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.EstoqueInsuficienteException;
import miteno.service.TotalDeclaradoInvalidoException;
import miteno.service.bean.FormaPagamento;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.OpcoesFormaPagamento;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.Venda;

public class JPanelPasso3Controller {

	/**
	 * Shared controller that supplies the current sale, resource bundle, locale, frame and service
	 * delegate. Every handler here reads the sale through it, so it has to be assigned before
	 * setJPanelPasso3 runs.
	 */
	@MitenoController
	private MitenoCentralController centralController;
	/**
	 * Setting this panel triggers all listener wiring in takeControl.
	 */
	private JPanelPasso3 jPanelPasso3;
	/**
	 * Created in takeControl and emptied and refilled by updateOpcoesPagamento. It sits in the
	 * scroll pane only while payment options are active for the sale.
	 */
	private JPanel panelOpcoesPagamento;
	/**
	 * Used only as the parent component of the empty-CPF warning in isCamposValidos.
	 */
	private Component jDialog;
	/**
	 * Created in prepararCampoCpf and bound to the panel's keypad, which feeds digits into the CPF
	 * field.
	 */
	private JPanelTecladoController tecladoController;

	public MitenoCentralController getCentralController() {
		return centralController;
	}

	public void setCentralController(MitenoCentralController centralController) {
		this.centralController = centralController;
	}

	public JPanelPasso3 getJPanelPasso3() {
		return jPanelPasso3;
	}

	/**
	 * Each call runs takeControl again, so a second call would register a second set of listeners
	 * and replace the glass pane.
	 */
	public void setJPanelPasso3(JPanelPasso3 jPanelPasso3) {
		this.jPanelPasso3 = jPanelPasso3;
		this.takeControl();
	}

	private void setaSemParcelamento() {
	}

	/**
	 * Builds the overlay and groups the radio buttons. It defaults the sale to payroll deduction,
	 * prepares the CPF field, attaches the button and sale listeners, and finally creates the
	 * options panel.
	 */
	private void takeControl() {
		// A light gray with alpha 200 of 255, mostly opaque, installed as the frame's glass pane.
		// It stays hidden until a sale is submitted and covers the frame while efetuarVenda runs.
		JPanel painelSemitransparente = new JPanel();
		painelSemitransparente.setVisible(false);
		painelSemitransparente.setBackground(new Color(230, 230, 230, 200));
		centralController.getJframeController().getFrame()
				.setGlassPane(painelSemitransparente);

		// Grouping makes the three payment radio buttons mutually exclusive.
		ButtonGroup buttongroup = new ButtonGroup();
		buttongroup.add(jPanelPasso3.getJRadioButtonCheque());
		buttongroup.add(jPanelPasso3.getJRadioButtonDescontoFolha());
		buttongroup.add(jPanelPasso3.getJRadioButtonDinheiro());

		// setSelected does not fire ActionListeners, and the listeners are added only below, so
		// the sale's payment form is set here directly to match the preselected button.
		centralController.getVenda().setFormaPagamento(
				FormaPagamento.DESCONTO_FOLHA);
		jPanelPasso3.getJRadioButtonDescontoFolha().setSelected(true);
		
		prepararCampoCpf();

		jPanelPasso3
				.getJRadioButtonDescontoFolha()
				.addActionListener(
						new FormaPagamentoActionListener(
								FormaPagamento.DESCONTO_FOLHA,
								centralController) {
							@Override
							public void actionPerformed(ActionEvent e) {
								// The option list depends on the payment form, so it is rebuilt
								// after the parent listener has handled the click.
								super.actionPerformed(e);
								updateOpcoesPagamento();
							}
						});

		jPanelPasso3.getJRadioButtonCheque().addActionListener(
				new FormaPagamentoActionListener(FormaPagamento.CHEQUE,
						centralController) {
					@Override
					public void actionPerformed(ActionEvent e) {
						super.actionPerformed(e);
						updateOpcoesPagamento();
						setaSemParcelamento();
					}

				});

		jPanelPasso3.getJRadioButtonDinheiro().addActionListener(
				new FormaPagamentoActionListener(FormaPagamento.DINHEIRO,
						centralController) {

					@Override
					public void actionPerformed(ActionEvent e) {
						super.actionPerformed(e);
						updateOpcoesPagamento();
						setaSemParcelamento();
					}
				});

		jPanelPasso3.getJButtonVisualizar().addActionListener(
				new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {

						// Warns and stops when the sale is neither for a non-higher-education
						// student nor an OM sale, and both saram and identification are null or
						// empty.
						VendaControlada venda = centralController.getVenda();
						boolean saramVazio = venda.getSaram() == null
								|| venda.getSaram().isEmpty();
						boolean identificacaoVazia = venda
								.getIdentificacaoEfetivo() == null
								|| venda.getIdentificacaoEfetivo().isEmpty();
						boolean vendaAlunoEnsinoNaoSuperior = venda
								.isVendaParaAlunoEnsinoNaoSuperior();
						boolean vendaOm = venda.isVendaOM();

						if (vendaAlunoEnsinoNaoSuperior == false && vendaOm == false
								&& saramVazio && identificacaoVazia) {
							JOptionPane
									.showMessageDialog(
											jPanelPasso3,
											centralController
													.getResourceBundle()
													.getString(
															"formapagamento.visualizarnotafiscal.dialog.informar"),
											centralController
													.getResourceBundle()
													.getString(
															"formapagamento.visualizarnotafiscal.dialog.atencao"),
											JOptionPane.WARNING_MESSAGE);
							return;
						}

						// For payroll the CPF is checked twice: first the field text with its
						// mask, then the CPF stored on the sale. The sale copy is refreshed from
						// the field only on focus loss, so the two can differ if the field was
						// edited without leaving it.
						if (!isCamposValidos()) {
							return;
						}

						if (venda.getFormaPagamento() == FormaPagamento.DESCONTO_FOLHA) {
							if (!CPF.getInstance().validate(venda.getCpf())) {
								JOptionPane
										.showMessageDialog(
												jPanelPasso3,
												centralController
														.getResourceBundle()
														.getString(
																"formapagamento.dialog.cpfinvalido"),
												centralController
														.getResourceBundle()
														.getString(
																"formapagamento.dialog.atencao"),
												JOptionPane.WARNING_MESSAGE);
								return;
							}
						}

						visualizarNotaFiscal();
					}
				});

		jPanelPasso3.getJButtonFinalizar().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						
						// This runs before any check, so the thin client receives the payment line
						// even when validation below stops the sale.
						escreverThinClient();

						List<ItemVenda> items = centralController.getVenda().getItensVenda();

						// The intention dialog opens at most once. Example: with items whose
						// intentions are 0 and 2, the first passes, the second opens the dialog,
						// and the loop breaks. A null intention also opens it.
						for (ItemVenda item : items) {
							if (item.getIntencaoVenda() == null
									|| item.getIntencaoVenda().compareTo(BigDecimal.ZERO) != 0) {
								visualizarIntencaoVenda();
								break;
							}
						}

						if (!isCamposValidos()) {
							return;
						}

						// The overlay is shown first. The sale call is then queued with
						// invokeLater, so this click handler returns before the call runs.
						exibirPainelSemitransparente();

						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								try {
									efetuarVenda();
								} catch (RuntimeException re) {
									ocultarPainelSemitransparente();
									throw re;
								}
							}
						});
					}
				});

		// A sale change refreshes the total, the installment value and the options. An option
		// change refreshes only the two amounts. A form change updates labels and the CPF panel. A
		// buyer change reloads the CPF text.
		centralController.addVendaListener(new VendaListener() {

			@Override
			public void onVendaAlterada(VendaControlada venda) {
				updateTotalFormaPagto();
				updateTotalParcelado();
				updateOpcoesPagamento();
			}

			@Override
			public void onOpcaoPagamentoAlterada(VendaControlada venda) {
				updateTotalFormaPagto();
				updateTotalParcelado();
			}

			@Override
			public void onFormaPagamentoAlterada(VendaControlada venda) {
				JPanelPasso3Controller.this.onFormaPagamentoAlterada(venda.getFormaPagamento());
			}

			@Override
			public void onCompradorAlterado(VendaControlada venda) {
				atualizarCampoCpf();
			}

		});

		// Created after the listeners; they reach this field only when events fire later.
		panelOpcoesPagamento = new JPanel();
		panelOpcoesPagamento.setOpaque(true);

		jPanelPasso3.getJScrollPaneOpcaoPagamento().setViewportView(
				panelOpcoesPagamento);
	}

	/**
	 * On focus loss the trimmed field text, mask included, is stored as the sale's CPF. That is
	 * the only place the sale receives the typed value.
	 */
	private void prepararCampoCpf() {
		JFormattedTextField campoCpf = jPanelPasso3.getJFormattedTextFieldCPF();
		campoCpf.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				centralController.getVenda().setCpf(getCpfFormatado());
			}
		});

		tecladoController = centralController.createController(JPanelTecladoController.class);
		tecladoController.setPanelTeclado(jPanelPasso3.getJPainelTeclado());
		
		JTextFieldListeners.aplicarRobotNumericoInteiroTecladoListener(tecladoController, campoCpf);
		JTextFieldListeners.aplicarListenerVoltarCursorCpf(campoCpf);
	}

	/**
	 * For OM sales the second payroll label is replaced with the empenho text instead of the
	 * payroll text.
	 */
	private void ajustesNaTelaParaFinalizarVendaOM() {

		boolean vendaOM = centralController.getVenda().isVendaOM();

		String texto = centralController.getResourceBundle().getString(
				vendaOM ? "formapagamento.label.empenho"
						: "formapagamentodescontofolha.label");

		jPanelPasso3.getjLabelDescontoEmFolha2().setText(texto);

	}

	/**
	 * Sales for the tailor flag hide both payroll panels, leaving cheque and cash.
	 */
	private void exibirOuEsconderOpcaoDescontoEmFolha() {
		boolean vendaAlfaiate = centralController.getVenda().isVendaAlfaiate();

		jPanelPasso3.getJPanelDescontoFolha().setVisible(!vendaAlfaiate);
		jPanelPasso3.getJPanelRadioDescontoFolha().setVisible(!vendaAlfaiate);
	}

	/**
	 * OM sales hide the whole payment-form panel and its top label, and the payment panel loses
	 * its line border.
	 */
	private void exibirOuEsconderFormasPagamento() {

		boolean naoEhVendaOM = centralController.getVenda().isVendaOM() == false;

		jPanelPasso3.getJPanelFormaPagamento().setVisible(naoEhVendaOM);
		jPanelPasso3.getJLabelFormaPagamentoTopo().setVisible(naoEhVendaOM);

		Border borda = null;
		if (naoEhVendaOM) {
			borda = BorderFactory.createLineBorder(new Color(247, 237, 237));
		} else {
			borda = BorderFactory.createEmptyBorder();
		}
		jPanelPasso3.getJPanelPagamento().setBorder(borda);

	}

	/**
	 * Options are active only when the sale is neither for a student nor an OM sale. Clearing the
	 * option when inactive makes getTotalParcelado fall back to a single installment.
	 */
	private void exibirOuEsconderOpcoesPagamento() {

		boolean ativo = centralController.getVenda().isVendaParaAluno() == false
				&& centralController.getVenda().isVendaOM() == false;

		jPanelPasso3.getjLabelOpcoesPagamento().setVisible(ativo);

		jPanelPasso3.getJScrollPaneOpcaoPagamento().setViewportView(
				ativo ? panelOpcoesPagamento : null);

		if (ativo == false) {
			centralController.getVenda().setOpcaoPagamento(null);
		}

	}

	/**
	 * The key depends on whether the sale is for a student. The second label is overwritten only
	 * while the payroll radio is selected, so otherwise it keeps the text of the selected form.
	 */
	public void renomearLabelDescontoEmFolha() {

		boolean vendaParaAluno = centralController.getVenda()
				.isVendaParaAluno();

		String chave = vendaParaAluno ? "formapagamentoagendamentoaerconsig.label"
				: "formapagamentodescontofolha.label";

		String texto = centralController.getResourceBundle().getString(chave);

		jPanelPasso3.getjLabelDescontoEmFolha1().setText(texto);
		if (jPanelPasso3.getJRadioButtonDescontoFolha().isSelected()) {
			jPanelPasso3.getjLabelDescontoEmFolha2().setText(texto);
		}
	}

	/**
	 * A null sale leaves the field unchanged.
	 */
	public void atualizarCampoCpf() {
		VendaControlada venda = centralController.getVenda();
		if (venda != null) {
			jPanelPasso3.getJFormattedTextFieldCPF().setText(venda.getCpf());
		}
	}

	/**
	 * Checks apply only to payroll; other payment forms always pass. An empty raw CPF gives the
	 * fill-in warning. A non-empty one must validate against the mask ###.###.###-##, or the
	 * invalid-CPF warning is shown.
	 */
	private boolean isCamposValidos() {
		String cpfFormatado = getCpfFormatado();
		String cpfSemFormatacao = getCpfSemFormatacao();

		if (centralController.getVenda().getFormaPagamento() == FormaPagamento.DESCONTO_FOLHA) {
			if (cpfSemFormatacao.isEmpty()) {
				JOptionPane
						.showMessageDialog(
								jDialog,
								centralController.getResourceBundle()
										.getString("formapagto.dialog.informarcampos"),
								centralController.getResourceBundle()
										.getString("formapagto.dialog.informacao"),
								JOptionPane.WARNING_MESSAGE);
				return false;
			} else {
				if (!(CPF.getInstance().validate(cpfFormatado, "###.###.###-##"))) {
					JOptionPane.showMessageDialog(jPanelPasso3, centralController
							.getResourceBundle().getString(
									"formapagamento.dialog.cpfinvalido"),
							centralController.getResourceBundle().getString(
									"formapagamento.dialog.atencao"),
							JOptionPane.WARNING_MESSAGE);
					
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Used by isCamposValidos only to test whether anything beyond the mask was typed.
	 */
	private String getCpfSemFormatacao() {
		return CPF.getInstance().raw(getCpfFormatado());
	}

	private String getCpfFormatado() {
		return jPanelPasso3.getJFormattedTextFieldCPF().getText().trim();
	}

	/**
	 * Leaving payroll clears the sale's CPF, except on sales for non-higher-education students,
	 * where the CPF is kept.
	 */
	private void onFormaPagamentoAlterada(FormaPagamento forma) {
		alterarLabelTipoPagamento(forma);
		exibirOuEsconderPainelCPF();

		VendaControlada venda = centralController.getVenda();
		if (forma != FormaPagamento.DESCONTO_FOLHA
				&& venda.isVendaParaAlunoEnsinoNaoSuperior() == false) {
			venda.setCpf(null);
		}
	}

	/**
	 * Key precedence: an OM sale first, then a student sale paying by payroll, then the payment
	 * form's own key. Example: a student paying by cheque gets the cheque key.
	 */
	private void alterarLabelTipoPagamento(FormaPagamento forma) {
		final String chave;

		if (centralController.getVenda().isVendaOM()) {
			chave = "formapagamento.naoSeAplica.label";
		} else if (centralController.getVenda().isVendaParaAluno()
				&& forma == FormaPagamento.DESCONTO_FOLHA) {
			chave = "formapagamentoagendamentoaerconsig.label";
		} else {
			chave = forma.getChaveParaMessagesProperties();
		}

		jPanelPasso3.getJLabelTipoPagamento().setText(
				centralController.getResourceBundle().getString(chave));
	}

	/**
	 * The CPF panel and keypad show only for payroll on a sale that is neither OM nor for a
	 * non-higher-education student. The focus request is queued so it runs after the visibility
	 * change.
	 */
	private void exibirOuEsconderPainelCPF() {
		VendaControlada venda = centralController.getVenda();

		boolean deveExibirCpf = venda.getFormaPagamento() == FormaPagamento.DESCONTO_FOLHA
				&& venda.isVendaParaAlunoEnsinoNaoSuperior() == false && venda.isVendaOM() == false;

		jPanelPasso3.getJPanelInformacaoCPF().setVisible(deveExibirCpf);
		jPanelPasso3.getJPainelTeclado().setVisible(deveExibirCpf);

		if (deveExibirCpf) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					jPanelPasso3.getJFormattedTextFieldCPF().requestFocus();
				}
			});
		}
	}

	/**
	 * Fetches the options for the current sale from the delegate and rebuilds the panel. The grid
	 * gets one row more than the option count for the trailing no-option entry. Fetched options
	 * are added only under payroll. Example: three options while paying by cheque give a four-row
	 * grid holding just the no-option entry.
	 */
	private void updateOpcoesPagamento() {

		OpcoesFormaPagamento opcaoSelecionada = centralController.getVenda()
				.getOpcaoPagamento();

		List<OpcoesFormaPagamento> opcaoesporvenda = centralController
				.getDelegate().findOpcoesPagamentoByVenda(
						centralController.getVenda().asVenda());

		panelOpcoesPagamento.removeAll();
		panelOpcoesPagamento.setLayout(new GridLayout(
				opcaoesporvenda.size() + 1, 1));

		// A fresh group per rebuild, so only the panels built in this call exclude each other.
		ButtonGroup buttonGroupOpcaoPagamento = new ButtonGroup();

		for (OpcoesFormaPagamento opcao : opcaoesporvenda) {
			OpcaoPagamentoActionListener listener = new OpcaoPagamentoActionListener(
					opcao, centralController);
			JPanelOpcaoPagamento panel = new JPanelOpcaoPagamento(opcao,
					buttonGroupOpcaoPagamento, centralController, listener);
			if (centralController.getVenda().getFormaPagamento()
					.equals(FormaPagamento.DESCONTO_FOLHA)) {
				panelOpcoesPagamento.add(panel);
				atualizarCampoCpf();
			}
			panelOpcoesPagamento.repaint();

			// Restores the previous choice by equality, so a refetched but equal option stays
			// selected.
			if (opcaoSelecionada != null && opcao.equals(opcaoSelecionada)) {
				panel.getRadioButton().setSelected(true);
			}
		}

		// The trailing entry carries a null option and is always added, whatever the payment form.
		OpcaoPagamentoActionListener listener = new OpcaoPagamentoActionListener(
				null, centralController);
		JPanelOpcaoPagamento panel = new JPanelOpcaoPagamento(null,
				buttonGroupOpcaoPagamento, centralController, listener);
		panelOpcoesPagamento.add(panel);

		// The no-option entry is selected when nothing was chosen or the chosen option has no
		// installment count.
		if (opcaoSelecionada == null || opcaoSelecionada.getQtdeParcelas() == null) {
			panel.getRadioButton().setSelected(true);
		}
	}

	/**
	 * Shows the delegate's sale total in the controller locale's currency format.
	 */
	private void updateTotalFormaPagto() {
		jPanelPasso3
				.getJLabelTotalVenda()
				.setText(
						NumberFormat
								.getCurrencyInstance(
										centralController.getLocale())
								.format(centralController.getDelegate()
										.getTotalVenda(
												centralController.getVenda()
														.asVenda())));
	}

	private String getTotalParcelado() {

		BigDecimal valorVenda = centralController.getDelegate().getTotalVenda(
				centralController.getVenda().asVenda());

		Integer qtdeparcelas;

		// Both a missing option and an option without a count mean a single installment.
		if (centralController.getVenda().getOpcaoPagamento() == null) {
			qtdeparcelas = Integer.valueOf(1);
		} else if (centralController.getVenda().getOpcaoPagamento() != null
				&& centralController.getVenda().getOpcaoPagamento()
						.getQtdeParcelas() == null) {
			qtdeparcelas = Integer.valueOf(1);
		} else {
			qtdeparcelas = centralController.getVenda().getOpcaoPagamento()
					.getQtdeParcelas();
		}

		// The second argument to divide is a rounding mode, not a scale. The quotient keeps the
		// total's scale and is then set to 2 decimals. Example: 100.00 / 3 gives 33.33.
		// A quantity of zero would raise ArithmeticException.
		String valorparcelado = NumberFormat.getCurrencyInstance(
				centralController.getLocale()).format(
				valorVenda.divide(new BigDecimal(qtdeparcelas.intValue()), BigDecimal.ROUND_HALF_UP)
						.setScale(2, BigDecimal.ROUND_HALF_UP));

		return valorparcelado;
	}

	/**
	 * The controller fills the fields before the dialog becomes visible.
	 */
	private void visualizarNotaFiscal() {
		JDialogVisualizarNotaFiscal jDialogVisualizarNotaFiscal = new JDialogVisualizarNotaFiscal(
				centralController.getJframeController().getFrame());

		JDialogVisualizarNotaFiscalController controller = centralController
				.createController(JDialogVisualizarNotaFiscalController.class);

		controller.setJDialog(jDialogVisualizarNotaFiscal);
		controller.preencherCampos();
		jDialogVisualizarNotaFiscal.setVisible(true);
	}

	private void visualizarIntencaoVenda() {
		JDialogRegistrarIntencaoVenda jDialogRegistrarIntencaoVenda = new JDialogRegistrarIntencaoVenda(
				centralController.getJframeController().getFrame());

		JDialogRegistrarIntencaoVendaController controller = centralController
				.createController(JDialogRegistrarIntencaoVendaController.class);

		controller.setJDialog(jDialogRegistrarIntencaoVenda);
		jDialogRegistrarIntencaoVenda.setVisible(true);
	}

	private void updateTotalParcelado() {
		jPanelPasso3.getJLabelValorParcela().setText(getTotalParcelado());
	}

	/**
	 * Each checked failure hides the overlay, shows its own warning and returns. Stock and
	 * discount failures also refresh their cache and return to step 1. On success the message
	 * depends on the critical-level flag, then the receipt is printed, stock is refreshed and a
	 * new sale begins.
	 */
	private void efetuarVenda() {
		ResourceBundle resourceBundle = centralController.getResourceBundle();
		RetornoVenda retornoVenda = null;

		try {

			retornoVenda = centralController.realizarVenda();

		} catch (VendaForaMargemException e) {
			ocultarPainelSemitransparente();
			NumberFormat currency = NumberFormat.getCurrencyInstance(centralController
					.getLocale());

			final String pattern;

			if (centralController.getVenda().isVendaParaAluno()) {
				pattern = resourceBundle
						.getString("realizarvenda.mensagem.erro.aerconsig.margemAluno");
			} else {
				pattern = resourceBundle
						.getString("realizarvenda.mensagem.erro.aerconsig.margem");
			}

			// The pattern receives the sale total as {0} and the margin total as {1}, both as
			// locale currency.
			String mensagem = MessageFormat.format(pattern,
					currency.format(e.getTotalVenda()),
					currency.format(e.getValorTotalMargemAerConsig()));
			String titulo = resourceBundle
					.getString("realizarvenda.dialog.atencao");
			JOptionPane.showMessageDialog(jPanelPasso3, mensagem, titulo,
					JOptionPane.WARNING_MESSAGE);
			return;
		} catch (EstoqueInsuficienteException e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.erro.estoqueinsuficiente"),
					resourceBundle.getString("realizarvenda.dialog.informacao"),
					JOptionPane.WARNING_MESSAGE);
			// The stock cache is rebuilt and the screen goes back to step 1 so the seller can
			// adjust quantities.
			updateCacheServiceEstoque();
			return;
		} catch (AssociacaoInvalidaEntreCpfEEfetivo e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.erro.cpf.naoCorresponde"), resourceBundle
					.getString("realizarvenda.dialog.informacao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		} catch (OrganizacaoMilitarInvalidaException e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3,
					resourceBundle.getString("realizarvenda.mensagem.erro.om.invalida"),
					resourceBundle.getString("realizarvenda.dialog.informacao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		} catch (TotalDeclaradoInvalidoException e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.descontodesatualizado"), resourceBundle
					.getString("realizarvenda.dialog.atencao"),
					JOptionPane.WARNING_MESSAGE);
			updateCacheServiceDescontos();
			return;
		} catch (DataVendaInvalidaParaAluno e) {
			ocultarPainelSemitransparente();
			final String msg = MessageFormat.format(resourceBundle.getString("realizarvenda.mensagem.erro.vendaAluno.dataInvalida"),
					e.getCodigoPosto(), e.getDataDisponivelFormatada());
			JOptionPane.showMessageDialog(jPanelPasso3, msg,
					resourceBundle.getString("realizarvenda.dialog.atencao"), JOptionPane.WARNING_MESSAGE);
			return;
		} catch (IOException e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.erro.aerconsig.client"),
					resourceBundle.getString("realizarvenda.dialog.informacao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		} catch (AerConsigException e) {
			ocultarPainelSemitransparente();
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.erro.aerconsig.post"),
					resourceBundle.getString("realizarvenda.dialog.informacao"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Reached only when realizarVenda returned without throwing, which is when retornoVenda is
		// read.
		ocultarPainelSemitransparente();

		if (retornoVenda.isHouveErroNiveisCriticos()) {
			JOptionPane.showMessageDialog(jPanelPasso3, resourceBundle
					.getString("realizarvenda.mensagem.sucesso.warnniveiscriticos"),
					resourceBundle.getString("realizarvenda.dialog.atencao"),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(jPanelPasso3,
					resourceBundle.getString("realizarvenda.mensagem.sucesso"),
					resourceBundle.getString("realizarvenda.dialog.atencao"),
					JOptionPane.INFORMATION_MESSAGE);
		}

		// The receipt uses the sale returned by the service. The refresh then goes to step 1, and
		// iniciarVenda comes last so the finished sale is not replaced before printing.
		imprimirNF(retornoVenda.getVenda());
		updateCacheServiceEstoque();
		centralController.iniciarVenda();
	}

	private void exibirPainelSemitransparente() {
		centralController.getJframeController().getFrame().getGlassPane()
				.setVisible(true);
	}

	private void ocultarPainelSemitransparente() {
		centralController.getJframeController().getFrame().getGlassPane()
				.setVisible(false);
	}

	/**
	 * Merges the receipt template with number formatters. Examples: sale 42 prints as 000000042,
	 * store 7 as PRVF07, quantity 4 as 0004; currency and percent use the controller's locale. The
	 * merged text is shown by CupomJDialogController.
	 */
	private void imprimirNF(Venda venda) {
		NotaFiscal cupom = centralController.getDelegate().imprimirCupom(venda);

		VelocityHelper helper = new VelocityHelper();
		helper.setValue("numeroVendaFormater", new SimpleMessageFormat(
				"{0,number,000000000}"));
		helper.setValue("lojaFormater", new SimpleMessageFormat(
				"PRVF{0,number,00}"));
		helper.setValue("qtdProdutoFormater", new SimpleMessageFormat(
				"{0,number,0000}"));
		helper.setValue("currencyFormater", new SimpleMessageFormat(
				"{0,number,currency}", centralController.getLocale()));
		helper.setValue("percentFormater", new SimpleMessageFormat(
				"{0,number,percent}", centralController.getLocale()));
		helper.setValue("notafiscal", cupom);

		String texto = helper.merge("notafiscal.velocity");

		CupomJDialogController controller = centralController
				.createController(CupomJDialogController.class);

		controller.showMe(texto);

	}

	private void updateCacheServiceEstoque() {
		centralController.refazerCacheEstoqueEAtualizarIntencaoVenda();
		centralController.irParaPasso1();
	}

	private void updateCacheServiceDescontos() {
		centralController.refazerCacheDesconto();
		centralController.irParaPasso1();
	}

	/**
	 * Order matters. The CPF panel is updated first, then form and payroll visibility. Renaming
	 * and option visibility are skipped for the tailor flag, the OM text comes after renaming, and
	 * the default payment form is chosen last.
	 */
	public void onContinuarFromPasso1() {
		atualizarCampoCpfComCpfDaVenda();
		exibirOuEsconderFormasPagamento();
		exibirOuEsconderOpcaoDescontoEmFolha();

		if (centralController.getVenda().isVendaAlfaiate() == false) {
			renomearLabelDescontoEmFolha();
			exibirOuEsconderOpcoesPagamento();
		}

		// After the renaming above, which would put the payroll text back on an OM sale.
		if (centralController.getVenda().isVendaOM()) {
			ajustesNaTelaParaFinalizarVendaOM();
		}

		selecionarFormaPagamentoPadrao();
	}

	/**
	 * Refreshes the CPF panel visibility, then copies the sale's CPF into the field.
	 */
	private void atualizarCampoCpfComCpfDaVenda() {
		exibirOuEsconderPainelCPF();
		jPanelPasso3.getJFormattedTextFieldCPF().setText(centralController.getVenda().getCpf());
	}

	public void onContinuarFromPasso2() {
		atualizarCampoCpfComCpfDaVenda();
	}

	/**
	 * Precedence: a military or student sale clicks payroll, a tailor sale clicks cash, and an OM
	 * sale gets EMPENHO_OM set directly, since its form panel is hidden. Clicking rather than
	 * setting lets the same listeners run as for a user click.
	 */
	private void selecionarFormaPagamentoPadrao() {

		VendaControlada venda = centralController.getVenda();

		if (venda.isVendaMilitar() || venda.isVendaParaAluno()) {
			pressionarBotao(jPanelPasso3.getJRadioButtonDescontoFolha());
		} else if (venda.isVendaAlfaiate()) {
			pressionarBotao(jPanelPasso3.getJRadioButtonDinheiro());
		} else if (venda.isVendaOM()) {
			venda.setFormaPagamento(FormaPagamento.EMPENHO_OM);
		}

	}

	/**
	 * Faz a escrita no Terminal com a forma de pagamento.
	 * */
	private void escreverThinClient() {
		// A student sale paying by payroll uses its own key; any other sale uses thinclient- plus
		// the form's key. The heading and form text are written first, then the total as locale
		// currency through pularLinhaEscrever.
		ResourceBundle resourceBundle = centralController.getResourceBundle();

		BigDecimal valor = centralController.getDelegate().getTotalVenda(centralController.getVenda()
				.asVenda());
		FormaPagamento formaPagamento = centralController.getVenda()
				.getFormaPagamento();

		String formaPagamentoThinClient;
		if (centralController.getVenda().isVendaParaAluno() && centralController.getVenda()
				.getFormaPagamento() == FormaPagamento.DESCONTO_FOLHA) {
			formaPagamentoThinClient = resourceBundle
					.getString("thinclient-alunodescontofolha");
		} else {
			formaPagamentoThinClient = resourceBundle
					.getString("thinclient-" + formaPagamento
							.getChaveParaMessagesProperties());
		}

		String mensagem = resourceBundle.getString("pagamento-thinclient")
				+ formaPagamentoThinClient;

		RegistrarThinClientPDV.escrever(mensagem);

		RegistrarThinClientPDV.pularLinhaEscrever(NumberFormat
				.getCurrencyInstance(centralController.getLocale()).format(valor));
	}

	/**
	 * doClick is queued on the event thread, so it runs after the current visibility and label
	 * changes have been applied.
	 */
	private void pressionarBotao(JRadioButton botao) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				botao.doClick();
			}
		});
	}
}
