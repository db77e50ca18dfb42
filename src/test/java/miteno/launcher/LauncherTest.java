/*
 * Starts the program through Launcher and LauncherRapido and drives each one to the main window.
 * The plain start shows an empty login under the Liquid look and feel, and the quick start shows a
 * prefilled login and a first step already holding product 101303.
 */
package miteno.launcher;

import static org.junit.Assert.assertEquals;

import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.LoginJDialog;
import miteno.desktop.frames.MitenoJFrame;

/** J1 and J2: the program's start and its quick start, up to the main window. */
public class LauncherTest extends GuiTestSupport {

	@After
	public void limparInicioRapido() {
		System.clearProperty("miteno.quick-launch");
	}

	@Test
	public void launcherAbreOLoginComOLookAndFeel() throws Exception {
		Launcher.main(new String[0]);
		LoginJDialog dialogo = esperarJanela(LoginJDialog.class);
		// UIManager reports the look and feel the start installed, through its getName.
		assertEquals("Liquid", UIManager.getLookAndFeel().getName());
		assertEquals("", dialogo.getJTextFieldNomeUsuario().getText());
		naEdt(() -> {
			dialogo.getJTextFieldNomeUsuario().setText("PRVF01");
			dialogo.getJPasswordFieldSenha().setText("senha");
		});
		clicar(dialogo.getJButtonLogin());
		assertEquals("PRVF01", esperarJanela(MitenoJFrame.class).getJLabelUsuario().getText());
	}

	@Test
	public void launcherRapidoEntraComOsValoresPreenchidos() throws Exception {
		LauncherRapido.main(new String[0]);
		LoginJDialog dialogo = esperarJanela(LoginJDialog.class);
		assertEquals("PRVF01", dialogo.getJTextFieldNomeUsuario().getText());
		// getPassword returns a char array, so it is wrapped in a String to compare.
		assertEquals("senha", new String(dialogo.getJPasswordFieldSenha().getPassword()));
		clicar(dialogo.getJButtonLogin());
		MitenoJFrame frame = esperarJanela(MitenoJFrame.class);
		// The selected tab must be the first step panel for the cast to work.
		JPanelPasso1 passo1 = (JPanelPasso1) frame.getJTabbedPaneCentro().getSelectedComponent();
		assertEquals("101303", passo1.getJTextFieldCodigoProduto().getText());
	}
}
