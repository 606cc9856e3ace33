package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

/**
 * One parser per field type; each reads what its serialze writes.
 */
public abstract class AbstractParser {

	public abstract Object deserialze(SerializeReader reader, FieldModel fieldInfo);

	public abstract void serialze(SerializeWriter writer, FieldModel fieldInfo, Object instance) throws Exception;

}
