/*
 * Maps the integer status returned by the certificate window to a constant, and prints a constant
 * back as that integer.
 */
package hira.ddmd.jmc.common.crypto.magicline;

enum MagicLineCertificateResult {
	PKCS11(1), Others(0), CancelOrError(100);

	private int value;

	private MagicLineCertificateResult(int value) {
		this.value = value;
	}

	public static MagicLineCertificateResult valueOf(int value) {
		switch (value) {
		case 1: {
			return PKCS11;
		}
		case 100: {
			return CancelOrError;
		}
		case 0: {
			return Others;
		}
		}
		// Any other status, such as 2 or -1, is rejected instead of being mapped.
		throw new IllegalArgumentException("No enum const " + MagicLineCertificateResult.class + "." + value);
	}

	public String toString() {
		return Integer.toString(value);
	}

}
