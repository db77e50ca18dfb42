/*
 * Timer task that pings the backend through the central controller's delegate, switching to online
 * mode on success or offline mode when the ping throws.
 */
package miteno.desktop.control;

import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatusConexaoTimerTask extends TimerTask {
	
	private static final Log LOG = LogFactory.getLog(StatusConexaoTimerTask.class);
	
	private MitenoCentralController centralController;
	
	public StatusConexaoTimerTask(MitenoCentralController centralController) {
		this.centralController = centralController;
	}

	@Override
	public void run() {
		try {
			this.centralController.getDelegate().ping();
		} catch (RuntimeException ex) {
			LOG.warn("Erro ao executar ping", ex);
			this.centralController.setOfflineMode();
			// Returning here keeps setOnlineMode from running after a failed ping.
			return;
		}
		this.centralController.setOnlineMode();
	}

}
