/*
 * On each timer run, calls the central controller's updateDate; the controller is its only state.
 */
package miteno.desktop.control;

import java.util.TimerTask;

public class DataHoraTimerTask extends TimerTask{
	
	private MitenoCentralController centralController;
	
	public DataHoraTimerTask(MitenoCentralController centralController) {
		this.centralController = centralController;
	}

	public void run() {
		centralController.updateDate();
		
	}

	
	
}
