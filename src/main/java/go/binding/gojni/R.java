package go.binding.gojni;

/**
 * Generated during build, resource class for the Go binding library
 */
public final class R {
	private R() {}
}
