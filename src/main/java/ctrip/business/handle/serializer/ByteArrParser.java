/*
 * Reads and writes byte array fields as a decimal length prefix followed by the raw bytes. The
 * prefix is ten characters for FixedLength and ByteArray, and four for VariableLength.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class ByteArrParser extends AbstractParser {
	public static ByteArrParser instance = new ByteArrParser();

	@Override
	public byte[] deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		int readLength = 0;
		switch (annotation.type) {
		case FixedLength:
		case ByteArray:
			// The prefix is parsed as text, so "0000000012" gives 12 bytes to copy.
			readLength = reader.readInt(10);
			break;
		case VariableLength:
			readLength = reader.readInt(4);
			break;
		default:
			throw new SerializeException("Error SerializeType:"
					+ annotation.type);
		}
		// A zero length yields null, so an empty array comes back as null after a write and read.
		if (readLength == 0) {
			return null;
		}
		return reader.readByteArr(readLength);
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,
			Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		byte[] value = null;
		if (instance != null) {
			value = (byte[]) instance;
		}
		switch (annotation.type) {
		case FixedLength:
		case ByteArray:
			if (value != null) {
				writer.writeInt(value.length, 10);
				writer.writeByteArr(value, value.length);
			} else {
				// A null array here only skips the ten length positions instead of writing zero,
				// unlike the VariableLength branch.
				writer.skip(10);
			}
			break;
		case VariableLength:
			if (value != null) {
				writer.writeInt(value.length, 4);
				writer.write(value);
			} else {
				writer.writeInt(0, 4);
			}
			break;
		default:
			throw new SerializeException("Error SerializeType:"
					+ annotation.type);
		}
	}
}
