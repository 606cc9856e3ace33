/*
 * Wire formats a field can take; list metadata must spell one of these constant names exactly.
 */
package ctrip.business.handle.annotation;

public enum SerializeType {
	Default, FixedLength, VariableLength, NullableClass, Code2, Code3, Code4, Code8, Dynamic, Dynamic10,
	Int4, Int10, Decimal, Decimal6, Decimal2, Decimal1, List, Class, Enum, EnumB, Boolean, Date, Time,
	DateTime, Price, ByteArray
}
