/*
 * Manages a umeng_cache folder and files in it through one eagerly created instance. The
 * constructor records the app cache directory as a fallback, c picks and creates the folder, b
 * creates a fresh empty file there, and a reads a whole file into memory.
 */
package com.umeng.socialize.b.b;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

public class b_2 {
	private static b_2 b = new b_2();

	private String a = "";

	private static final AtomicLong c = new AtomicLong();

	private b_2() {
		try {
			File file = ContextUtil.a().getCacheDir();
			// If resolving the path throws, the field stays empty and c skips this fallback.
			a = file.getCanonicalPath();
		} catch (IOException e) {
			SLog.a(e);
		}
	}

	public static b_2 a() {
		if (b == null) {
			return new b_2();
		}
		return b;
	}

	/**
	 * create a new cache file in the cache folder
	 */
	public File b() throws IOException {
		String cacheFolder = c().getPath();
		// The name comes from the current millisecond plus a per-process counter, so two calls
		// in the same millisecond get different files.
		File cacheFile = new File(cacheFolder, c.incrementAndGet() + "_" + d());

		// Deleting first and then calling createNewFile leaves an empty file even if the name was
		// taken.
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		cacheFile.createNewFile();
		return cacheFile;

	}

	/**
	 * @return cache folder, created if missing
	 */
	public File c() throws IOException {
		String cacheFolder = "";
		// From Android 10 the app-specific external files directory is used; earlier versions try
		// the external storage root, then the constructor's cache path, then DefaultClass.b,
		// logging UmengText.CACHE.c for either fallback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			File file = ContextUtil.a()
					.getExternalFilesDir(null);
			cacheFolder = file.getPath();
		} else {
			if (Environment.getExternalStorageDirectory() != null
					&& !TextUtils.isEmpty(Environment.getExternalStorageDirectory().getCanonicalPath())) {
				cacheFolder = Environment.getExternalStorageDirectory().getCanonicalPath();
			} else if (!TextUtils.isEmpty(a)) {
				cacheFolder = a;
				SLog.a(UmengText.CACHE.c);
			} else {
				cacheFolder = DefaultClass.b();
				SLog.a(UmengText.CACHE.c);
			}
		}
		cacheFolder = cacheFolder + "/" + "umeng_cache" + "/";
		File output = new File(cacheFolder);
		if (!output.exists()) {
			output.mkdirs();
		}
		return output;
	}

	public byte[] a(File imageFile) {
		InputStream fis = null;
		ByteArrayOutputStream bos = null;
		try {
			fis = new FileInputStream(imageFile);
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1; any Throwable yields
			// DefaultClass.a instead, and the finally block closes both streams.
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			return bos.toByteArray();
		} catch (Throwable e) {
			SLog.a(UmengText.IMAGE.h, e);
			return DefaultClass.a();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				SLog.a(UmengText.IMAGE.c, e);
			}
		}
	}

	public String d() {
		String itemUrl = String.valueOf(System.currentTimeMillis());
		// The millisecond string is passed to SocializeUtils.e and given a .jpg suffix; with the
		// counter in b the first name starts with 1_.
		itemUrl = SocializeUtils.e(itemUrl) + ".jpg";
		return itemUrl;
	}

}
