/*
 * Checks that CommonParserForJson turns the RESULTS value of a JSON reply into the class it was
 * built with: the quoted "true" becomes Boolean true, 123 becomes a Long, and the integer 2
 * becomes the Double 2.0.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;

import com.jc.babytree.http.parse.CommonParserForJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply parser on its own, for the simple result types that no screen asks for. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	@Test
	public void simpleResultTakesTheAskedType() throws Exception {
		assertEquals(true, new CommonParserForJson(Boolean.class).parse("{\"RESULTS\":\"true\"}".getBytes()));
		assertEquals(123L, new CommonParserForJson(Long.class).parse("{\"RESULTS\":123}".getBytes()));
		assertEquals(2.0, new CommonParserForJson(Double.class).parse("{\"RESULTS\":2}".getBytes()));
	}
}
