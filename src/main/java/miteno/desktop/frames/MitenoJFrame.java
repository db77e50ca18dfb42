/*
 * Builds the main window: a status row of labels on top, a tabbed pane in the center and the
 * Cancelar and Sair buttons at the bottom right. No tabs are added here; outside code adds them
 * through getJTabbedPaneCentro and fills the status labels.
 */
package miteno.desktop.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Janela principal (1024x768): os passos da venda em abas, a barra de estado e os botões Cancelar e Sair.
 */
public class MitenoJFrame extends JFrame {

	private JTabbedPane jTabbedPaneCentro = new JTabbedPane();
	private JButton jButtonCancelar = new JButton("Cancelar");
	private JButton jButtonSair = new JButton("Sair");
	private JLabel jLabelUsuario = new JLabel();
	/**
	 * Holds only the prefix; no version number is appended in this class.
	 */
	private JLabel jLabelVersao = new JLabel("Versão: ");
	private JLabel jLabelDataHora = new JLabel();
	private JLabel jLabelStatusConexao = new JLabel();
	private JLabel jLabelFechamentoAtual = new JLabel();

	public MitenoJFrame() {
		super("Ponto de Venda");
		setSize(1024, 768);
		// Red sets this label apart from the other status labels; it starts empty, so nothing
		// shows until text is set.
		jLabelFechamentoAtual.setForeground(Color.RED);

		JPanel painelSuperior = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 5));
		painelSuperior.add(new JLabel("Usuário:"));
		painelSuperior.add(jLabelUsuario);
		painelSuperior.add(jLabelVersao);
		painelSuperior.add(jLabelDataHora);
		painelSuperior.add(jLabelStatusConexao);
		painelSuperior.add(jLabelFechamentoAtual);

		JPanel painelInferior = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelInferior.add(jButtonCancelar);
		painelInferior.add(jButtonSair);

		// A JFrame content pane uses BorderLayout by default, so these region-based add calls need
		// no layout set first.
		add(painelSuperior, BorderLayout.NORTH);
		add(jTabbedPaneCentro, BorderLayout.CENTER);
		add(painelInferior, BorderLayout.SOUTH);
	}

	public JTabbedPane getJTabbedPaneCentro() {
		return jTabbedPaneCentro;
	}

	public JButton getJButtonCancelar() {
		return jButtonCancelar;
	}

	public JButton getJButtonSair() {
		return jButtonSair;
	}

	public JLabel getJLabelUsuario() {
		return jLabelUsuario;
	}

	public JLabel getJLabelVersao() {
		return jLabelVersao;
	}

	public JLabel getJLabelDataHora() {
		return jLabelDataHora;
	}

	public JLabel getJLabelStatusConexao() {
		return jLabelStatusConexao;
	}

	public JLabel getJLabelFechamentoAtual() {
		return jLabelFechamentoAtual;
	}
}
