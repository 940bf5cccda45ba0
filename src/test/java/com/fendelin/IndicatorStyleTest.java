/*
 * Checks that fromValue maps each style's value back to that same style, so no two styles share a
 * value.
 */
package com.fendelin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IndicatorStyleTest {

	@Test
	public void everyStyleIsFoundByItsValue() {
		for (IndicatorStyle style : IndicatorStyle.values()) {
			assertEquals(style, IndicatorStyle.fromValue(style.value));
		}
	}
}
