/*
 * Checks how ParserConfig picks a parser, either from annotation and class or from the class
 * alone. Also checks that ClassModelCache returns one cached model per direct CtripBusinessBean
 * subclass, with fields in declared order.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.ClassModel;
import ctrip.business.handle.ClassModelCache;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.serializer.JavaBeanParserTest.Level;
import ctrip.business.handle.serializer.JavaBeanParserTest.SimpleBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ParserConfigTest {

	/**
	 * Extends SimpleBean rather than CtripBusinessBean itself, so both getDeserializer(Class) and
	 * getClassModel refuse it.
	 */
	public static class GrandchildBean extends SimpleBean {
	}

	private static FieldAnnotationModel annotation(SerializeType type, String serverType) {
		return new FieldAnnotationModel(type, 0, serverType, "", false);
	}

	@Test
	public void parserByAnnotationAndByClass() {
		ParserConfig config = ParserConfig.getGlobalInstance();
		assertSame(IntParser.instance, config.getDeserializer(annotation(SerializeType.Default, "Int32"), int.class));
		// Under Default the serverType decides, not the Java class: Int32 gives IntParser, and a
		// null serverType falls back to StringParser even for an int.
		assertSame(StringParser.instance, config.getDeserializer(annotation(SerializeType.Default, null), int.class));
		assertSame(StringParser.instance, config.getDeserializer(annotation(SerializeType.FixedLength, ""), String.class));
		assertSame(JavaBeanParser.instance,
				config.getDeserializer(annotation(SerializeType.NullableClass, ""), SimpleBean.class));
		// The class can override the annotation: a PriceType under Int4 still gets PriceParser.
		assertSame(PriceParser.instance, config.getDeserializer(annotation(SerializeType.Int4, ""), PriceType.class));
		assertSame(ArrayListParser.instance, config.getDeserializer(annotation(SerializeType.List, ""), ArrayList.class));

		assertSame(ArrayListParser.instance, config.getDeserializer(ArrayList.class));
		assertSame(EnumParser.instance, config.getDeserializer(Level.class));
		assertSame(EnumArrParser.instance, config.getDeserializer(Level[].class));
		// Long, a bean two levels below CtripBusinessBean, and an array of primitives all have no
		// parser and must raise SerializeException.
		for (Class<?> unsupported : new Class<?>[] { Long.class, GrandchildBean.class, int[].class }) {
			try {
				config.getDeserializer(unsupported);
				fail(unsupported + " must be refused");
			} catch (SerializeException expected) {
			}
		}
	}

	@Test
	public void classModelOfDirectSubclassOnly() {
		ClassModel model = ClassModelCache.getClassModel(SimpleBean.class);
		// A second lookup returns the very same model, so each class's model is built once.
		assertSame(model, ClassModelCache.getClassModel(SimpleBean.class));
		List<String> names = new ArrayList<String>();
		for (FieldModel field : model.getFieldList()) {
			names.add(field.getName());
		}
		assertEquals("[name, count, note]", names.toString());
		try {
			ClassModelCache.getClassModel(GrandchildBean.class);
			fail("a bean that is not a direct subclass must be refused");
		} catch (SerializeException expected) {
		}
	}

}
