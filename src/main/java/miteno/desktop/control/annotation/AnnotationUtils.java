package miteno.desktop.control.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import miteno.desktop.exception.MitenoDesktopRuntimeException;

/**
 * Reflection helpers for the controller injection done by MitenoCentralController.
 */
public class AnnotationUtils {

	/**
	 * Fields of the class and of its superclasses that carry the annotation.
	 */
	public static List<Field> getAnnotatedFields(Class<?> clazz,
			Class<? extends Annotation> annotation) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(annotation)) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	/**
	 * Sets the field on the target, private or not.
	 */
	public static void setField(Object target, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new MitenoDesktopRuntimeException(e);
		}
	}
}
