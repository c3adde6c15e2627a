package cn.albeza.everyoneagent._okhttpmanager;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * json解析工具
 */

public class ParseJsonUtils {
	private final static String TAG = ParseJsonUtils.class.getSimpleName();
	private final static Gson MGSON = new Gson(); // 全局Gson实例

	/**
	 * Bean To Bean
	 * 
	 * @param fromValue
	 *            来源对象
	 * @param toValueType
	 *            目标Bean类型
	 * @return 目标对象
	 */
	public static <T> T transformA2B(Object fromValue, Class<T> toValueType) {
	    T result = null;
	    try {
	        // 使用全局Gson实例进行转换
	        String json = MGSON.toJson(fromValue);
	        // The object is copied by serialising it and reading it back, so only fields with
	        // matching JSON names carry over and the rest keep defaults.
	        result = MGSON.fromJson(json, toValueType);
	        Log.d(TAG, " A=" + (fromValue == null ? null : fromValue.getClass()) + " B=" + toValueType + " 转换后=" + result);
	    } catch (Exception e) {
	        Log.e(TAG, "transformA2B Exception=" + (fromValue == null ? null : fromValue.getClass()) + " " + toValueType + " " + e.getMessage());
	        // Any conversion error is logged and turned into null, so callers must check the
	        // result.
	        result = null;
	    }
	    return result;
	}

	/**
	 * 单个对象json转换
	 * @param json json字符串
	 * @param clazz 目标 可以为Class
	 * @return 目标对象类型为 Result<T>，T 为传入的 clazz
	 * @param <T> T
	 */
	public static <T> Result<T> fromJsonObject(String json, Class<T> clazz) {
		// Passing the full Result<clazz> type lets Gson build data as clazz instead of a generic
		// map; parse errors are not caught here.
		ParameterizedTypeImpl type = new ParameterizedTypeImpl(Result.class, new Class[]{clazz});
		return MGSON.fromJson(json, type);
	}

	/**
	 * 集合转换
	 * @param json json字符串
	 * @param clazz 目标 可以为Class
	 * @return 集合
	 * @param <T> T
	 */
	public static <T> Result<List<T>> fromJsonArray(String json, Class<T> clazz) {
		// Same for lists: the type is Result<List<clazz>>, so each element becomes clazz.
		ParameterizedTypeImpl type = new ParameterizedTypeImpl(Result.class, new Type[]{
				new ParameterizedTypeImpl(List.class, new Class[]{clazz})
		});
		return MGSON.fromJson(json, type);
	}
}
