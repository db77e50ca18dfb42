/*
 * Checks the main window after a login: the user, version and closing-month labels, a clock label
 * that keeps ticking, a connection icon that follows the server, and the Cancelar and Sair
 * buttons. The first test stops the shared servidor and starts a new one before it ends, so the
 * field again holds a running server. The second test cancels a sale both ways, then leaves with
 * Sair and logs in again. It reads the private timerService field by reflection to check that the
 * first session's Timer was ended.
 */
package miteno.desktop.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

import miteno.GuiTestSupport;
import miteno.desktop.control.service.ServiceDelegate;
import miteno.desktop.frames.JPanelPasso1;
import miteno.desktop.frames.LoginJDialog;
import miteno.desktop.frames.MitenoJFrame;
import miteno.desktop.utils.VendaControlada;
import miteno.server.MitenoServer;

/** J4: the main window's labels, connection icon, Cancelar and Sair. */
public class MitenoJFrameControllerTest extends GuiTestSupport {

	@Test
	public void rotulosEIconeDeConexao() throws Exception {
		MitenoCentralController central = entrar();
		MitenoJFrame frame = central.getJframeController().getFrame();
		assertEquals("PRVF01", frame.getJLabelUsuario().getText());
		assertEquals("Versão: 1.0.0", frame.getJLabelVersao().getText());
		// stubs/dados/lojas.txt closes store 1 in 12/2024, not the current month.
		assertEquals("Fechamento desatualizado", frame.getJLabelFechamentoAtual().getText());
		assertEquals("O sistema está fechado em 12/2024, não no mês atual.",
				frame.getJLabelFechamentoAtual().getToolTipText());

		JLabel dataHora = frame.getJLabelDataHora();
		// The test first waits for a clock text shaped dd/MM/yyyy HH:mm:ss, then for it to change,
		// which shows the label is refreshed and not set just once.
		esperar(() -> dataHora.getText().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		String antes = dataHora.getText();
		esperar(() -> !dataHora.getText().equals(antes));

		// Each icon is told apart by its ImageIcon description, which ends with the image's file
		// name.
		esperar(() -> icone(frame).endsWith("/actived.png"));
		servidor.parar();
		esperar(() -> icone(frame).endsWith("/desatived.png"));
		// The 30-min stock refresh failing must not end the timer thread; the old cache stays.
		new CacheEstoqueTimerTask(central).run();
		// The refresh task above ran on the test thread, so any exception from it would already
		// have failed the test; the stock of 101303 must still read 100.
		ServiceDelegate delegate = central.getDelegate();
		assertEquals(100, delegate.findEstoqueByItemProduto(delegate.findItemProdutoBySDAB("101303")).intValue());
		// The shared field takes the new server, so later code sees a running one.
		servidor = MitenoServer.iniciar();
		esperar(() -> icone(frame).endsWith("/actived.png"));
	}

	@Test
	public void cancelarESair() throws Exception {
		MitenoCentralController central = entrar();
		MitenoJFrame frame = central.getJframeController().getFrame();
		JPanelPasso1 passo1 = passo1(frame);
		naEdt(() -> passo1.getJTextFieldCodigoProduto().setText("101303"));
		clicar(passo1.getJButtonIncluir());
		assertEquals(1, passo1.getJTableListaProdutos().getRowCount());
		VendaControlada venda = central.getVenda();

		clicar(frame.getJButtonCancelar());
		// Answering Não leaves the sale and the window as they were.
		assertEquals("Deseja cancelar a venda atual?", responder("Não"));
		assertEquals(1, venda.getItensVenda().size());
		assertTrue(frame.isShowing());

		clicar(frame.getJButtonCancelar());
		// Answering Sim disposes the frame and builds a new one with an empty sale and a blank
		// first step.
		responder("Sim");
		MitenoJFrame novo = central.getJframeController().getFrame();
		assertNotSame(frame, novo);
		assertFalse(frame.isDisplayable());
		assertTrue(novo.isShowing());
		assertTrue(central.getVenda().getItensVenda().isEmpty());
		assertEquals(0, passo1(novo).getJTableListaProdutos().getRowCount());
		assertEquals("", passo1(novo).getJTextFieldCodigoProduto().getText());

		// The session's Timer is read before Sair, since the new login may put another one in the
		// field.
		Field timer = MitenoCentralController.class.getDeclaredField("timerService");
		timer.setAccessible(true);
		Timer antigo = (Timer) timer.get(central);
		clicar(novo.getJButtonSair());
		// Sair disposes the window and brings back a login dialog, through which the same user
		// logs in again.
		LoginJDialog dialogo = esperarJanela(LoginJDialog.class);
		assertFalse(novo.isDisplayable());
		naEdt(() -> {
			dialogo.getJTextFieldNomeUsuario().setText("PRVF01");
			dialogo.getJPasswordFieldSenha().setText("senha");
		});
		clicar(dialogo.getJButtonLogin());
		// A new frame must both replace novo and be showing before its label is read.
		esperar(() -> central.getJframeController().getFrame() != novo
				&& central.getJframeController().getFrame().isShowing());
		assertEquals("PRVF01", central.getJframeController().getFrame().getJLabelUsuario().getText());
		// Sair ends the session's timer tasks; the new login schedules its own.
		assertThrows(IllegalStateException.class, () -> antigo.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	/**
	 * Returns the icon's description, or "" while no icon is set, so the waits can call endsWith
	 * before any icon appears.
	 */
	private static String icone(MitenoJFrame frame) {
		ImageIcon icone = (ImageIcon) frame.getJLabelStatusConexao().getIcon();
		return icone == null ? "" : icone.getDescription();
	}

	/**
	 * The first tab is taken to be the JPanelPasso1 step panel.
	 */
	private static JPanelPasso1 passo1(MitenoJFrame frame) {
		return (JPanelPasso1) frame.getJTabbedPaneCentro().getComponentAt(0);
	}
}
