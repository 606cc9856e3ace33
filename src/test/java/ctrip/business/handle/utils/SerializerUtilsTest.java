/*
 * Fixes SerializerUtils helpers with worked values: enum lookups, flag sums split into powers of
 * two, hundredths to and from text, zero filling, and UTF-8 widening of widths.
 */
package ctrip.business.handle.utils;

import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.serializer.JavaBeanParserTest.Level;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

public class SerializerUtilsTest {

	/**
	 * Values 1 and 2 come from the ordinal; because Color has no getName, lookup by name matches
	 * GREEN by its constant name.
	 */
	public enum Color implements IEnum {
		RED, GREEN;

		public int getValue() {
			return ordinal() + 1;
		}
	}

	public enum Plain {
		A
	}

	@Test
	public void enumLookups() {
		assertEquals(Level.TWO, SerializerUtils.getEnumByValue(2, Level.class));
		// A missing value gives null, as does a class that is not an enum; only an enum that does
		// not implement IEnum is an error.
		assertNull(SerializerUtils.getEnumByValue(3, Level.class));
		assertNull(SerializerUtils.getEnumByValue(1, String.class));
		assertEquals(Level.FOUR, SerializerUtils.getEnumByName("四", Level.class));
		// Level is matched by its getName text, so 四 finds FOUR while the constant name FOUR finds
		// nothing.
		assertNull(SerializerUtils.getEnumByName("FOUR", Level.class));
		assertEquals(Color.GREEN, SerializerUtils.getEnumByName("GREEN", Color.class));
		assertEquals(Level.ONE, SerializerUtils.getEnumByEnumName("ONE", Level.class));
		try {
			SerializerUtils.getEnumByValue(1, Plain.class);
			fail("an enum that is not an IEnum must be refused");
		} catch (SerializeException expected) {
		}
	}

	@Test
	public void flagValues() {
		assertEquals(Arrays.asList(2, 4), SerializerUtils.to2nValueList(6));
		// 13 is 1 + 4 + 8; Level has no 8, so only ONE and FOUR remain, in an array typed Level[].
		IEnum[] levels = SerializerUtils.getEnumArrByValue(13, Level.class);
		assertArrayEquals(new Level[] { Level.ONE, Level.FOUR }, levels);
		assertEquals(Level[].class, levels.getClass());
	}

	@Test
	public void decimalsAndText() throws Exception {
		assertEquals(1234, SerializerUtils.toDecimalInt("12.34"));
		// Digits past the hundredths are dropped, not rounded: 1.239 gives 123.
		assertEquals(123, SerializerUtils.toDecimalInt("1.239"));
		assertEquals("12.34", SerializerUtils.toDecimalString(1234));
		assertEquals("1", SerializerUtils.toDecimalString(100));
		// Zeros are added on the right up to width 4, and longer text is left as it is.
		assertEquals("1200", SerializerUtils.fillUpZero("12", "GBK", 4));
		assertEquals("12345", SerializerUtils.fillUpZero("12345", "GBK", 4));
		assertEquals(6, SerializerUtils.getByteArrByStr("中文", "UTF-8").length);
		assertNull(SerializerUtils.getByteArrByStr(null, "UTF-8"));
		try {
			SerializerUtils.getByteArrByStr("a", "no-such-charset");
			fail("an unknown charset must be refused");
		} catch (SerializeException expected) {
		}
	}

	@Test
	public void adjustFixedLength() {
		FieldAnnotationModel annotation = new FieldAnnotationModel(SerializeType.Default, 5, "String", "", false);
		// A Default String of 5 grows to 8 under UTF-8 and stays 5 under GBK; FixedLength keeps 5
		// unless its metadata is Default.
		assertEquals(8, SerializerUtils.adjustFixedLength(annotation, "UTF-8"));
		assertEquals(5, SerializerUtils.adjustFixedLength(annotation, "GBK"));
		annotation.type = SerializeType.FixedLength;
		assertEquals(5, SerializerUtils.adjustFixedLength(annotation, "UTF-8"));
		annotation.metadata = "Default";
		assertEquals(8, SerializerUtils.adjustFixedLength(annotation, "UTF-8"));
	}

}
