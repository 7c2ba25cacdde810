package up;

/**
 * Unchecked, so a missing manifest key stops start-up without throws clauses.
 */
public class PluginException extends RuntimeException
{
	public PluginException(String message) {
		// Carries only the message, with no cause attached.
		super(message);
	}
}
