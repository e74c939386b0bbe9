/*
 * Builds a compression context from a method name. Only the exact, case-sensitive "ZIP" yields a
 * context pairing a ZipCompressor with a ZipDecompressor; any other name, including null or "zip",
 * returns null.
 */
package hira.ddmd.jmc.common.compress;

/**
 * <p>
 * 		압축/해제 컨텍스트 팩토리
 * </p>
 */ 
public class CompressionContextFactory {
	
	public static final String ZIP_METHOD = "ZIP";

	public static CompressionContext createCompressionContext(String methodName) {
		if(ZIP_METHOD.equals(methodName)) {
			return new CompressionContextDelegate(new ZipCompressor(), new ZipDecompressor());
		}else {
			return null;
		}
	}
}
