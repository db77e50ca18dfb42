/*
 * Entry point that takes the quick-launch path instead of the normal one.
 */
package miteno.launcher;

public class LauncherRapido extends Launcher {

	public static void main(String[] args) {
		doQuickLaunch();
	}
}
