/*
 * One object offering both compression and decompression, plus registration of listeners for
 * progress callbacks.
 */
package hira.ddmd.jmc.common.compress;

public interface CompressionContext extends Compressor, Decompressor {
	
	public abstract void addCompressionProcessListener(CompressionProcessListener listener);

}
