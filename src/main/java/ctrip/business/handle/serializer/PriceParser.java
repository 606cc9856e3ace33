/*
 * Reads and writes a PriceType as text whose width depends on the field's annotation type. Both
 * directions use the same width for each type, so a written value reads back. A Dynamic field
 * carries a 4-wide length prefix before the digits, and every other accepted type uses a fixed
 * width.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.utils.SerializerUtils;

public class PriceParser extends AbstractParser {
	
	public static PriceParser instance = new PriceParser();

	@Override
	public PriceType deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		String strValue = "";
		int intValue = 0;

		// 依据字段注解的 TYPE 获取字段的 LENGTH
		int readLength = 0;
		// Example widths: Decimal6 is 12, Decimal2 is 10 and Decimal1 is 6. Default and Decimal
		// take annotation.length. Any other type, FixedLength included, throws.
		switch (annotation.type) {
		case Default:
			readLength = annotation.length;
			break;
		case Dynamic:
			// Dynamic consumes the prefix here and then reads that many as the value.
			readLength = reader.readInt(4);
			break;
		case Int4:
			readLength = 4;
			break;
		case Int10:
			readLength = 10;
			break;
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
		case Price:
			readLength = 10;
			break;
		default:
			throw new SerializeException("Error SerializeType:"
					+ annotation.type);
		}

		// 读取数据
		strValue = reader.readString(readLength);

		// 如果数值为空字符串，则给它 0值
		if ("".equals(strValue)) {
			// An empty read becomes a price of 0 instead of reaching toDecimalInt as an empty
			// string.
			strValue = "0";
		}
		// 将读取的数值由 字符型转成 int
		intValue = SerializerUtils.toDecimalInt(strValue);

		return new PriceType(intValue);
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,
			Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();

		PriceType value = null;
		if (instance != null) {
			value = (PriceType) instance;
		}

		// 依据字段注解中的 TYPE 来指定字段长度
		int writeLength = 0;
		switch (annotation.type) {
		case Default:
			writeLength = annotation.length;
			break;
		case Dynamic:
			// For Dynamic this is the width of the prefix, matching readInt(4) in deserialze, not
			// the width of the value.
			writeLength = 4;
			break;
		case Int4:
			writeLength = 4;
			break;
		case Int10:
			writeLength = 10;
			break;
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
		case Price:
			writeLength = 10;
			break;
		default:
			throw new SerializeException("Field："
					+ fieldInfo.getName() + " Error SerializeType:"
					+ annotation.type);
		}

		// 生成表示当前字段的字符串值
		// A null value is written as 0.
		String strValue = SerializerUtils.toDecimalString(value == null ? 0 : value.priceValue);
		
		// 对于动态长度的字段，在数据开头插入长度字段
		if (annotation.type == SerializeType.Dynamic) {
			byte[] byteArr = SerializerUtils.getByteArrByStr(strValue,
					writer.getCharsetName());
			// The prefix holds the byte count in the writer's charset, and the bytes follow
			// unpadded.
			writer.writeInt(byteArr.length, writeLength);
			writer.write(byteArr);
		} else {
			writer.writeString(strValue, writeLength);
		}
	}

}
