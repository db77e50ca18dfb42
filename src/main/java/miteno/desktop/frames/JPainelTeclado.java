/*
 * An on-screen keypad of twelve buttons, the ten digits, a point and "LIMPAR", laid out in a 4 by
 * 3 grid. It attaches no listeners; each button has a getter, and outside code decides what a
 * press does.
 */
package miteno.desktop.frames;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Teclado numérico na tela (0-9, ponto e LIMPAR), acionado com o mouse.
 */
public class JPainelTeclado extends JPanel {

	private JButton jButtonTecla0 = new JButton("0");
	private JButton jButtonTecla1 = new JButton("1");
	private JButton jButtonTecla2 = new JButton("2");
	private JButton jButtonTecla3 = new JButton("3");
	private JButton jButtonTecla4 = new JButton("4");
	private JButton jButtonTecla5 = new JButton("5");
	private JButton jButtonTecla6 = new JButton("6");
	private JButton jButtonTecla7 = new JButton("7");
	private JButton jButtonTecla8 = new JButton("8");
	private JButton jButtonTecla9 = new JButton("9");
	private JButton jButtonTeclaPonto = new JButton(".");
	private JButton jButtonTeclaLimpar = new JButton("LIMPAR");

	public JPainelTeclado() {
		// GridLayout places components in the order they are added, left to right and row by row,
		// so the calls below give the usual keypad: 7 8 9, then 4 5 6, then 1 2 3, then 0, the
		// point and "LIMPAR".
		super(new GridLayout(4, 3, 5, 5));
		// The preferred size of 270 by 240 takes effect only where the parent's layout honours
		// preferred sizes.
		setPreferredSize(new Dimension(270, 240));
		add(jButtonTecla7);
		add(jButtonTecla8);
		add(jButtonTecla9);
		add(jButtonTecla4);
		add(jButtonTecla5);
		add(jButtonTecla6);
		add(jButtonTecla1);
		add(jButtonTecla2);
		add(jButtonTecla3);
		add(jButtonTecla0);
		add(jButtonTeclaPonto);
		add(jButtonTeclaLimpar);
	}

	public JButton getJButtonTecla0() {
		return jButtonTecla0;
	}

	public JButton getJButtonTecla1() {
		return jButtonTecla1;
	}

	public JButton getJButtonTecla2() {
		return jButtonTecla2;
	}

	public JButton getJButtonTecla3() {
		return jButtonTecla3;
	}

	public JButton getJButtonTecla4() {
		return jButtonTecla4;
	}

	public JButton getJButtonTecla5() {
		return jButtonTecla5;
	}

	public JButton getJButtonTecla6() {
		return jButtonTecla6;
	}

	public JButton getJButtonTecla7() {
		return jButtonTecla7;
	}

	public JButton getJButtonTecla8() {
		return jButtonTecla8;
	}

	public JButton getJButtonTecla9() {
		return jButtonTecla9;
	}

	public JButton getJButtonTeclaPonto() {
		return jButtonTeclaPonto;
	}

	public JButton getJButtonTeclaLimpar() {
		return jButtonTeclaLimpar;
	}
}
