/*
 * Gives parsers one view of a value to read or write. Built from a reflected field, it reads and
 * writes that field on an instance; built from a class and settings, it describes a value that has
 * no field. getGenericType and getName fall back to the class when there is no field, while get,
 * set and setAccessible need a field.
 */
package ctrip.business.handle;

import ctrip.business.handle.annotation.SerializeField;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * One value to move: a bean field, or a value with no field of its own (the root bean, a list
 * element).
 */
public class FieldModel {
	private Field field = null;
	private Class<?> fieldClass = null;
	private FieldAnnotationModel fieldAnnotation = null;

	public FieldModel(Field field) {
		this.field = field;
		this.fieldClass = field.getType();
		// Expects the field to carry SerializeField; ClassModel only passes fields for which
		// isAnnotationPresent was true.
		this.fieldAnnotation = new FieldAnnotationModel(field.getAnnotation(SerializeField.class));
	}

	public FieldModel(Class<?> fieldClass, FieldAnnotationModel fieldAnnotation) {
		this.fieldClass = fieldClass;
		this.fieldAnnotation = fieldAnnotation;
	}

	public FieldAnnotationModel getFieldAnnotation() {
		return fieldAnnotation;
	}

	public Class<?> getFieldClass() {
		return fieldClass;
	}

	// 字段的泛型类型，列表字段由此得到元素的 Class
	public Type getGenericType() {
		return field == null ? fieldClass : field.getGenericType();
	}

	public String getName() {
		return field == null ? fieldClass.getSimpleName() : field.getName();
	}

	public void setAccessible(boolean flag) {
		field.setAccessible(flag);
	}

	public Object get(Object instance) throws IllegalAccessException {
		return field.get(instance);
	}

	public void set(Object instance, Object value) throws IllegalAccessException {
		field.set(instance, value);
	}

	@Override
	public String toString() {
		return fieldClass.getName() + " " + getName();
	}
}
