package cn.galtatro.cos;

import java.util.concurrent.ConcurrentHashMap;

import cn.galtatro.util.ByteArray;

/**
 * The game engine's named-method bridge. Each side registers its methods by name, and the other
 * side calls them with a ByteArray of arguments.
 */
public class KUtil {

	public static interface IMethodCallback {
		ByteArray DoMethod(ByteArray dat);
	}

	/**
	 * A second registration under the same name replaces the first; the concurrent map lets either
	 * side register and call from different threads.
	 */
	private static ConcurrentHashMap<String, IMethodCallback> methods = new ConcurrentHashMap<String, IMethodCallback>();

	public static void RegisterMethod(String name, IMethodCallback cb){
		
		methods.put(name, cb);
	}

	/**
	 * Calls the method registered under name and returns its result, or null when none is.
	 */
	public static ByteArray DoMethod(String name, ByteArray dat){
		
		IMethodCallback cb = methods.get(name);
		if(cb == null)
			return null;
		return cb.DoMethod(dat);
	}
}
