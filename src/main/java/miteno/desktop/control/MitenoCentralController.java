/*
 * Coordinates the desktop sale client. start runs the modal login; on success, logged stores the
 * user, loads the service caches, initializes the thin-client PDV, opens a fresh sale with its
 * main frame and then schedules the periodic timers. Other controllers are built by reflection in
 * createController, which injects this instance into their @MitenoController fields. Through those
 * fields they reach the shared delegate, resource bundle and current VendaControlada. stop clears
 * the caches, cancels the timers and stops the frame controller, and restart follows it with a new
 * login.
 */
package miteno.desktop.control;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;

import javax.swing.JOptionPane;

import miteno.desktop.control.annotation.AnnotationUtils;
import miteno.desktop.control.annotation.MitenoController;
import miteno.desktop.control.pdv.RegistrarThinClientPDV;
import miteno.desktop.control.service.ServiceDelegate;
import miteno.desktop.exception.MitenoDesktopRuntimeException;
import miteno.desktop.frames.LoginJDialog;
import miteno.desktop.frames.MitenoJFrame;
import miteno.desktop.utils.VendaControlada;
import miteno.desktop.utils.VendaListener;
import miteno.exceptions.AerConsigException;
import miteno.exceptions.AssociacaoInvalidaEntreCpfEEfetivo;
import miteno.exceptions.DataVendaInvalidaParaAluno;
import miteno.exceptions.OrganizacaoMilitarInvalidaException;
import miteno.exceptions.VendaForaMargemException;
import miteno.service.EstoqueInsuficienteException;
import miteno.service.ProdutoSemPrecoException;
import miteno.service.TotalDeclaradoInvalidoException;
import miteno.service.bean.ItemVenda;
import miteno.service.bean.RetornoVenda;
import miteno.service.bean.Usuario;

public class MitenoCentralController {
	/**
	 * A single delegate that every injected controller reaches through getDelegate.
	 */
	private ServiceDelegate delegate;
	private MitenoJFrameController jframeController;
	private Usuario usuario;
	private ResourceBundle resourceBundle;
	private Locale locale;
	private VendaControlada venda;
	/**
	 * All three periodic tasks share this one background thread, so a slow task delays the others.
	 */
	private Timer timerService;
	private List<VendaListener> vendaListeners = new ArrayList<VendaListener>();

	public MitenoCentralController() {
		this.delegate = new ServiceDelegate();
		this.locale = new Locale("pt", "BR");
		this.resourceBundle = ResourceBundle.getBundle("Messages", this.locale);
		this.timerService = new Timer("mitenoTimer");
		ExceptionHandler.register();
	}

	/**
	 * Each task starts immediately and repeats with a fixed delay: connection status every 5 s,
	 * date and time every 1 s, stock cache every 30 min (30 × 60 × 1000 = 1,800,000 ms).
	 */
	private void setTimers(){
		StatusConexaoTimerTask conexaoTimerTask = new StatusConexaoTimerTask(this);
		this.timerService.schedule(conexaoTimerTask, new Date(), 5000L);
		DataHoraTimerTask dataHoraTimerTask = new DataHoraTimerTask(this);
		this.timerService.schedule(dataHoraTimerTask, new Date(), 1000L);
		CacheEstoqueTimerTask cacheEstoqueTimerTask = new CacheEstoqueTimerTask(this);
		this.timerService.schedule(cacheEstoqueTimerTask, new Date(), 30L*60L*1000L);
	}

