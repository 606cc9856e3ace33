/*
 * Checks JavaBeanParser end to end. Each test builds a bean whose SerializeField annotations
 * choose wire formats, writes it with write, then compares the bytes with a hand-worked string or
 * length, or reads them back with roundTrip and compares the fields. Beans are passed as root
 * values: a FieldModel of the bean class with no annotation. The same charset is used on both
 * sides, so the widths each SerializeType produces under GBK and UTF-8 are fixed here.
 */
package ctrip.business.handle.serializer;

import ctrip.business.CtripBusinessBean;
import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

public class JavaBeanParserTest {

	/**
	 * Values 1, 2 and 4 are single bits, so an EnumB field can carry any set of them as one sum;
	 * the name text is what SerializerUtils.getEnumByName matches.
	 */
	public enum Level implements IEnum {
		ONE(1, "一"), TWO(2, "二"), FOUR(4, "四");

		private final int value;
		private final String name;

		Level(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * ParserConfigTest and serializesFieldsInDeclarationOrder both rely on name, count and note
	 * staying in this sequence.
	 */
	public static class SimpleBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.FixedLength, length = 6)
		public String name;
		@SerializeField(type = SerializeType.Int4)
		public int count;
		@SerializeField(type = SerializeType.Dynamic)
		public String note;
	}

	/**
	 * Serializes bean as a root value: the FieldModel carries the bean class but no annotation,
	 * and the writer's charset decides the byte widths of text.
	 */
	static byte[] write(Object bean, String charsetName) throws Exception {
		SerializeWriter writer = new SerializeWriter(charsetName);
		JavaBeanParser.instance.serialze(writer, new FieldModel(bean.getClass(), null), bean);
		return writer.getData();
	}

	@SuppressWarnings("unchecked")
	static <T> T roundTrip(T bean, String charsetName) throws Exception {
		return (T) JavaBeanParser.instance.deserialze(new SerializeReader(write(bean, charsetName), charsetName),
				new FieldModel(bean.getClass(), null));
	}

	private static SimpleBean simpleBean() {
		SimpleBean bean = new SimpleBean();
		bean.name = "张三";
		bean.count = 12;
		bean.note = "hi";
		return bean;
	}

	@Test
	public void serializesFieldsInDeclarationOrder() throws Exception {
		SerializeWriter writer = new SerializeWriter();
		JavaBeanParser.instance.serialze(writer, new FieldModel(SimpleBean.class, null), simpleBean());
		// GBK gives 张三 four bytes, so width 6 adds two spaces. Int4 writes 12 as "12" plus two
		// spaces, not zero-filled. Dynamic puts the 4-digit byte count "0002" before "hi".
		assertEquals("张三  12  0002hi", new String(writer.getData(), "GBK"));

		writer = new SerializeWriter("UTF-8");
		JavaBeanParser.instance.serialze(writer, new FieldModel(SimpleBean.class, null), simpleBean());
		// In UTF-8 张三 takes six bytes and fills width 6 exactly, so no padding follows it.
		assertEquals("张三12  0002hi", new String(writer.getData(), "UTF-8"));
	}

	@Test
	public void deserializesIntoNewBeanWithReaderCharset() throws Exception {
		byte[] data = write(simpleBean(), "GBK");
		SimpleBean bean = (SimpleBean) JavaBeanParser.instance.deserialze(new SerializeReader(data),
				new FieldModel(SimpleBean.class, null));
		assertEquals("张三", bean.name);
		assertEquals(12, bean.count);
		assertEquals("hi", bean.note);
		// The returned bean carries the reader's charset: GBK here from the one-argument reader,
		// and UTF-8 after the round trip below.
		assertEquals("GBK", bean.getCharsetName());

		bean = roundTrip(simpleBean(), "UTF-8");
		assertEquals("张三", bean.name);
		assertEquals("UTF-8", bean.getCharsetName());
	}

