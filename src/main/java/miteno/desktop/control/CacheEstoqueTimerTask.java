package miteno.desktop.control;

import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Timer task that rebuilds the stock cache. Under a java.util.Timer, run executes on the timer's
 * own thread, not the Swing event thread.
 */
public class CacheEstoqueTimerTask extends TimerTask{
	
	private static final Log LOG = LogFactory.getLog(CacheEstoqueTimerTask.class);
	
	private MitenoCentralController centralController;
	
	public CacheEstoqueTimerTask(MitenoCentralController centralController) {
		this.centralController = centralController;
	}

	@Override
	public void run() {
		// An exception here would end the shared timer thread, stopping the clock and the
		// connection status too; with the server down the next run tries again.
		try {
			centralController.refazerCacheEstoque();
		} catch (RuntimeException ex) {
			LOG.warn("Erro ao recarregar o cache de estoque", ex);
		}
	}

}
