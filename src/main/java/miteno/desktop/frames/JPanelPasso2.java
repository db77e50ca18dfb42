/*
 * Builds the second sale screen from two stacked CardLayout decks, with a keypad on the right. The
 * upper deck switches between the buyer lookup by SARAM and identification ("identificacao/saram")
 * and the OM acronym entry ("painel-om"). The lower deck switches between the general buyer form,
 * the student card and the OM representative form. The student card puts a rank combo box above a
 * third deck that switches between an empty panel and the two student forms. Nothing here changes
 * cards or reacts to input; callers show cards through the deck getters using the exact names
 * given in the constructor, and read or fill fields through the other getters.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Passo 2 da venda: consulta do comprador no SIGPES e os formulários dos dados do comprador, um
 * cartão por tipo de venda (geral, aluno, representante da OM).
 */
public class JPanelPasso2 extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * In MaskFormatter '#' accepts one digit and other characters are fixed literals, so a phone
	 * field takes exactly ten digits and a CPF field exactly eleven.
	 */
	private static final String MASCARA_TELEFONE = "(##) ####-####";
	private static final String MASCARA_CPF = "###.###.###-##";

	private JLabel jLabelPainelSuperior = new JLabel("Consultar SIGPES");
	private JLabel jLabelComprador = new JLabel("Dados do comprador");
	/**
	 * CardLayout initially shows the first card added, so this deck opens on the
	 * SARAM/identification lookup row.
	 */
	private JPanel painelSuperior = new JPanel(new CardLayout());
	/**
	 * The first card added is "dados-comprador-geral", so the general buyer form is visible until
	 * a caller shows another card.
	 */
	private JPanel painelInferior = new JPanel(new CardLayout());
	/**
	 * Opens on "painel-vazio", so no student form is visible until a card for a course level is
	 * shown.
	 */
	private JPanel painelDadosCompradorAlunoSemComboBox = new JPanel(new CardLayout());
	private JPainelTeclado jPainelTeclado = new JPainelTeclado();

	// Consulta
	private JTextField jTextFieldSaramConsulta = new JTextField(10);
	/**
	 * The lookup fields are separate from the form fields below; nothing in this class copies a
	 * typed SARAM or identification into the forms.
	 */
	private JTextField jTextFieldIdentificacaoConsulta = new JTextField(10);
	private JButton jButtonPesquisar = new JButton("Pesquisar");

	// Venda geral (militar e alfaiate)
	private JTextField jTextFieldIdentificacao = new JTextField(20);
	/**
	 * These fields have no column count; with fill HORIZONTAL in linha they stretch to the field
	 * column's width, which the 20-column identification field above sets at minimum.
	 */
	private JTextField jTextFieldSaram = new JTextField();
	private JTextField jTextFieldNome = new JTextField();
	private JTextField jTextFieldEmail = new JTextField();
	/**
	 * Kept as a field, unlike the labels created inline, so it can be reached through its getter
	 * together with its combo box; the same holds for the specialty label below.
	 */
	private JLabel jLabelPostoMilitar = new JLabel("Posto/Graduação:");
	/**
	 * Created with no items; the list stays empty until outside code adds the ranks.
	 */
	private JComboBox<Object> comboBoxPostoMilitar = new JComboBox<Object>();
	private JLabel jLabelEspecialidade = new JLabel("Especialidade:");
	private JTextField jTextFieldEspecialidade = new JTextField();
	/**
	 * The masked fields are made in field initializers, which works because campoMascarado is
	 * static and turns the checked ParseException into an unchecked one.
	 */
	private JFormattedTextField jTextFieldTelefone = campoMascarado(MASCARA_TELEFONE);
	private JTextField jTextFieldOm = new JTextField();
	private JButton botaoLimparVendaGeral = new JButton("Limpar");
	private JButton botaoContinuarVendaGeral = new JButton("Continuar");

	// Aluno
	private JComboBox<Object> comboBoxPostoAluno = new JComboBox<Object>();

	// Aluno de ensino superior
	private JTextField jTextFieldIdentificacaoAlunoEnsinoSuperior = new JTextField(20);
	private JTextField jTextFieldSaramAlunoEnsinoSuperior = new JTextField();
	private JTextField jTextFieldNomeAlunoEnsinoSuperior = new JTextField();
	private JTextField jTextFieldEmailAlunoEnsinoSuperior = new JTextField();
	private JTextField jTextFieldEspecialidadeAlunoEnsinoSuperior = new JTextField();
	private JFormattedTextField jTextFieldTelefoneAlunoEnsinoSuperior = campoMascarado(MASCARA_TELEFONE);
	private JTextField jTextFieldOmAlunoEnsinoSuperior = new JTextField();
	private JButton botaoLimparVendaAlunoEnsinoSuperior = new JButton("Limpar");
	private JButton botaoContinuarVendaAlunoEnsinoSuperior = new JButton("Continuar");

	// Aluno de ensino não superior
	private JTextField jTextFieldRgAlunoEnsinoNaoSuperior = new JTextField(20);
	private JFormattedTextField jTextFieldCpfAlunoEnsinoNaoSuperior = campoMascarado(MASCARA_CPF);
	private JTextField jTextFieldNomeAlunoEnsinoNaoSuperior = new JTextField();
	private JTextField jTextFieldEmailAlunoEnsinoNaoSuperior = new JTextField();
	private JTextField jTextFieldEspecialidadeAlunoEnsinoNaoSuperior = new JTextField();
	private JFormattedTextField jTextFieldTelefoneAlunoEnsinoNaoSuperior = campoMascarado(MASCARA_TELEFONE);
	private JTextField jTextFieldOmAlunoEnsinoNaoSuperior = new JTextField();
	private JButton botaoLimparVendaAlunoEnsinoNaoSuperior = new JButton("Limpar");
	private JButton botaoContinuarVendaAlunoEnsinoNaoSuperior = new JButton("Continuar");

	// Organização militar e seu representante
	private JTextField jTextFieldSiglaOmRepresentante = new JTextField(15);
	private JTextField jTextFieldNomeRepresentante = new JTextField(20);
	private JFormattedTextField jTextFieldCpfRepresentante = campoMascarado(MASCARA_CPF);
	private JTextField jTextFieldEmailRepresentante = new JTextField();
	private JFormattedTextField jTextFieldTelefoneRepresentante = campoMascarado(MASCARA_TELEFONE);
	private JButton botaoLimparDadosRepresentante = new JButton("Limpar");
	private JButton botaoContinuarDadosRepresentante = new JButton("Continuar");

	public JPanelPasso2() {
		super(new BorderLayout());

		JPanel consulta = new JPanel(new FlowLayout(FlowLayout.LEFT));
		consulta.add(new JLabel("SARAM:"));
		consulta.add(jTextFieldSaramConsulta);
		consulta.add(new JLabel("Identificação:"));
		consulta.add(jTextFieldIdentificacaoConsulta);
		consulta.add(jButtonPesquisar);
		painelSuperior.add(consulta, "identificacao/saram");

		JPanel om = new JPanel(new FlowLayout(FlowLayout.LEFT));
		om.add(new JLabel("Sigla da OM:"));
		// The OM acronym lives in the upper deck's "painel-om" card, not in the representative
		// form, so it is on screen only while that card is shown.
		om.add(jTextFieldSiglaOmRepresentante);
		painelSuperior.add(om, "painel-om");

		JPanel geral = new JPanel(new GridBagLayout());
		linha(geral, new JLabel("Identificação:"), jTextFieldIdentificacao);
		linha(geral, new JLabel("SARAM:"), jTextFieldSaram);
		linha(geral, new JLabel("Nome:"), jTextFieldNome);
		linha(geral, new JLabel("E-mail:"), jTextFieldEmail);
		linha(geral, jLabelPostoMilitar, comboBoxPostoMilitar);
		linha(geral, jLabelEspecialidade, jTextFieldEspecialidade);
		linha(geral, new JLabel("Telefone:"), jTextFieldTelefone);
		linha(geral, new JLabel("OM:"), jTextFieldOm);
		botoes(geral, botaoLimparVendaGeral, botaoContinuarVendaGeral);
		// noTopo pins the form to the top of its card; without it GridBagLayout would centre the
		// rows vertically in the spare height.
		painelInferior.add(noTopo(geral), "dados-comprador-geral");

		JPanel superior = new JPanel(new GridBagLayout());
		linha(superior, new JLabel("Identificação:"), jTextFieldIdentificacaoAlunoEnsinoSuperior);
		linha(superior, new JLabel("SARAM:"), jTextFieldSaramAlunoEnsinoSuperior);
		linha(superior, new JLabel("Nome:"), jTextFieldNomeAlunoEnsinoSuperior);
		linha(superior, new JLabel("E-mail:"), jTextFieldEmailAlunoEnsinoSuperior);
		linha(superior, new JLabel("Especialidade:"), jTextFieldEspecialidadeAlunoEnsinoSuperior);
		linha(superior, new JLabel("Telefone:"), jTextFieldTelefoneAlunoEnsinoSuperior);
		linha(superior, new JLabel("OM:"), jTextFieldOmAlunoEnsinoSuperior);
		// This form is not added to painelInferior directly; it becomes a card of the student
		// sub-deck below.
		botoes(superior, botaoLimparVendaAlunoEnsinoSuperior, botaoContinuarVendaAlunoEnsinoSuperior);

		JPanel naoSuperior = new JPanel(new GridBagLayout());
		linha(naoSuperior, new JLabel("RG:"), jTextFieldRgAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("CPF:"), jTextFieldCpfAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("Nome:"), jTextFieldNomeAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("E-mail:"), jTextFieldEmailAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("Especialidade:"), jTextFieldEspecialidadeAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("Telefone:"), jTextFieldTelefoneAlunoEnsinoNaoSuperior);
		linha(naoSuperior, new JLabel("OM:"), jTextFieldOmAlunoEnsinoNaoSuperior);
		botoes(naoSuperior, botaoLimparVendaAlunoEnsinoNaoSuperior, botaoContinuarVendaAlunoEnsinoNaoSuperior);

		// Added first so the student sub-deck starts blank.
		painelDadosCompradorAlunoSemComboBox.add(new JPanel(), "painel-vazio");
		painelDadosCompradorAlunoSemComboBox.add(noTopo(superior), "dados-comprador-aluno-ensino-superior");
		painelDadosCompradorAlunoSemComboBox.add(noTopo(naoSuperior), "dados-comprador-aluno-ensino-nao-superior");

		JPanel posto = new JPanel(new FlowLayout(FlowLayout.LEFT));
		posto.add(new JLabel("Posto/Graduação:"));
		posto.add(comboBoxPostoAluno);
		JPanel aluno = new JPanel(new BorderLayout());
		aluno.add(posto, BorderLayout.NORTH);
		// Neither student form has a rank field of its own; both share the comboBoxPostoAluno
		// shown above whichever form is visible.
		aluno.add(painelDadosCompradorAlunoSemComboBox, BorderLayout.CENTER);
		painelInferior.add(aluno, "dados-comprador-aluno");

		JPanel representante = new JPanel(new GridBagLayout());
		linha(representante, new JLabel("Nome:"), jTextFieldNomeRepresentante);
		linha(representante, new JLabel("CPF:"), jTextFieldCpfRepresentante);
		linha(representante, new JLabel("E-mail:"), jTextFieldEmailRepresentante);
		linha(representante, new JLabel("Telefone:"), jTextFieldTelefoneRepresentante);
		botoes(representante, botaoLimparDadosRepresentante, botaoContinuarDadosRepresentante);
		painelInferior.add(noTopo(representante), "dados-representante-om");

		JPanel topo = new JPanel(new BorderLayout());
		topo.add(jLabelPainelSuperior, BorderLayout.NORTH);
		topo.add(painelSuperior, BorderLayout.CENTER);
		// Placed at the bottom of the top area, between the upper deck and the lower deck, so it
		// titles whichever buyer form is shown.
		topo.add(jLabelComprador, BorderLayout.SOUTH);
		JPanel centro = new JPanel(new BorderLayout());
		centro.add(topo, BorderLayout.NORTH);
		centro.add(painelInferior, BorderLayout.CENTER);
		add(centro, BorderLayout.CENTER);
		// noTopo keeps the keypad at its preferred height at the top of the east region rather
		// than stretched down the full panel.
		add(noTopo(jPainelTeclado), BorderLayout.EAST);
	}

	private static JFormattedTextField campoMascarado(String mascara) {
		try {
			// MaskFormatter's constructor throws ParseException only for an invalid mask, so with
			// the two constant masks this path signals a broken constant, not bad user input.
			return new JFormattedTextField(new MaskFormatter(mascara));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Acrescenta ao formulário uma linha com o rótulo e o campo. */
	private static void linha(JPanel formulario, JLabel rotulo, JComponent campo) {
		// One constraints object serves both cells; GridBagLayout copies the constraints on each
		// add, so the changes made after adding the label do not affect it.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		// The label takes the default gridwidth of one cell, anchored left with 3 px above and
		// below and 5 px at the sides.
		c.anchor = GridBagConstraints.WEST;
		formulario.add(rotulo, c);
		// REMAINDER ends the row after the field, so each call adds one row; the general form gets
		// eight rows, then the button row from botoes.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The label column keeps weight 0, so all extra width goes to the field column.
		c.weightx = 1;
		formulario.add(campo, c);
	}

	private static void botoes(JPanel formulario, JButton limpar, JButton continuar) {
		// FlowLayout.RIGHT pushes Limpar and Continuar to the right edge, in that order.
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(limpar);
		botoes.add(continuar);
		GridBagConstraints c = new GridBagConstraints();
		// REMAINDER with fill HORIZONTAL makes the button panel span both the label and field
		// columns on its own row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		formulario.add(botoes, c);
	}

	private static JPanel noTopo(JComponent componente) {
		// BorderLayout.NORTH gives the component its preferred height and the full container
		// width.
		JPanel painel = new JPanel(new BorderLayout());
		painel.add(componente, BorderLayout.NORTH);
		return painel;
	}

	public JLabel getJLabelPainelSuperior() {
		return jLabelPainelSuperior;
	}

	public JLabel getJLabelComprador() {
		return jLabelComprador;
	}

	/**
	 * Switch this deck with ((CardLayout) getLayout()).show(panel, name), using
	 * "identificacao/saram" or "painel-om".
	 */
	public JPanel getPainelSuperior() {
		return painelSuperior;
	}

	/**
	 * Card names are "dados-comprador-geral", "dados-comprador-aluno" and
	 * "dados-representante-om"; CardLayout.show ignores an unknown name and leaves the current
	 * card in place.
	 */
	public JPanel getPainelInferior() {
		return painelInferior;
	}

	/**
	 * Card names are "painel-vazio", "dados-comprador-aluno-ensino-superior" and
	 * "dados-comprador-aluno-ensino-nao-superior"; this deck is visible only while the lower deck
	 * shows "dados-comprador-aluno".
	 */
	public JPanel getPainelDadosCompradorAlunoSemComboBox() {
		return painelDadosCompradorAlunoSemComboBox;
	}

	public JPainelTeclado getJPainelTeclado() {
		return jPainelTeclado;
	}

	public JTextField getJTextFieldSaramConsulta() {
		return jTextFieldSaramConsulta;
	}

	public JTextField getJTextFieldIdentificacaoConsulta() {
		return jTextFieldIdentificacaoConsulta;
	}

	public JButton getJButtonPesquisar() {
		return jButtonPesquisar;
	}

	public JTextField getJTextFieldIdentificacao() {
		return jTextFieldIdentificacao;
	}

	public JTextField getJTextFieldSaram() {
		return jTextFieldSaram;
	}

	public JTextField getJTextFieldNome() {
		return jTextFieldNome;
	}

	public JTextField getJTextFieldEmail() {
		return jTextFieldEmail;
	}

	public JLabel getJLabelPostoMilitar() {
		return jLabelPostoMilitar;
	}

	public JComboBox<Object> getComboBoxPostoMilitar() {
		return comboBoxPostoMilitar;
	}

	public JLabel getJLabelEspecialidade() {
		return jLabelEspecialidade;
	}

	public JTextField getJTextFieldEspecialidade() {
		return jTextFieldEspecialidade;
	}

	public JFormattedTextField getJTextFieldTelefone() {
		return jTextFieldTelefone;
	}

	public JTextField getJTextFieldOm() {
		return jTextFieldOm;
	}

	public JButton getBotaoLimparVendaGeral() {
		return botaoLimparVendaGeral;
	}

	public JButton getBotaoContinuarVendaGeral() {
		return botaoContinuarVendaGeral;
	}

	public JComboBox<Object> getComboBoxPostoAluno() {
		return comboBoxPostoAluno;
	}

	public JTextField getJTextFieldIdentificacaoAlunoEnsinoSuperior() {
		return jTextFieldIdentificacaoAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldSaramAlunoEnsinoSuperior() {
		return jTextFieldSaramAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldNomeAlunoEnsinoSuperior() {
		return jTextFieldNomeAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldEmailAlunoEnsinoSuperior() {
		return jTextFieldEmailAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldEspecialidadeAlunoEnsinoSuperior() {
		return jTextFieldEspecialidadeAlunoEnsinoSuperior;
	}

	public JFormattedTextField getJTextFieldTelefoneAlunoEnsinoSuperior() {
		return jTextFieldTelefoneAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldOmAlunoEnsinoSuperior() {
		return jTextFieldOmAlunoEnsinoSuperior;
	}

	public JButton getBotaoLimparVendaAlunoEnsinoSuperior() {
		return botaoLimparVendaAlunoEnsinoSuperior;
	}

	public JButton getBotaoContinuarVendaAlunoEnsinoSuperior() {
		return botaoContinuarVendaAlunoEnsinoSuperior;
	}

	public JTextField getJTextFieldRgAlunoEnsinoNaoSuperior() {
		return jTextFieldRgAlunoEnsinoNaoSuperior;
	}

	public JFormattedTextField getJTextFieldCpfAlunoEnsinoNaoSuperior() {
		return jTextFieldCpfAlunoEnsinoNaoSuperior;
	}

	public JTextField getJTextFieldNomeAlunoEnsinoNaoSuperior() {
		return jTextFieldNomeAlunoEnsinoNaoSuperior;
	}

	public JTextField getJTextFieldEmailAlunoEnsinoNaoSuperior() {
		return jTextFieldEmailAlunoEnsinoNaoSuperior;
	}

	public JTextField getJTextFieldEspecialidadeAlunoEnsinoNaoSuperior() {
		return jTextFieldEspecialidadeAlunoEnsinoNaoSuperior;
	}

	public JFormattedTextField getJTextFieldTelefoneAlunoEnsinoNaoSuperior() {
		return jTextFieldTelefoneAlunoEnsinoNaoSuperior;
	}

	public JTextField getJTextFieldOmAlunoEnsinoNaoSuperior() {
		return jTextFieldOmAlunoEnsinoNaoSuperior;
	}

	public JButton getBotaoLimparVendaAlunoEnsinoNaoSuperior() {
		return botaoLimparVendaAlunoEnsinoNaoSuperior;
	}

	public JButton getBotaoContinuarVendaAlunoEnsinoNaoSuperior() {
		return botaoContinuarVendaAlunoEnsinoNaoSuperior;
	}

	/**
	 * The getter name keeps the lowercase j after get, unlike most of its neighbours, so callers
	 * must use it exactly as written.
	 */
	public JTextField getjTextFieldSiglaOmRepresentante() {
		return jTextFieldSiglaOmRepresentante;
	}

	public JTextField getJTextFieldNomeRepresentante() {
		return jTextFieldNomeRepresentante;
	}

	public JFormattedTextField getJTextFieldCpfRepresentante() {
		return jTextFieldCpfRepresentante;
	}

	public JTextField getJTextFieldEmailRepresentante() {
		return jTextFieldEmailRepresentante;
	}

	public JFormattedTextField getJTextFieldTelefoneRepresentante() {
		return jTextFieldTelefoneRepresentante;
	}

	public JButton getBotaoLimparDadosRepresentante() {
		return botaoLimparDadosRepresentante;
	}

	public JButton getBotaoContinuarDadosRepresentante() {
		return botaoContinuarDadosRepresentante;
	}
}
