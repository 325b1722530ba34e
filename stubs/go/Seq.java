// Stand-in for gomobile's Java runtime go.Seq, as far as Binding.java calls it: it loads the
// gojni library. Go objects are never handed to Java here, so their references need no counting.
package go;

public abstract class Seq {
	static {
		System.loadLibrary("gojni");
	}

	public static void touch() {
	}

	public static void incGoRef(int refnum, Proxy proxy) {
	}

	public static void trackGoRef(int refnum, Proxy proxy) {
	}

	public interface Proxy {
		int incRefnum();
	}
}
