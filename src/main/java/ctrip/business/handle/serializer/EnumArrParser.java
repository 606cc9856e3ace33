/*
 * Stores an enum array as one 4-byte int built by OR-ing every element's value, so the values act
 * as bit flags. Reading passes that int and the array's component type to SerializerUtils to
 * rebuild the array.
 */
package ctrip.business.handle.serializer;

import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.utils.SerializerUtils;

public class EnumArrParser extends AbstractParser {
	
	public static EnumArrParser instance = new EnumArrParser();


	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		//枚举数据都为4字节
		int value = reader.readInt(4);
		IEnum[] retEnumArr =SerializerUtils.getEnumArrByValue(value, fieldInfo.getFieldClass().getComponentType());
		return retEnumArr;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance)
			throws Exception {
		IEnum[] enumArr = (IEnum[]) instance;
		int value = 0;
		
		// Example: elements with values 1 and 4 write 5, and an empty array writes 0.
		for(IEnum iEnum : enumArr){
			int temp = iEnum.getValue();
			value |= temp;
		}
		//枚举数据都为4字节
		writer.writeInt(value, 4);
	}

}
