/*
 * Unchecked error for anything the serializer cannot map, optionally wrapping the underlying
 * cause.
 */
package ctrip.business.handle;

public class SerializeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SerializeException(String msg) {
		super(msg);
	}

	public SerializeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
