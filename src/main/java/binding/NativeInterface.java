package binding;

/**
 * Provides the NativeInterface that will be used in Go. This will be implemented in Java and this has been put in place to make the call
 */
public interface NativeInterface {
	
	/**
	 * Implementations return the raw bytes of the named asset.
	 */
	byte[] loadAsset(String filename);
	void hit(double damage);
}
