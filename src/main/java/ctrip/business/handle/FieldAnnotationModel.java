/*
 * Holds the settings of one SerializeField as plain mutable values, so settings can also exist
 * without an annotation behind them. ArrayListParser builds such settings for list elements, and
 * the tests change type or metadata directly.
 */
package ctrip.business.handle;

import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class FieldAnnotationModel {
	public SerializeType type;
	public int length;
	public String serverType;
	public String metadata;
	public boolean isPriceField;

	public FieldAnnotationModel(SerializeType type, int length, String serverType, String metadata,
			boolean isPriceField) {
		this.type = type;
		this.length = length;
		this.serverType = serverType;
		this.metadata = metadata;
		this.isPriceField = isPriceField;
	}

	public FieldAnnotationModel(SerializeField field) {
		this(field.type(), field.length(), field.serverType(), field.metadata(), field.isPriceField());
	}
}
