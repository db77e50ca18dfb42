package miteno.desktop.exception;

/**
 * Checked failure of the desktop client, such as a key the keypad refuses.
 */
public class MitenoDesktopException extends Exception {

	private static final long serialVersionUID = 1L;

	public MitenoDesktopException(String message) {
		super(message);
	}
}
