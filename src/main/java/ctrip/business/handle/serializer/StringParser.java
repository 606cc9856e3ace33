/*
 * Reads and writes String fields either as fixed-width text or as a length prefix followed by the
 * encoded bytes. The annotation type chooses the layout and the width. Writing decides the width
 * in one switch and the layout in a second switch, which accepts the same set of types.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.utils.SerializerUtils;

public class StringParser extends AbstractParser {
	
	public static StringParser instance = new StringParser();

	@Override
	public String deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String strValue = "";

		// 字符串的读取长度
		int readLength = 0;

		// 依据字段注解的 TYPE 获取字段的 LENGTH
		switch (annotation.type) {
		// FixedLength and Default both get their width from adjustFixedLength, using the
		// annotation and the reader's charset, just as serialze does with the writer's charset.
		case FixedLength:
			readLength = SerializerUtils.adjustFixedLength(annotation, reader
					.getCharsetName());
			break;
		case VariableLength:
			// VariableLength and Dynamic read a 4-wide prefix and Dynamic10 reads a 10-wide one.
			// The value's length comes from that prefix.
			readLength = reader.readInt(4);
			break;
		case Default:
			readLength = SerializerUtils.adjustFixedLength(annotation, reader
					.getCharsetName());
			break;
		case Code2:
			readLength = 2;
			break;
		case Code3:
			readLength = 3;
			break;
		case Code4:
			readLength = 4;
			break;
		case Code8:
			readLength = 8;
			break;
		case Dynamic:
			readLength = reader.readInt(4);
			break;
		case Dynamic10:
			readLength = reader.readInt(10);
			break;
		default:
			throw new SerializeException("Error SerializeType:"
					+ annotation.type);
		}

		// 依据长度值读取字符串
		strValue = reader.readString(readLength);
		// The value is returned as read, with no trimming in this method.
		return strValue;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,
			Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		// A null field is written as an empty string.
		String value = "";
		if (instance != null) {
			value = (String) instance;
		}

		// 依据字段注解中的 TYPE 来指定字段长度
		int writeLength = 0;
		switch (annotation.type) {
		case FixedLength:
		case Default:
			writeLength = SerializerUtils.adjustFixedLength(annotation, writer
					.getCharsetName());
			break;
		case VariableLength:
		case Dynamic:
			// For the prefixed types these are prefix widths, not limits on the value's length.
			writeLength = 4;
			break;
		case Code2:
			writeLength = 2;
			break;
		case Code3:
			writeLength = 3;
			break;
		case Code4:
			writeLength = 4;
			break;
		case Code8:
			writeLength = 8;
			break;
		case Dynamic10:
			writeLength = 10;
			break;
		default:
			throw new SerializeException("Field："
					+ fieldInfo.getName() + " Error SerializeType:"
					+ annotation.type);
		}

		switch (annotation.type) {
		case FixedLength:
		case Default:
		case Code2:
		case Code3:
		case Code4:
		case Code8:
			writer.writeString(value, writeLength);
			break;

		case VariableLength:
		case Dynamic:
		case Dynamic10:
			byte[] byteArr = SerializerUtils.getByteArrByStr(value, writer
					.getCharsetName());
			// The prefix is the byte count in the writer's charset, so with a multibyte charset
			// one character can count as several.
			writer.writeInt(byteArr.length, writeLength);
			writer.write(byteArr);
			break;
		default:
			throw new SerializeException("Field："
					+ fieldInfo.getName() + " Error SerializeType:"
					+ annotation.type);
		}
	}

}
