package ctrip.business.handle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field that is serialized, and how.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeField {
	SerializeType type();

	int length() default 0;

	String serverType() default "";

	// 列表元素的 SerializeType 名称，如 "Class"、"Dynamic"
	String metadata() default "";

	boolean isPriceField() default false;
}
