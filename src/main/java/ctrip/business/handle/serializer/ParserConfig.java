/*
 * Chooses the parser that reads and writes each field of a serialized message. A shared default
 * instance maps a few common classes to singleton parsers. The two-argument getDeserializer picks
 * a parser from the field's annotation type, and for length-driven and dynamic types it defers to
 * the class-based lookup. That lookup tries the registered map, then direct bean subclasses, enums
 * and enum arrays, and throws SerializeException if none match. getField resolves a named field on
 * a class for callers.
 */
package ctrip.business.handle.serializer;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.annotation.SerializeType;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;

public class ParserConfig {

	/**
	 * Lookups compare keys by reference. Class objects are unique per class loader, so this works.
	 * int.class and Integer.class are separate keys, which is why both are registered.
	 */
	private final IdentityHashMap<Type, AbstractParser> derializers = new IdentityHashMap<Type, AbstractParser>();

	public ParserConfig() {
		derializers.put(ArrayList.class, ArrayListParser.instance);
		derializers.put(String.class, StringParser.instance);
		derializers.put(byte[].class, ByteArrParser.instance);

		derializers.put(int.class, IntParser.instance);
		derializers.put(Integer.class, IntParser.instance);

		derializers.put(boolean.class, BooleanParser.instance);
		derializers.put(Boolean.class, BooleanParser.instance);
	}

	/**
	 * Returns the live map, so any entry a caller adds here is seen by later class-based lookups.
	 */
	public IdentityHashMap<Type, AbstractParser> getDerializers() {
		return derializers;
	}
	
	private static ParserConfig global = new ParserConfig();

	public static ParserConfig getGlobalInstance() {
		return global;
	}
	
	/**
	 * A PriceType field gets PriceParser before the annotation is looked at, whatever its type.
	 */
	public AbstractParser getDeserializer(FieldAnnotationModel fieldAnnotation,Class<?> type) {
		AbstractParser parser = null;
		if (type == PriceType.class) {
			return PriceParser.instance;
		}
		// 定长、变长、动态及可空类型（NullableClass）的字段，依据字段的 Class 获取 parser
		if (fieldAnnotation.type == SerializeType.FixedLength||	
				fieldAnnotation.type == SerializeType.VariableLength||
				fieldAnnotation.type == SerializeType.Dynamic||
				fieldAnnotation.type == SerializeType.NullableClass) {
			// For these four types the annotation does not pick the parser; the field's class
			// does, so a Dynamic int goes to IntParser and a Dynamic String to StringParser.
			return getDeserializer(type);
		}
		// 根据TYPE获取相应的parser
		switch (fieldAnnotation.type) {
		case Default:
			// Comparing from the literal makes a null serverType fall through to StringParser
			// instead of throwing.
			if ("Int32".equals(fieldAnnotation.serverType) ) {
				parser = IntParser.instance;
			}
			else if ("Boolean".equals(fieldAnnotation.serverType)) {
				parser = BooleanParser.instance;
			} else {
				parser = StringParser.instance;
			}
			break;
		case Code2:
		case Code3:
		case Code4:
		case Code8:
		case Dynamic10:
			parser = StringParser.instance;
			break;
		case Int4:
		case Int10:
			parser = IntParser.instance;
			break;
		case Decimal:
		case Decimal6:
		case Decimal2:
		case Decimal1:
			parser = DecimalParser.instance;
			break;
		case List:
			parser = ArrayListParser.instance;
			break;
		case Class:
			parser = JavaBeanParser.instance;
			break;
		case NullableClass:
			parser = JavaBeanParser.instance;
			break;
		case Enum:
			parser = EnumParser.instance;
			break;
		case EnumB:
			parser = EnumArrParser.instance;
			break;
		case Boolean:
			parser = BooleanParser.instance;
			break;
		case Date:
		case Time:
		case DateTime:
			parser = TimeParser.instance;
			break;
		case Price:
			parser = PriceParser.instance;
			break;
		case ByteArray:
			parser = ByteArrParser.instance;
			break;
		default:
			throw new SerializeException("nonsupport Deserializer for type:"
					+ fieldAnnotation.type);
		}
		return parser;
	}

	public AbstractParser getDeserializer(Class<?> clazz) {

		AbstractParser derializer = derializers.get(clazz);
		if (derializer != null) {
			return derializer;
		}
		// Only direct subclasses match. A class that extends a subclass of CtripBusinessBean fails
		// this test and reaches the exception below.
		if (clazz.getSuperclass() == CtripBusinessBean.class) {
			return JavaBeanParser.instance;
		}
		if (clazz.isEnum()) {
			return EnumParser.instance;
		}
		// This check runs after the map, so Color[] (where Color is an enum) gets EnumArrParser.
		// An array of non-enums other than byte[] throws.
		if (clazz.isArray() && clazz.getComponentType().isEnum()) {
			return EnumArrParser.instance;
		} else {
			throw new SerializeException("nonsupport Deserializer for class:"
					+ clazz);
		}
	}

	public static Field getField(Class<?> clazz, String key) {
		try {
			// Only fields declared on clazz itself are found. A missing name or an inherited field
			// surfaces as a SerializeException wrapping the cause.
			return clazz.getDeclaredField(key);
		} catch (Exception e) {
			throw new SerializeException("getField Exception:", e);
		}
	}

}
