/*
 * Writes a single enum as its 4-byte int value and reads it back by looking that int up in the
 * field's enum class through SerializerUtils.
 */
package ctrip.business.handle.serializer;

import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.utils.SerializerUtils;

public class EnumParser extends AbstractParser {
	
	public static EnumParser instance = new EnumParser();


	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		
		//枚举数据都为4字节
		int value = reader.readInt(4);
		IEnum retEnum =SerializerUtils.getEnumByValue(value, fieldInfo.getFieldClass());
		return retEnum;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance)
			throws Exception {
		// Unlike the decimal and int parsers, null gets no default here; the instance must be a
		// non-null IEnum.
		int value = ((IEnum)instance).getValue();
		//枚举数据都为4字节
		writer.writeInt(value, 4);
	}

}
