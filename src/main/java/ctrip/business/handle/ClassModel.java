/*
 * Builds by reflection the description of one bean class that the parsers use to create and fill
 * instances. computeSetters makes the no-argument constructor accessible and wraps each field
 * carrying SerializeField as a FieldModel, in the order getDeclaredFields returns them.
 */
package ctrip.business.handle;

import ctrip.business.handle.annotation.SerializeField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean class: its no-argument constructor and its own SerializeField fields, in declaration
 * order, which is the order they travel in.
 */
public class ClassModel {
	private Class<?> clazz;
	private Constructor<?> defaultConstructor;
	private List<FieldModel> fieldList = new ArrayList<FieldModel>();

	public static ClassModel computeSetters(Class<?> clazz) {
		ClassModel model = new ClassModel();
		model.clazz = clazz;
		try {
			// Only the class's own constructor and fields are examined, so inherited fields are
			// never included. A missing no-argument constructor becomes a SerializeException
			// wrapping the reflection error.
			model.defaultConstructor = clazz.getDeclaredConstructor();
			model.defaultConstructor.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new SerializeException(clazz.getName() + " has no default constructor!", e);
		}
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(SerializeField.class)) {
				model.fieldList.add(new FieldModel(field));
			}
		}
		return model;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public Constructor<?> getDefaultConstructor() {
		return defaultConstructor;
	}

	public List<FieldModel> getFieldList() {
		return fieldList;
	}
}
