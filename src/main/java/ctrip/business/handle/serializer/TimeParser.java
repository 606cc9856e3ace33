/*
 * Reads and writes a field's value as a string of fixed length. The length comes from the
 * annotation type: Date 8, Time 4, DateTime 14. Any other type raises SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;

public class TimeParser extends AbstractParser{
	/**
	 * Shared instance; neither method reads or writes instance fields.
	 */
	public static TimeParser instance = new TimeParser();
	
	@Override
	public String deserialze(SerializeReader reader,FieldModel fieldInfo) {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		
		String strValue = "";
		int readLength = 0;
		switch(annotation.type){
		case Date:
			readLength = 8;
			break;
		case Time:
			readLength = 4;
			break;
		case DateTime:
			readLength = 14;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+annotation.type);
		}
		
		strValue = reader.readString(readLength);
			
		return strValue;
	}

	
	
	@Override
	public void serialze(SerializeWriter writer,FieldModel fieldInfo, Object instance) throws Exception {
		FieldAnnotationModel annotation = fieldInfo.getFieldAnnotation();
		
		String value = "";
		// A null value is written as an empty string, still passing the full fixed length to the
		// writer.
		if(instance!=null)
			value = (String) instance;
		
		int writeLength = 0;
		switch(annotation.type){
		case Date:
			writeLength = 8;
			break;
		case Time:
			writeLength = 4;
			break;
		case DateTime:
			writeLength = 14;
			break;
		default:
			// Unlike the read path, this message names the failing field.
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:"+annotation.type);
		}
		
		writer.writeString(value, writeLength);
	}

}
