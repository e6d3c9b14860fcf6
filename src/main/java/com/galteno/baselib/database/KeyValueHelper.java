/*
 * Process-wide key-value store backed by KeyValueDao. Reads, checks, deletes and saves reject any
 * key (or, for saves, value) containing a single quote, returning null or false without touching
 * the database. Typed getters parse the stored string and return null when it is missing or not a
 * number. Saving checks for the key first, then updates or inserts.
 */
package com.galteno.baselib.database;

import android.content.Context;

public class KeyValueHelper {
	private Context ctx;

	/**
	 * Guards the one-time creation of the singleton.
	 */
	private static Object lock = new Object();
	// 单例
	private static volatile KeyValueHelper instance;

	private KeyValueHelper(Context context) {
		ctx = context;
	}

	/**
	 * 获取缓存实例
	 *
	 * @return
	 */
	public static KeyValueHelper getInstance(Context context) {
		// Double-checked locking: the volatile instance skips the lock once it is set, and the
		// context from the first call is kept for all later ones.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new KeyValueHelper(context);
				}
			}
		}

		return instance;
	}

	/**
	 * 获取指定key的value
	 *
	 * @param key
	 *            健值
	 * @return
	 */
	public String get(String key) {
		// 过滤含特殊字符的key
		if (!key.contains("'")) {
			// Key must be non-null; a null key throws before reaching the DAO.
			return KeyValueDao.getInstance(ctx).getValue(key);
		} else {
			return null;
		}
	}

	/**
	 * 获取指定key的Integer类型value
	 *
	 * @param key
	 *            健值
	 * @return
	 */
	public Integer getInt(String key) {
		String value = get(key);
		Integer intValue = null;
		try {
			// A missing value (null) or text such as "12a" throws NumberFormatException, which is
			// caught so the result stays null.
			intValue = Integer.parseInt(value);
		} catch (Exception e) {

		}
		return intValue;
	}

	/**
	 * 获取指定key的长整形value
	 *
	 * @param key
	 *            健值
	 * @return
	 */
	public Long getLong(String key) {
		String value = get(key);
		Long longValue = null;
		try {
			longValue = Long.parseLong(value);
		} catch (Exception e) {
		}
		return longValue;
	}

	/**
	 * 获取所有的key和value
	 *
	 * @return
	 */
	private String[][] getAll() {
		
		String[][] data = KeyValueDao.getInstance(ctx).getAll();
		// An empty table yields null instead of an empty array.
		if (data.length == 0) {
			return null;
		} else {
			return data;
		}
	}

	/**
	 * 判断是否包含某个key
	 *
	 * @param key
	 *            健值
	 * @return
	 */
	public boolean containsKey(String key) {
		// 过滤含特殊字符的key
		if (!key.contains("'")) {
			return KeyValueDao.getInstance(ctx).containsKey(key);
		} else {
			return false;
		}
	}

	/**
	 * 删除键值，调用这个方法时消息会同步在文件中将keyName记录内容删除。 再次调用get方法返回为null。
	 *
	 * @param keyName
	 * @return
	 */

	public boolean delete(String keyName) {
		// 过滤含特殊字符的key
		if (!keyName.contains("'")) {
			return KeyValueDao.getInstance(ctx).deleteKey(keyName);
		} else {
			return false;
		}
	}

	/**
	 * 保存一个键值对
	 *
	 * @param key
	 *            健值
	 * @param value
	 *            实际的value内容
	 * @return
	 */
	public boolean save(String key, String value) {
		// 过滤含特殊字符的key
		if (!key.contains("'") && !value.contains("'")) {
			// Both key and value must be non-null, since contains is called on each.
			saveOrUpdate(key, value);
		} else {
			return false;
		}
		// Reports true once the quote check passes, whatever the DAO does inside saveOrUpdate.
		return true;
	}

	/**
	 * 保存或更新记录，根据传入的键值来决定是保存或者更新
	 * 
	 * @param value
	 */
	private void saveOrUpdate(String key, String value) {
		// Choosing update or add by an existence check keeps each key to a single row.
		if (KeyValueDao.getInstance(ctx).containsKey(key)) {
			KeyValueDao.getInstance(ctx).updateKey(key, value);
		} else {
			KeyValueDao.getInstance(ctx).addKey(key, value);
		}
	}
	
}
