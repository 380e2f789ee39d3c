/*
 * An ad network error: a numeric code with its message, both printed by toString.
 */
package ads.error;

public class AdError {

	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "code: " + code + ", message: " + message;
	}
}
