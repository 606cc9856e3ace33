/*
 * Caches one ClassModel per class whose direct superclass is CtripBusinessBean, building it with
 * ClassModel.computeSetters the first time that class is requested.
 */
package ctrip.business.handle;

import ctrip.business.CtripBusinessBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassModelCache {

	private static final int initialCapacity = 500;
	private static Map<Class<?>, ClassModel> cache = new ConcurrentHashMap<Class<?>, ClassModel>(
			initialCapacity);

	public static ClassModel getClassModel(Class<?> clazz) {
		if (clazz.getSuperclass() != CtripBusinessBean.class) {
			throw new SerializeException(clazz.getName()
					+ " must extends CtripBusinessBean!");
		}
		if(cache.containsKey(clazz)){
			return cache.get(clazz);
		}
		// Locking on the class and checking again stops two threads from both computing a model
		// for the same class.
		synchronized (clazz) {
			if(cache.containsKey(clazz)){
				return cache.get(clazz);
			}
			ClassModel model = ClassModel.computeSetters(clazz);
			cache.put(model.getClazz(), model);
			return model;
		}
	}

}
