package miteno.desktop.control;

import java.util.TimerTask;

/**
 * Timer task that rebuilds the stock cache. Under a java.util.Timer, run executes on the timer's
 * own thread, not the Swing event thread.
 */
public class CacheEstoqueTimerTask extends TimerTask{
	
	private MitenoCentralController centralController;
	
	public CacheEstoqueTimerTask(MitenoCentralController centralController) {
		this.centralController = centralController;
	}

	@Override
	public void run() {
		centralController.refazerCacheEstoque();
	}

}
