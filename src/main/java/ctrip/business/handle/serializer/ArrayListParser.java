/*
 * Reads and writes list fields. From the list's own FieldModel it builds a per-element FieldModel
 * and picks the element parser through ParserConfig. Writing puts the count first, then each
 * element through that parser, and reading mirrors this. Both directions derive the element model
 * in the same way, so reader and writer see identical element settings.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * A list is a 4-character count, then each element in the SerializeType that the annotation's
 * metadata names.
 */
public class ArrayListParser extends AbstractParser {

	/**
	 * Shared stateless instance; ParserConfig returns this same object for List fields.
	 */
	public static ArrayListParser instance = new ArrayListParser();

	@Override
	public ArrayList<Object> deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldModel itemInfo = getItemModel(fieldInfo);
		AbstractParser parser = ParserConfig.getGlobalInstance().getDeserializer(itemInfo.getFieldAnnotation(),
				itemInfo.getFieldClass());
		int count = reader.readInt(4);
		// The count read from the wire sizes the list up front, and a count of 0 yields an empty
		// list rather than null.
		ArrayList<Object> list = new ArrayList<Object>(count);
		for (int i = 0; i < count; i++) {
			list.add(parser.deserialze(reader, itemInfo));
		}
		return list;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance) throws Exception {
		FieldModel itemInfo = getItemModel(fieldInfo);
		AbstractParser parser = ParserConfig.getGlobalInstance().getDeserializer(itemInfo.getFieldAnnotation(),
				itemInfo.getFieldClass());
		// A null list is written as an empty one.
		List<?> list = instance == null ? new ArrayList<Object>() : (List<?>) instance;
		writer.writeInt(list.size(), 4);
		for (Object item : list) {
			parser.serialze(writer, itemInfo, item);
		}
	}

	/**
	 * 元素的 Class 取自字段的泛型参数，元素的 TYPE 取自注解的 metadata，其余注解值与列表相同
	 */
	private FieldModel getItemModel(FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		// For example, metadata "Int10" on an ArrayList<Integer> gives element type Int10 and
		// element class Integer. An unknown name makes valueOf throw IllegalArgumentException, and
		// a raw List field would fail the ParameterizedType cast.
		FieldAnnotationModel itemAnnotation = new FieldAnnotationModel(SerializeType.valueOf(annotation.metadata),
				annotation.length, annotation.serverType, annotation.metadata, annotation.isPriceField);
		Class<?> itemClass = (Class<?>) ((ParameterizedType) fieldInfo.getGenericType()).getActualTypeArguments()[0];
		return new FieldModel(itemClass, itemAnnotation);
	}

}