	public static class StringBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.FixedLength, length = 4)
		public String fixed;
		@SerializeField(type = SerializeType.Code2)
		public String code2;
		@SerializeField(type = SerializeType.Code3)
		public String code3;
		@SerializeField(type = SerializeType.Code4)
		public String code4;
		@SerializeField(type = SerializeType.Code8)
		public String code8;
		@SerializeField(type = SerializeType.VariableLength)
		public String variable;
		@SerializeField(type = SerializeType.Dynamic)
		public String dynamic;
		@SerializeField(type = SerializeType.Dynamic10)
		public String dynamic10;
	}

	public static class DefaultStringBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Default, length = 10, serverType = "String")
		public String text;
	}

	@Test
	public void stringFields() throws Exception {
		StringBean bean = new StringBean();
		bean.fixed = "ab";
		bean.code2 = "SH";
		bean.code3 = "PEK";
		bean.code4 = "CTRP";
		bean.code8 = "20261216";
		bean.variable = "变长";
		bean.dynamic = "动态";
		bean.dynamic10 = "很长的文本";
		byte[] data = write(bean, "UTF-8");
		// 4 + 2 + 3 + 4 + 8, then each prefix with the UTF-8 byte count: 4 + 6, 4 + 6, 10 + 15
		assertEquals(66, data.length);
		StringBean read = roundTrip(bean, "UTF-8");
		// Each variant gets its exact text back: fixed widths lose their space padding, and the
		// prefixed variants read exactly the counted bytes.
		assertEquals(Arrays.asList("ab", "SH", "PEK", "CTRP", "20261216", "变长", "动态", "很长的文本"),
				Arrays.asList(read.fixed, read.code2, read.code3, read.code4, read.code8, read.variable,
						read.dynamic, read.dynamic10));

		DefaultStringBean defaultBean = new DefaultStringBean();
		defaultBean.text = "中文名称";
		// A Default field with serverType String widens from 10 to 15 bytes under UTF-8, room for
		// the 12 UTF-8 bytes of 中文名称. GBK keeps 10 bytes for its 8, and both charsets read the
		// text back intact.
		assertEquals(15, write(defaultBean, "UTF-8").length);
		assertEquals(10, write(defaultBean, "GBK").length);
		assertEquals("中文名称", roundTrip(defaultBean, "UTF-8").text);
		assertEquals("中文名称", roundTrip(defaultBean, "GBK").text);
	}

	public static class IntBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.FixedLength, length = 6)
		public int fixed;
		@SerializeField(type = SerializeType.Default, length = 5, serverType = "Int32")
		public Integer byDefault;
		@SerializeField(type = SerializeType.Int4)
		public Integer int4;
		@SerializeField(type = SerializeType.Int10)
		public int int10;
		@SerializeField(type = SerializeType.VariableLength)
		public int variable;
		@SerializeField(type = SerializeType.Dynamic)
		public Integer dynamic;
		@SerializeField(type = SerializeType.FixedLength, length = 8, isPriceField = true)
		public int price;
		@SerializeField(type = SerializeType.VariableLength, isPriceField = true)
		public Integer variablePrice;
	}

	@Test
	public void intFields() throws Exception {
		IntBean bean = new IntBean();
		bean.fixed = 123456;
		bean.byDefault = -42;
		bean.int4 = 9999;
		bean.int10 = Integer.MAX_VALUE;
		bean.variable = 7;
		bean.dynamic = 31415;
		bean.price = 1234;
		bean.variablePrice = 150;
		String text = new String(write(bean, "GBK"), "GBK");
		// The width-8 price field writes 1234 hundredths as "12.34" plus three spaces. The
		// variable price 150 becomes "1.5", preceded by its length "0003".
		assertTrue(text, text.endsWith("12.34   00031.5"));
		IntBean read = roundTrip(bean, "GBK");
		// Every width keeps its value: Integer.MAX_VALUE uses all ten places of Int10, -42 fits
		// the five places of a Default Int32, and both price fields come back in hundredths.
		assertEquals(Arrays.asList(123456, -42, 9999, Integer.MAX_VALUE, 7, 31415, 1234, 150),
				Arrays.asList(read.fixed, read.byDefault, read.int4, read.int10, read.variable, read.dynamic,
						read.price, read.variablePrice));
	}

	public static class BooleanBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Boolean)
		public boolean flag;
		@SerializeField(type = SerializeType.FixedLength, length = 2)
		public Boolean fixed;
		@SerializeField(type = SerializeType.Default, length = 1, serverType = "Boolean")
		public boolean byDefault;
	}

	@Test
	public void booleanFields() throws Exception {
		BooleanBean bean = new BooleanBean();
		bean.flag = true;
		bean.fixed = false;
		bean.byDefault = true;
		// Booleans travel as "1" or "0": flag gives "1", the width-2 field gives "0" and a space,
		// and the Default Boolean of length 1 gives "1".
		assertEquals("10 1", new String(write(bean, "GBK"), "GBK"));
		BooleanBean read = roundTrip(bean, "GBK");
		assertTrue(read.flag);
		assertFalse(read.fixed);
		assertTrue(read.byDefault);
	}

	public static class DecimalTimeBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Decimal, length = 8)
		public String decimal;
		@SerializeField(type = SerializeType.Decimal6)
		public String decimal6;
		@SerializeField(type = SerializeType.Decimal2)
		public String decimal2;
		@SerializeField(type = SerializeType.Decimal1)
		public String decimal1;
		@SerializeField(type = SerializeType.Date)
		public String date;
		@SerializeField(type = SerializeType.Time)
		public String time;
		@SerializeField(type = SerializeType.DateTime)
		public String dateTime;
	}

	@Test
	public void decimalAndTimeFieldsKeptAsText() throws Exception {
		DecimalTimeBean bean = new DecimalTimeBean();
		bean.decimal = "123.45";
		bean.decimal6 = "1.123456";
		bean.decimal2 = "99.99";
		bean.decimal1 = "0.5";
		bean.date = "20261216";
		bean.time = "1740";
		bean.dateTime = "20261216174000";
		// 8 + 12 + 10 + 6, then 8 + 4 + 14
		assertEquals(62, write(bean, "GBK").length);
		// Decimal, date and time values are String fields here and come back as the same text,
		// whatever padding their fixed widths add.
		DecimalTimeBean read = roundTrip(bean, "GBK");
		assertEquals(Arrays.asList("123.45", "1.123456", "99.99", "0.5", "20261216", "1740", "20261216174000"),
				Arrays.asList(read.decimal, read.decimal6, read.decimal2, read.decimal1, read.date, read.time,
						read.dateTime));
	}

	public static class PriceBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Default, length = 6)
		public PriceType byDefault;
		@SerializeField(type = SerializeType.Dynamic)
		public PriceType dynamic;
		@SerializeField(type = SerializeType.Int4)
		public PriceType int4;
		@SerializeField(type = SerializeType.Int10)
		public PriceType int10;
		@SerializeField(type = SerializeType.Decimal, length = 5)
		public PriceType decimal;
		@SerializeField(type = SerializeType.Decimal6)
		public PriceType decimal6;
		@SerializeField(type = SerializeType.Decimal2)
		public PriceType decimal2;
		@SerializeField(type = SerializeType.Decimal1)
		public PriceType decimal1;
		@SerializeField(type = SerializeType.Price)
		public PriceType price;
	}

	@Test
	public void priceTypeFields() throws Exception {
		PriceBean bean = new PriceBean();
		bean.byDefault = bean.dynamic = bean.int4 = bean.int10 = bean.decimal = new PriceType(9950);
		bean.decimal6 = bean.decimal2 = bean.decimal1 = bean.price = new PriceType(9950);
		String text = new String(write(bean, "GBK"), "GBK");
		// 9950 hundredths is "99.5": the Default field of length 6 pads it with two spaces, and
		// the Dynamic field puts its length "0004" first.
		assertTrue(text, text.startsWith("99.5  000499.5"));
		PriceBean read = roundTrip(bean, "GBK");
		// Every listed SerializeType, fixed or prefixed, decimal or integer, reads back as 9950
		// hundredths.
		for (PriceType price : Arrays.asList(read.byDefault, read.dynamic, read.int4, read.int10, read.decimal,
				read.decimal6, read.decimal2, read.decimal1, read.price)) {
			assertEquals(9950, price.priceValue);
		}
		bean.price = null;
		// A null PriceType in the Price field does not come back null; the reader builds a
		// PriceType of 0.
		assertEquals(0, roundTrip(bean, "GBK").price.priceValue);
	}

	public static class EnumBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Enum)
		public Level level;
		@SerializeField(type = SerializeType.EnumB)
		public Level[] levels;
	}

	@Test
	public void enumAndEnumBFields() throws Exception {
		EnumBean bean = new EnumBean();
		bean.level = Level.TWO;
		bean.levels = new Level[] { Level.FOUR, Level.ONE };
		// TWO is written as its value 2 in four digits, "0002". The EnumB array of FOUR and ONE
		// becomes the sum 4 + 1 = 5, written "0005".
		assertEquals("00020005", new String(write(bean, "GBK"), "GBK"));
		EnumBean read = roundTrip(bean, "GBK");
		assertEquals(Level.TWO, read.level);
		// The sum keeps no order, so the array comes back with the lower value first, ONE then
		// FOUR, not as written.
		assertArrayEquals(new Level[] { Level.ONE, Level.FOUR }, read.levels);
	}

	public static class BytesBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.ByteArray)
		public byte[] bytes;
		@SerializeField(type = SerializeType.FixedLength)
		public byte[] fixed;
		@SerializeField(type = SerializeType.VariableLength)
		public byte[] variable;
		@SerializeField(type = SerializeType.ByteArray)
		public byte[] nullBytes;
		@SerializeField(type = SerializeType.VariableLength)
		public byte[] empty;
	}

	@Test
	public void byteArrayFields() throws Exception {
		BytesBean bean = new BytesBean();
		bean.bytes = new byte[] { 0, -1, 127 };
		bean.fixed = new byte[] { 5 };
		bean.variable = new byte[] { 1, 2 };
		bean.empty = new byte[0];
		// 10 + 3, 10 + 1, 4 + 2, 10 for null, 4 for empty
		assertEquals(44, write(bean, "GBK").length);
		BytesBean read = roundTrip(bean, "GBK");
		// Non-empty arrays round-trip whatever the sign of their bytes, but both the null array
		// and the empty one come back null, so an empty array is not kept as empty.
		assertArrayEquals(bean.bytes, read.bytes);
		assertArrayEquals(bean.fixed, read.fixed);
		assertArrayEquals(bean.variable, read.variable);
		assertNull(read.nullBytes);
		assertNull(read.empty);
	}

	public static class OuterBean extends CtripBusinessBean {
		@SerializeField(type = SerializeType.Class)
		public SimpleBean inner;
		@SerializeField(type = SerializeType.NullableClass)
		public SimpleBean present;
		@SerializeField(type = SerializeType.NullableClass)
		public SimpleBean absent;
		@SerializeField(type = SerializeType.Int4)
		public int after;
	}

	@Test
	public void nestedBeans() throws Exception {
		OuterBean bean = new OuterBean();
		bean.inner = simpleBean();
		bean.present = simpleBean();
		bean.after = 7;
		OuterBean read = roundTrip(bean, "UTF-8");
		assertEquals("张三", read.inner.name);
		assertEquals("hi", read.present.note);
		// Nested beans are built with the outer reader's charset, UTF-8 here.
		assertEquals("UTF-8", read.present.getCharsetName());
		assertNull(read.absent);
		// after still reads 7, so the reader stays aligned past the absent NullableClass bean.
		assertEquals(7, read.after);

		bean.inner = null;
		try {
			write(bean, "GBK");
			fail("a null Class field must be refused");
		} catch (SerializeException e) {
			// A null Class field is refused while writing, and the SerializeException the caller
			// sees wraps another SerializeException as its cause.
			assertTrue(e.getCause() instanceof SerializeException);
		}
	}

	public static class ListBean extends CtripBusinessBean {
		/**
		 * metadata names the element SerializeType by constant name, and the element class comes
		 * from the type argument, so each list field must be a parameterized ArrayList.
		 */
		@SerializeField(type = SerializeType.List, metadata = "Class")
		public ArrayList<SimpleBean> beans;
		@SerializeField(type = SerializeType.List, metadata = "Int10")
		public ArrayList<Integer> numbers;
		@SerializeField(type = SerializeType.List, metadata = "Dynamic")
		public ArrayList<String> texts;
		@SerializeField(type = SerializeType.List, metadata = "Enum")
		public ArrayList<Level> levels;
		@SerializeField(type = SerializeType.List, metadata = "Dynamic")
		public ArrayList<String> empty;
		@SerializeField(type = SerializeType.List, metadata = "Int10")
		public ArrayList<Integer> nullList;
	}

	@Test
	public void listFields() throws Exception {
		ListBean bean = new ListBean();
		SimpleBean second = simpleBean();
		second.name = "李四";
		bean.beans = new ArrayList<SimpleBean>(Arrays.asList(simpleBean(), second));
		bean.numbers = new ArrayList<Integer>(Arrays.asList(3, -1, 1000000));
		// The empty string in the middle must come back as an empty string without shifting the
		// elements after it.
		bean.texts = new ArrayList<String>(Arrays.asList("上海", "", "b"));
		bean.levels = new ArrayList<Level>(Arrays.asList(Level.FOUR, Level.ONE));
		bean.empty = new ArrayList<String>();
		// The same checks run under both charsets, because the Chinese text in nested beans and in
		// Dynamic elements takes a different number of bytes in GBK and in UTF-8.
		for (String charsetName : Arrays.asList("GBK", "UTF-8")) {
			ListBean read = roundTrip(bean, charsetName);
			assertEquals(2, read.beans.size());
			assertEquals("张三", read.beans.get(0).name);
			assertEquals("李四", read.beans.get(1).name);
			assertEquals(bean.numbers, read.numbers);
			assertEquals(bean.texts, read.texts);
			assertEquals(bean.levels, read.levels);
			assertTrue(read.empty.isEmpty());
			assertTrue(read.nullList.isEmpty());
		}
	}

}
