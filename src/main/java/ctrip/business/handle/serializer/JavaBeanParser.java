/*
 * Serializes a nested bean by walking the field list that ClassModelCache holds for its class.
 * Each field goes to the parser ParserConfig picks from its annotation and class, so nested beans
 * recurse through this parser. Reading creates the bean with its default constructor, copies the
 * reader's charset into it, then fills fields in the same list order, so both sides must use the
 * same field list. NullableClass fields carry a leading 4-byte flag. A failure on any field is
 * logged and rethrown as SerializeException naming that field.
 */
package ctrip.business.handle.serializer;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.ClassModel;
import ctrip.business.handle.ClassModelCache;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.utils.HandleLogUtil;

import java.util.List;

public class JavaBeanParser extends AbstractParser {

	public static JavaBeanParser instance = new JavaBeanParser();

	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();

		if (annotation!=null && annotation.type == SerializeType.NullableClass) {
			// A flag of 0 means the bean was written as null and no field data follows.
			int nullFlag = reader.readInt(4);
			if (nullFlag == 0) {
				return null;
			}
		}

		ClassModel beanInfo = ClassModelCache.getClassModel(fieldInfo.getFieldClass());
		Object instance = null;
		try {
			// The bean must be a CtripBusinessBean; a failed cast is wrapped as "New Instance
			// Fail!" like a constructor failure.
			instance = beanInfo.getDefaultConstructor().newInstance();
			((CtripBusinessBean) instance).setCharsetName(reader.getCharsetName());
		} catch (Exception e) {
			throw new SerializeException("New Instance Fail!", e);
		}

		List<FieldModel> fieldList = beanInfo.getFieldList();
		for (FieldModel fieldTemp : fieldList) {
			Class<?> fieldClass = fieldTemp.getFieldClass();
			FieldAnnotationModel fieldTempAnnotation = fieldTemp.getFieldAnnotation();
			Object obj = null;
			try {
				AbstractParser parser = ParserConfig.getGlobalInstance().getDeserializer(fieldTempAnnotation,
						fieldClass);
				obj = parser.deserialze(reader, fieldTemp);
				// A null result leaves the field at the value the constructor gave it.
				if (obj != null) {
					fieldTemp.setAccessible(true);
					fieldTemp.set(instance, obj);
				}
			} catch (Exception e) {
				// The reader index in the message shows where in the stream decoding stopped.
				String msg = "反序列化字段：" + fieldTemp.toString() + "出错！,CurrentIndex:" + reader.getCurrentIndex();
				HandleLogUtil.e(msg);
				throw new SerializeException(msg, e);
			}
		}
		return instance;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		//判断是否空类
		if (annotation!=null && annotation.type == SerializeType.NullableClass) {
			if (instance == null) {
				writer.writeString("0", 4);
				return;
			}else{
				writer.writeString("1", 4);
			}
		}
		
		// Only NullableClass can encode null, so a null bean of any other type is rejected here.
		if(instance == null){
			throw new SerializeException(fieldInfo.toString()+" can't be null!");
		}

		ClassModel beanInfo = ClassModelCache.getClassModel(fieldInfo.getFieldClass());
		List<FieldModel> fieldList = beanInfo.getFieldList();
		for (FieldModel fieldTemp : fieldList) {
			Object value =null ;
			try{
				fieldTemp.setAccessible(true);
				value = fieldTemp.get(instance);
				// Despite its name, getDeserializer also supplies the parser used for writing.
				AbstractParser parser = ParserConfig.getGlobalInstance().getDeserializer(fieldTemp.getFieldAnnotation(),
						fieldTemp.getFieldClass());
				parser.serialze(writer, fieldTemp, value);
			}catch (Exception e) {
				String msg = "序列化字段：" + fieldTemp.toString() + "出错！,value:" + value;
				HandleLogUtil.e(msg);
				throw new SerializeException(msg, e);
			}
		}
	}

}
