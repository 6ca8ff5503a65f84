/*
 * Lists mounted storage volume paths by calling StorageManager's getVolumePaths and getVolumeState
 * through reflection, keeping the paths whose state equals MEDIA_MOUNTED.
 */
package com.jallano.chinesehigh.common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class StorageUtils {
	/**
	 * 获得手机的存储目录
	 */
	public static List getMountedVolumePaths(Activity activity) {
		StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
		List storageList = new ArrayList();
		try {
			Class managerClass = sm.getClass();
			Method getVolumePaths = managerClass.getMethod("getVolumePaths");
			String[] paths = (String[]) getVolumePaths.invoke(sm);
			for (int i = 0; i < paths.length; i++) {
				Method getVolumeState = managerClass.getMethod("getVolumeState", String.class);
				String state = (String) getVolumeState.invoke(sm, paths[i]);
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					storageList.add(paths[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storageList;
	}
}
