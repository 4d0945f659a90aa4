/*
 * Resolves resource IDs by name at runtime instead of through compile-time R references. Most
 * getters delegate to get, which looks the name up in the app's own package and logs a warning
 * when the result is 0, the value getIdentifier returns for an unknown name. Styleable entries are
 * read instead by reflection from the nested classes of the package's R class.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Field;

public class AldaNoResourceUtil {
    private static final String TAG = AldaNoResourceUtil.class.getSimpleName();

    private static int get(Context context, String type, String name) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id <= 0) {
            Log.w(TAG, "resource " + type + "." + name + " is not defined!");
        }
        return id;
    }

    public static int getAnim(Context context, String name) {
        return get(context, "anim", name);
    }

    public static int getArray(Context context, String name) {
        return get(context, "array", name);
    }

    /**
     * Skips get, so a missing attribute returns 0 with no warning.
     */
    public static int getAttrID(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public static int getAttrResourceId(Context context, String nameID) {
        TypedValue tv = new TypedValue();
        // resolveRefs true follows references in the current theme, so resourceId is the final
        // resource the attribute points to.
        context.getTheme().resolveAttribute(getAttrID(context, nameID), tv, true);
        return tv.resourceId;
    }

    public static int getColor(Context context, String name) {
        return get(context, "color", name);
    }

    public static int getDimen(Context context, String name) {
        return get(context, "dimen", name);
    }

    public static int getDrawable(Context context, String name) {
        return get(context, "drawable", name);
    }

    public static int getId(Context context, String name) {
        return get(context, "id", name);
    }

    public static int getInteger(Context context, String name) {
        return get(context, "integer", name);
    }

    public static int getLayout(Context context, String name) {
        return get(context, "layout", name);
    }

    public static int getMipmap(Context context, String name) {
        return get(context, "mipmap", name);
    }

    public static int getRaw(Context context, String name) {
        return get(context, "raw", name);
    }

    /**
     * Finds the nested class of <package>.R whose simple name equals type and returns its public
     * static field named name, boxed as Integer for an index or as int[] for an array; returns
     * null when nothing matches or reflection fails.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String packageName = context.getPackageName();
        String packageR = packageName + ".R";
        try {
            Class<?> r = Class.forName(packageR);
            Class<?>[] classes = r.getClasses();
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().equals(type)) {
                    Field[] fields = clazz.getFields();
                    for (Field field : fields) {
                        if (field.getName().equals(name)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getStrValue(Context context, String name) {
        // A missing name yields ID 0, and Resources.getString throws NotFoundException for it.
        return context.getResources().getString(getString(context, name));
    }

    public static int getString(Context context, String name) {
        return get(context, "string", name);
    }

    public static int getStyle(Context context, String name) {
        return get(context, "style", name);
    }

    public static int getStyleable(Context context, String name) {
        // Expects the field to hold an int; the result is an index into an array from
        // getStyleableArray.
        return ((Integer) getResourceId(context, name, "styleable")).intValue();
    }

    public static int[] getStyleableArray(Context context, String name) {
        return (int[]) getResourceId(context, name, "styleable");
    }
}
