package miteno.desktop.exception;

/**
 * Unchecked wrapper for failures the desktop client cannot recover from.
 */
public class MitenoDesktopRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MitenoDesktopRuntimeException(Throwable cause) {
		super(cause);
	}

	public MitenoDesktopRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