	/**
	 * Stops the current frame controller before replacing it, then builds a new sale for the
	 * logged user and a new frame.
	 */
	public void iniciarVenda() {
		if (this.jframeController != null) {
			this.jframeController.stop();
		}
		this.venda = new VendaControlada();
		venda.setUsuario(usuario);
		showMitenoJFrame();
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public MitenoJFrameController getJframeController() {
		return jframeController;
	}

	public ServiceDelegate getDelegate() {
		return delegate;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public Locale getLocale() {
		return locale;
	}

	public VendaControlada getVenda() {
		return venda;
	}

	/**
	 * start goes through login again, so a failed or cancelled login here ends the process.
	 */
	public void restart() {
		this.stop();
		this.start();
	}

	public void start() {
		login();
	}

	/**
	 * Pads the store number to two digits: 7 becomes "07".
	 */
	public void escreverMensagemInicial() {
		String numeroLoja = String
				.format("%02d", this.usuario.getNumeroLoja());
		RegistrarThinClientPDV
				.escrever(this.resourceBundle.getString(
						"welcome-thinclient")
						+ " " + numeroLoja);
	}

	/**
	 * Pushes the whole updated list to the current sale; if no sale exists yet, the list is only
	 * stored.
	 */
	public void addVendaListener(VendaListener vendaListener) {
		this.vendaListeners.add(vendaListener);
		atualizarListenerVenda();
	}

	public void alteradaQuantidadeItemVenda(){
		this.venda.alteradaQuantidadeItemVenda();
	}

	private void atualizarListenerVenda() {
		if (this.venda != null) {
			venda.atualizarListeners(vendaListeners);
		}
	}

	public void removeVendaListener(VendaListener vendaListener) {
		this.vendaListeners.remove(vendaListener);
		atualizarListenerVenda();
	}

	/**
	 * isLogged is checked once setVisible returns; a false value means the dialog closed without a
	 * successful login and the process exits with status 0.
	 */
	private void login() {
		LoginJDialog loginDialog = new LoginJDialog(null, true);
		LoginController loginController = this
				.createController(LoginController.class);
		loginController.setLoginJDialog(loginDialog);
		loginController.addListener(new LoginListener() {
			public void onLogin(Usuario usuario) {
				logged(usuario);
			}
		});
		loginDialog.setVisible(true);

		if (!loginController.isLogged()) {
			System.exit(0);
		}

	}

	public void irParaPasso1() {
		this.jframeController.selecionarAbaPasso1();
	}

	public void irParaPasso3() {
		this.jframeController.selecionarAbaPasso3();
	}

	/**
	 * Reloads the stock cache first so that each item's sale intent is recalculated against the
	 * fresh stock, then reports the quantity change.
	 */
	public void refazerCacheEstoqueEAtualizarIntencaoVenda(){
		this.getDelegate().loadCacheEstoque(usuario);
		for (ItemVenda itemVenda : this.venda.getItensVenda()) {
			updateIntencaoVenda(itemVenda);
		}
		this.alteradaQuantidadeItemVenda();
	}

	public void refazerCacheEstoque(){
		this.getDelegate().loadCacheEstoque(usuario);
	}

	private void updateIntencaoVenda(ItemVenda itemVenda) {
		this.getDelegate().calculaIntencaoVenda(itemVenda);
	}

	public void refazerCacheDesconto() {
		this.getDelegate().loadCacheDescontos(usuario);
		this.alteradaQuantidadeItemVenda();
	}

	/**
	 * The cache is loaded before the sale and frame are created. The timers are scheduled last,
	 * once the frame controller that setOfflineMode, setOnlineMode and updateDate dereference
	 * exists.
	 */
	private void logged(Usuario usuario) {
		this.usuario = usuario;
		this.loadCache(usuario);
		RegistrarThinClientPDV.inicializar();
		this.iniciarVenda();
		this.setTimers();
	}

	private void showMitenoJFrame() {
		MitenoJFrame frame = new MitenoJFrame();
		this.jframeController = this
				.createController(MitenoJFrameController.class);
		this.jframeController.setFrame(frame);
		this.jframeController.start();
	}

	/**
	 * A product without a price shows a message and a stack trace, and the login flow carries on.
	 */
	private void loadCache(Usuario usuario) {
		try {
            this.delegate.loadCacheService(usuario);
        } catch (ProdutoSemPrecoException e) {
            String mensagem = resourceBundle.getString("produto-sem-preco");
            JOptionPane.showMessageDialog(null, mensagem);
            e.printStackTrace();
        }
	}

	private void cleanCache() {
		this.delegate.cleanCache();
	}

	/**
	 * A cancelled java.util.Timer cannot accept new tasks, so a fresh one is created for the next
	 * setTimers.
	 */
	public void stop() {
		this.cleanCache();
		this.timerService.cancel();
		this.timerService = new Timer("mitenoTimer");
		if (jframeController != null) {
			this.jframeController.stop();
		}
	}

	public <T> T createController(Class<T> clazz) {
		T t = instanciateContoller(clazz);
		inject(t);
		return t;
	}

	private <T> void inject(T t) {
		injectMe(t);
	}

	private <T> void injectMe(T t) {
		List<Field> fields = AnnotationUtils.getAnnotatedFields(t.getClass(),
				MitenoController.class);
		for (Field field : fields) {
			AnnotationUtils.setField(t, field, this);
		}

	}

	private <T> T instanciateContoller(Class<T> clazz) {
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new MitenoDesktopRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new MitenoDesktopRuntimeException(e);
		}
	}

	/**
	 * Sends the current sale to the delegate; its checked exceptions pass straight to the caller.
	 */
	public RetornoVenda realizarVenda() throws VendaForaMargemException, EstoqueInsuficienteException, TotalDeclaradoInvalidoException, AssociacaoInvalidaEntreCpfEEfetivo, OrganizacaoMilitarInvalidaException, DataVendaInvalidaParaAluno, IOException, AerConsigException{
		return this.getDelegate().realizarVenda(this.venda);
	}

	/**
	 * Requires a frame controller, so it only works after a sale has been started.
	 */
	public void setOfflineMode() {
		this.jframeController.showOffline();

	}

	public void setOnlineMode() {
		this.jframeController.showOnLine();
	}

	public void updateDate() {
		this.jframeController.updateDate();
	}
	
	/**
	 * Keeps the segment after the first hyphen: "a-b-c" yields "b". A null or empty value is
	 * returned unchanged.
	 */
	public String getVersaoSistema() {
	    String versao = this.getDelegate().getVersaoSistema();
	    if (versao != null && !versao.equals("")) {
	        versao = versao.split("-")[1];
	    }
	    return versao;
	}

}
