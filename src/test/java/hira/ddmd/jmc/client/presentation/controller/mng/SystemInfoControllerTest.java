/*
 * Checks that validateYkiho accepts exactly eight ASCII digits, ignoring surrounding spaces, and
 * rejects shorter, longer, lettered, full-width, empty and null input.
 */
package hira.ddmd.jmc.client.presentation.controller.mng;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemInfoControllerTest {

	@Test
	public void anInstitutionCodeIsEightDigits() {
		assertTrue(SystemInfoController.validateYkiho("12345678"));
		assertTrue(SystemInfoController.validateYkiho(" 12345678 "));
		assertFalse(SystemInfoController.validateYkiho("1234567"));
		assertFalse(SystemInfoController.validateYkiho("123456789"));
		assertFalse(SystemInfoController.validateYkiho("1234567a"));
		assertFalse(SystemInfoController.validateYkiho("１２３４５６７８"));
		assertFalse(SystemInfoController.validateYkiho(""));
		assertFalse(SystemInfoController.validateYkiho(null));
	}
}
