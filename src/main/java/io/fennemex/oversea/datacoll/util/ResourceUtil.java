/*
 * Looks up Android resource IDs by name at runtime. Common resource types go through
 * Resources.getIdentifier, while styles and styleables are found by reflecting over the app's
 * generated R class. Found reflection results are cached in static maps. getStyleableMap turns a
 * styleable attribute array and its attribute names into a lookup from name to position.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

	// resource type
	private final static String ANIM = "anim";

	private final static String ATTR = "attr";

	private final static String COLOR = "color";

	private final static String DRAWABLE = "drawable";

	private final static String DIMEN = "dimen";

	private final static String ID = "id";

	private final static String LAYOUT = "layout";

	private final static String STRING = "string";

	private final static String STYLE = "style";

	private final static String STYLEABLE = "styleable";

	private final static String RAW = "raw";

	private final static String INTEGER = "integer";

	/**
	 * Filled wholesale the first time any styleable is looked up. It holds every field of
	 * R.styleable: both Integer index values and int[] attribute arrays.
	 */
	public static HashMap<String, Object> styleableMap = new HashMap<String, Object>();

    /**
     * Caches only style IDs that were found; a miss returns 0 and is looked up again next time.
     */
    private static Map<String, Integer> styleMap = new HashMap<String, Integer>();

	/**
	 * getIdentifier returns 0 when the app's package has no resource of that name and type; every
	 * typed getter below inherits this.
	 */
	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * 获取anim资源的id(anim文件夹)
	 */
	public static int getAnimId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, ANIM);
	}

	/**
	 * 获取values文件夹属性的id(attr)
	 */
	public static int getAttrId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, ATTR);
	}

	/**
	 * 获取color资源的id(values)
	 */
	public static int getColorId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, COLOR);
	}

	/**
	 * 获取string资源的id(values string)
	 */
	public static int getStringId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, STRING);
	}

	/**
	 * 获取drawable资源的id(drawable)
	 */
	public static int getDrawableId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, DRAWABLE);
	}

	public static int getDimenId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, DIMEN);
	}

	/**
	 * 获取控件的id（xxx.xml）
	 */
	public static int getId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, ID);
	}

	/**
	 * 获取layout资源的id(layout)
	 */
	public static int getLayoutId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, LAYOUT);
	}

	public static int getRawId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, RAW);
	}

	public static int getIntegerId(Context context, String name) {
		return ResourceUtil.getResourceId(context, name, INTEGER);
	}

    /**
     * 获取values/styles.xml的ID
     *
     * @param name 样式的名称
     */
    public static int getStyleId(Context context, String name) {
        if (styleMap.containsKey(name)) {
            Integer value = styleMap.get(name);
            if (value != null) {
                return value;
            }
        }

        // The R class is taken as the package name plus ".R", so styles are found only when the
        // generated R class lives in the application package.
        Object obj = ResourceUtil.reflectResourceId(context.getPackageName() + ".R", name, STYLE);
        Integer result = 0;
        if (obj != null && obj instanceof Integer) {
            result = (Integer) obj;
            styleMap.put(name, result);
        }
        return result;
    }

	private static Object reflectResourceId(Context context, String name, String type) {
		return ResourceUtil.reflectResourceId(context.getPackageName()
				+ ".R", name, type);
	}

	/**
	 * Finds the nested class whose simple name equals type (e.g. R.style) and returns the value of
	 * its public static field with the given name. Returns null if the class, nested class or
	 * field is missing, or on any reflection error.
	 */
	private static Object reflectResourceId(String rClassName, String name, String type) {
		try {
			Class<?> r = Class.forName(rClassName);
			Class<?>[] innerClz = r.getClasses();
			for (Class<?> clz : innerClz) {
				String type_name = clz.getSimpleName();
				if (type_name.equals(type)) {
					Field[] fields = clz.getFields();
					for (Field field : fields) {
						if (field.getName().equals(name)) {
							return field.get(null);
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.w("ResourceUtil", "cannot found R File:" + rClassName);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * On a cache miss, scans every field of R.styleable and stores all of them, so later lookups
	 * for other names come from the cache. Returns an Integer for attribute index fields, an int[]
	 * for attribute arrays, or null if the name is not found.
	 */
	private static Object getStyleableId(Context context, String name) {
		Object o = null;
		if (styleableMap.containsKey(name)) {
			o = styleableMap.get(name);
			if (o != null) {
				return o;
			}
		}
		String rClassName = context.getPackageName() + ".R";
		try {
			Class<?> r = Class.forName(rClassName);
			Class<?>[] innerClz = r.getClasses();
			for (Class<?> clz : innerClz) {
				String type_name = clz.getSimpleName();
				if (type_name.equals("styleable")) {
					Field[] fields = clz.getFields();
					for (Field field : fields) {
						String fname = field.getName();
						// field.get(null) works because R fields are static.
						styleableMap.put(fname, field.get(null));
						if (fname.equals(name)) {
							o = field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return o;
	}

	/**
	 * Expects name to be an index field; returns 0 when it is not found.
	 */
	public static int getStyleable(Context context, String name) {
		Object id = ResourceUtil.getStyleableId(context, name);
		return id == null ? 0 : (Integer) id;
	}

	public static int[] getStyleableArray(Context context, String name) {
		// Expects name to be an array field; returns null when it is not found.
		return (int[]) ResourceUtil.getStyleableId(context, name);
	}

	/**
	 * Sorts both arrays in place and in step, ascending by ID (bubble sort), then maps each name
	 * to its sorted position. IDs {30, 10, 20} with names {"a", "b", "c"} become {10, 20, 30} and
	 * {"b", "c", "a"}, giving b→0, c→1, a→2. rAttr must be at least as long as sIntArray, and the
	 * caller's arrays are left reordered.
	 */
	public static HashMap<String, Integer> getStyleableMap(int[] sIntArray, String[] rAttr) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		int temp;
		String stemp;
		for (int i = 0; i < sIntArray.length - 1; i++) {
			for (int j = 0; j < sIntArray.length - 1 - i; j++) {
				if (sIntArray[j] > sIntArray[j + 1]) {
					temp = sIntArray[j];
					stemp = rAttr[j];
					sIntArray[j] = sIntArray[j + 1];
					rAttr[j] = rAttr[j + 1];
					sIntArray[j + 1] = temp;
					rAttr[j + 1] = stemp;
				}
			}
		}
		for (int i = 0; i < sIntArray.length; i++) {
			map.put(rAttr[i], i);
		}
		return map;
	}
}
