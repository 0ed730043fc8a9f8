/*
 * Chooses a cache directory under external storage, or under the data directory when no external
 * path is available, publishes it in c_2.d, creates it, and then empties it. The trim runs
 * whenever the listed files hold any bytes or free external space is under 40 MB, and it deletes
 * every file listed, oldest first.
 */
package com.umeng.socialize.b.b;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.SLog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class a_2 {
	
	/**
	 * Sets up the cache directory and trims the files in it
	 */
	public static void a(){
		boolean mExternalAvailable = (Environment.getExternalStorageDirectory() != null && !TextUtils.isEmpty(android.os.Environment.getExternalStorageDirectory().getPath()));
		if (mExternalAvailable) {
			c_2.d = Environment.getExternalStorageDirectory().getPath() + File.separator + "umeng_cache" + File.separator;
		} else {
			c_2.d = Environment.getDataDirectory().getPath() + File.separator + "umeng_cache" + File.separator;
		}
		
		File ct = new File(c_2.d);
		if(!ct.exists()){
			ct.mkdir();
		}
		
		try {
			a(c_2.d);
		} catch (Exception e) {
			// Failures in the trim are passed to SLog.a and not rethrown.
			SLog.a(e);
		}
	}

	private static void a(String dir) {
		File cacheDir = new File(dir);
		File[] imgs = cacheDir.listFiles();
		// listFiles returns null when the path is not a readable directory.
		if(imgs == null || imgs.length == 0){
			return;
		}
		
		int dirSize = 0;
		for (int i = 0; i < imgs.length; i++) {
			dirSize += imgs[i].length();
		}

		if (dirSize > 0 || 40 > c()) {
			int fileNum = imgs.length;

			Arrays.sort(imgs, new a_3());

			for (int k = 0; k < fileNum; k++) {
				imgs[k].delete();
			}
		}
	}
	
	/**
	 * @return Megabytes
	 */
	private static int c() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

		// Doubles keep the block product from overflowing; 10,000 blocks of 4096 bytes give
		// 40,960,000 bytes, which truncates to 39.
		double availableBlocks = stat.getAvailableBlocks(); 
		double blockSize = stat.getBlockSize();

		return (int) (availableBlocks * blockSize / (1024 * 1024));
	}
	
	private static class a_3 implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			return a((File)arg0, (File)arg1);
		}
		
        public int a(File file1, File file2) {
            // Sorts ascending by modification time, so older files come first.
            if(file1.lastModified() > file2.lastModified()) {
                return 1;
            } else if(file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

	}

	public static void b() {
		a();
	}
}
