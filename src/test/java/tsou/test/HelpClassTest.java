package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tsou.lib.util.HelpClass;

public class HelpClassTest {

	/** The comment count reply is read with toInt: a number counts, anything else is 0. */
	@Test
	public void countReplyParsesOrFallsBackToZero() {
		assertEquals(5, HelpClass.toInt("5"));
		assertEquals(0, HelpClass.toInt("[]"));
		assertTrue(HelpClass.isEmpty(""));
	}
}
