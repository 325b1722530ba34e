/*
 * Declares native entry points into the Go logic and a proxy through which Java can call a Go-held
 * NativeInterface. Class loading touches Seq before running _init. The proxy registers its refnum
 * with Seq when it is built and increments that reference each time it is handed out.
 */
package binding;

import go.Seq;

/**
 * Provides bindings for functions of the Go logic called from Java
 */
public abstract class Binding {
	
	private Binding() {
	}
	/**
	 * The empty body still forces class loading, which runs the static initializer below.
	 */
	public static void touch() {
	}
	
	public static native void initGL();
	public static native void rotation(double radians);
	public static native void setScreenSize(long width, long height);
	public static native void start(NativeInterface nativeInterface);
	public static native void touchEvent(String type, long x, long y);
	public static native void run();
	
	private static native void _init();
	
	static {
		Seq.touch();
		_init();
	}
	
	private static final class proxyNativeInterface implements Seq.Proxy, NativeInterface {
		private final int refnum;
		
		@Override public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		proxyNativeInterface(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}
		
		@Override public native byte[] loadAsset(String filename);
		@Override public native void hit(double damage);
	}
}
