/*
 * Converts int fields to and from text on the wire. The width comes from the serialize type: the
 * annotated length for FixedLength and Default, 4 or 10 for Int4 and Int10. VariableLength and
 * Dynamic instead put a 4-byte length before the text. Price fields of FixedLength or
 * VariableLength type go through SerializerUtils decimal conversion instead of plain string
 * conversion.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.utils.SerializerUtils;

public class IntParser extends AbstractParser {
	public static IntParser instance = new IntParser();

	@Override
	public Integer deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String valueStr = "";
		int readLength = 0;
		switch (annotation.type) {
		case FixedLength:
			readLength = annotation.length;
			break;
		case VariableLength:
			// A 4-byte prefix, written by serialze from the encoded byte count, gives the length
			// of the text that follows.
			readLength = reader.readInt(4);
			break;
		case Default:
			readLength = annotation.length;
			break;
		case Dynamic:
			readLength = reader.readInt(4);
			break;
		case Int4:
			readLength = 4;
			break;
		case Int10:
			readLength = 10;
			break;
		default:
			throw new SerializeException("Error SerializeType:" + annotation.type);
		}
		valueStr = reader.readString(readLength);

		// Empty text yields 0 only for a primitive int field; an Integer field falls through to
		// parseInt, which throws NumberFormatException on empty input.
		if ("".equals(valueStr) && fieldInfo.getFieldClass().isPrimitive()) {
			return 0;
		}
		if ((annotation.type == SerializeType.FixedLength || annotation.type == SerializeType.VariableLength)
				&& (annotation.isPriceField)) {
			return SerializerUtils.toDecimalInt(valueStr);
		}

		return Integer.parseInt(valueStr);
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance) throws Exception {

		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		int valueInt = 0;
		if (instance != null) {
			valueInt = (Integer) instance;
		}

		// A null Integer has become 0 here, so it is written as "0".
		String valueStr =  valueInt+"" ;

		if ((annotation.type == SerializeType.FixedLength || annotation.type == SerializeType.VariableLength)
				&& (annotation.isPriceField)) {
			valueStr = SerializerUtils.toDecimalString(valueInt);
		}

		int writeLength = 0;
		switch (annotation.type) {
		case FixedLength:
			writeLength = annotation.length;
			break;
		case VariableLength:
			// For the variable types, 4 is the width of the length prefix, not of the value.
			writeLength = 4;
			break;
		case Default:
			writeLength = annotation.length;
			break;
		case Dynamic:
			writeLength = 4;
			break;
		case Int4:
			writeLength = 4;
			break;
		case Int10:
			writeLength = 10;
			break;
		default:
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:" + annotation.type);
		}

		switch (annotation.type) {
		case FixedLength:
		case Default:
		case Int4:
		case Int10:
			writer.writeString(valueStr, writeLength);
			break;
		case VariableLength:
		case Dynamic:
			// The prefix holds the byte count in the writer's charset, matching what the reader
			// passes to readString.
			byte[] byteArr = SerializerUtils.getByteArrByStr(valueStr, writer.getCharsetName());
			writer.writeInt(byteArr.length, writeLength);
			writer.write(byteArr);
			break;
		default:
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:" + annotation.type);
		}

	}

}
