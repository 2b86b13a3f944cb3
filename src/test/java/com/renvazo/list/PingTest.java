/*
 * Checks that GET /ping, sent with no token or other header, answers 200 with a space, "list ping
 * controller : " and one or more digits.
 */
package com.renvazo.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PingTest extends ServiceTestBase {

	@Test
	public void pingAnswersWithTheTime() throws Exception {
		Answer answer = call("GET", "/ping", null);
		assertEquals(200, answer.status);
		assertTrue(answer.text, answer.text.matches(" list ping controller : \\d+"));
	}
}
