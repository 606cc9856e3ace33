/*
 * Reads and writes decimal fields as fixed-width text, taking the width from the annotation's
 * serialize type: the annotated length for Decimal, or 12, 10 or 6 for Decimal6, Decimal2 and
 * Decimal1. Both directions use the same width table, so a value is read back with the same byte
 * count it was written with; any other type throws SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class DecimalParser extends AbstractParser {
	
	public static DecimalParser instance = new DecimalParser();

	@Override
	public String deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String strValue = "";
		int readLength = 0;
		switch (annotation.type) {

		case Decimal:
			readLength = annotation.length;
			break;
		case Decimal6:
			readLength = 12;
			break;
		case Decimal2:
			readLength = 10;
			break;
		case Decimal1:
			readLength = 6;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+annotation.type);
		}
		// The text is returned as read, with no numeric parsing or validation.
		strValue = reader.readString(readLength);
		return strValue;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance)
			throws Exception {

		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String value = "";
		// A null value is passed on as an empty string, so the cast is never reached with null.
		if (instance != null) {
			value = (String) instance;
		}


		int writeLength = 0;
		switch (annotation.type) {

		case Decimal:
			writeLength = annotation.length;
			break;
		case Decimal6:
			writeLength = 12;
			break;
		case Decimal2:
			writeLength = 10;
			break;
		case Decimal1:
			writeLength = 6;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+annotation.type);
		}
		
		// This width must match deserialze's choice for the same type, or the reader would consume
		// a different number of bytes and misalign later fields.
		writer.writeString(value, writeLength);
	}

}
