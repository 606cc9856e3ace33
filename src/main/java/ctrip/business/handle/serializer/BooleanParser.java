/*
 * Converts a boolean field to and from text, writing true as "1" and false as "0" in a width taken
 * from the field annotation. Reading treats only an exact "1" as true.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class BooleanParser extends AbstractParser {
	public static BooleanParser instance = new BooleanParser();

	@Override
	public Boolean deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String valueStr = "";
		int readLength = 0;
		// FixedLength and Default use the annotated length, while Boolean always takes one
		// character. Any other type is rejected.
		switch (annotation.type) {
		case FixedLength:
			readLength = annotation.length;
			break;
		case Default:
			readLength = annotation.length;
			break;
		case Boolean:
			readLength = 1;
			break;
		default:
			throw new SerializeException("Error SerializeType:"
					+ annotation.type);
		}
		valueStr = reader.readString(readLength);
		// Because readString trims, a padded "1" still reads as true. Anything else, including a
		// blank field, reads as false.
		if ("1".equals(valueStr)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,
			Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		boolean value = false;
		// A null value is written as false.
		if (instance != null) {
			value = (Boolean) instance;
		}
		int writeLength = 0;
		switch (annotation.type) {
		case FixedLength:
			writeLength = annotation.length;
			break;
		case Default:
			writeLength = annotation.length;
			break;
		case Boolean:
			writeLength = 1;
			break;
		default:
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:"
					+ annotation.type);
		}
		if (value) {
			writer.writeString("1", writeLength);
		} else {
			writer.writeString("0", writeLength);
		}
	}
}
