/*
 * Extracts icon archives to disk and turns icon names into bitmaps. Each lookup reads from the
 * extracted folder first and falls back to a bundled drawable resource when the file is absent.
 * The static savePath is shared state: it starts as the downloads "icons" folder, and each call to
 * unzip moves it to the last directory entry it creates. So unzip must run before the lookups for
 * their files to be found, and a later unzip changes where every lookup reads. Lookups for screen
 * use also keep scaled bitmaps in a shared cache keyed by file name.
 */
package com.calvera.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.calvera.sdk.utils.log.LogHelper;
import com.calvera.sdk.utils.phone.AppUtil;
import com.calvera.sdk.utils.phone.FileUtil;
import com.calvera.sdk.utils.phone.Phoneuitl;
import com.calvera.sdk.utils.res.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Icons {

	/*************** LOG ******************************/
	private static final String TAG = "Icons";

	/*************** CONST ******************************/
	private static final int BUFFER = 4096;

	/*************** STATIC ******************************/
	private static String savePath = AppUtil.getDownsPath() + "/icons/";
	private static Icons downloadIcon = new Icons();

	/*************** METHOD ******************************/
	/**
	 * 实例化
	 */
	public static Icons getInstance() {
		// The static initializer already creates the instance, so this normally returns it at
		// once; the locked second check only stops two threads from both creating one.
		if (downloadIcon == null) {
			synchronized (Icons.class) {
				if (downloadIcon == null) {
					downloadIcon = new Icons();
				}
			}
		}
		return downloadIcon;
	}

	private Icons() {
	}

	/**
	 * Inserts "_s" before the extension, e.g. "home.png" becomes "home_s.png". Only the first two
	 * dot-separated parts are kept, so "a.b.png" becomes "a_s.b". A name with no dot throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getSelectName(String name) {
		String[] tmpName = name.split("\\.");
		String selectName = tmpName[0] + "_s" + "." + tmpName[1];
		if (selectName == null || "".equals(selectName.trim())) {
			return null;
		}
		return selectName;
	}

	/**
	 * Drops the extension and adds the "fy_d_new_s_" prefix unless the base already contains it,
	 * e.g. "home.png" becomes "fy_d_new_s_home".
	 */
	private String getSelectName2(String name) {
		String[] tmpName = name.split("\\.");
		String selectName = tmpName[0].contains("fy_d_new_s_") ? tmpName[0] : "fy_d_new_s_" + tmpName[0];
		return selectName;
	}

	/**
	 * Takes the text after the last '/', e.g. "a/b/c.zip" gives "c.zip". A path ending in '/'
	 * gives null.
	 */
	private static String getFileName(String fileAddress) {
		int slasIndex = fileAddress.lastIndexOf('/');
		String fileName = fileAddress.substring(slasIndex + 1);
		if (fileName == null || "".equals(fileName.trim())) {
			return null;
		}
		return fileName;
	}

	/**
	 * Builds a resource-style name by dropping the extension and adding "fy_d_" when absent, e.g.
	 * "home_s.png" becomes "fy_d_home_s".
	 */
	private String deleteIconSuffix(String name) {
		String[] tmpName = name.split("\\.");
		return tmpName[0].contains("fy_d_") ? tmpName[0] : "fy_d_" + tmpName[0];
	}

	/**
	 * Same as the method above but with "fy_d_new_". An output of getSelectName2 such as
	 * "fy_d_new_s_home" already contains the prefix and passes through unchanged.
	 */
	private String deleteIconSuffix2(String name) {
		String[] tmpName = name.split("\\.");
		return tmpName[0].contains("fy_d_new_") ? tmpName[0] : "fy_d_new_" + tmpName[0];
	}

	/**
	 * 解压sourceDir目录中的zipEntryName文件到targetDir目录中去
	 *
	 * @param sourceDir    源文件目录
	 * @param targetDir    目标文件目录
	 * @param zipEntryName 文件名称
	 */

	public static boolean unzip(String sourceDir, String targetDir, String zipEntryName) {

		ZipFile zipFile = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			
			// Paths are joined with no separator, so sourceDir and targetDir must each end with
			// one.
			String fileUrl = sourceDir + zipEntryName;
			zipFile = new ZipFile(fileUrl);
			Enumeration<?> emu = zipFile.entries();
			while (emu.hasMoreElements()) {
				ZipEntry entryEle = (ZipEntry) emu.nextElement();
				if (entryEle.isDirectory()) {
					// Entries whose name contains "_MACOSX" are skipped for both directories and
					// files.
					if (!entryEle.getName().contains("_MACOSX")) {
						File dir = new File(targetDir + entryEle.getName());
						// Entries such as "../x" that resolve outside targetDir are skipped, not
						// written.
						if (!isInsideDir(targetDir, dir)) {
							continue;
						}
						dir.mkdirs();
						// Repoints the shared lookup folder, so the getIcons methods read from the
						// last directory entry extracted.
						savePath = targetDir + entryEle.getName();
					}
				} else {
					if (entryEle.getName().contains("_MACOSX")) {
						continue;
					}

					File temp = new File(targetDir + entryEle.getName());
					if (!isInsideDir(targetDir, temp)) {
						continue;
					}
					File p = temp.getParentFile();
					if (null != p && !p.exists()) {
						p.mkdirs();
					}
					if (!temp.exists()) {
						temp.createNewFile();
					}
					// Streams are opened per file entry and closed before the next entry is read.
					bis = new BufferedInputStream(zipFile.getInputStream(entryEle));
					FileOutputStream out = new FileOutputStream(temp);
					bos = new BufferedOutputStream(out, BUFFER);
					int c;
					byte buffer[] = new byte[BUFFER];
					while ((c = bis.read(buffer, 0, BUFFER)) != -1) {
						bos.write(buffer, 0, c);
					}
					bos.flush();
					bos.close();
					bis.close();
				}
			}
			// If the archive held no file entry, bos is still null here. The call then throws, and
			// the catch returns false.
			bos.close();
			bis.close();
			zipFile.close();
		} catch (Exception e) {
			LogHelper.i(TAG, "解压icon.zip失败");
			e.printStackTrace();
			return false;
		} finally {
			// Closing again is harmless for streams closed in the loop. Any close failure here
			// returns false and overrides an earlier true.
			if (null != bos) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			;
			if (null != bis) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			;
			if (null != zipFile) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			;
		}
		return true;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The separator-terminated prefix stops a
	 * sibling such as "/data/icons2" from matching a base of "/data/icons".
	 */
	private static boolean isInsideDir(String baseDir, File target) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * 获取图标图片
	 *
	 * @param context
	 * @param name
	 * @param image
	 */
	public Bitmap getIcons(Context context, String name, int image) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		// An image value of 1 asks for the "_s" variant of the name.
		if (image == 1) {
			name = getSelectName(name);
		}
		Bitmap iconBmp = null;
		File file = new File(savePath + name);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] inputs = FileUtil.readInputStream(fis);
				iconBmp = BitmapFactory.decodeByteArray(inputs, 0, inputs.length);
				// If the file exists but does not decode, null is returned with no resource
				// fallback.
				if (iconBmp != null) {
					return iconBmp;
				}
			} catch (FileNotFoundException e) {
				LogHelper.i(TAG, "获取图片失败");
				e.printStackTrace();
			}
		} else {
			// "home_s.png" is looked up as the drawable resource "fy_d_home_s".
			name = deleteIconSuffix(name);
			iconBmp = BitmapFactory.decodeResource(context.getResources(),
					ResourceUtil.getDrawableId(context, name));
			return iconBmp;
		}
		return iconBmp;
	}

	/**
	 * 从文件路径读取图片
	 *
	 * @param path
	 */
	public Bitmap getIcons(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Bitmap iconBmp = null;
		File file = new File(path);
		// Returns null when the file is missing or cannot be decoded.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] inputs = FileUtil.readInputStream(fis);
				iconBmp = BitmapFactory.decodeByteArray(inputs, 0, inputs.length);
				if (iconBmp != null) {
					return iconBmp;
				}
			} catch (FileNotFoundException e) {
				LogHelper.i(TAG, "获取图片失败");
				e.printStackTrace();
			}
		}
		return iconBmp;
	}

	/**
	 * 获取图标图片
	 *
	 * @param context
	 * @param name
	 * @param image
	 */
	public Bitmap getIconsFromDrawable(Context context, String name, int image) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		Bitmap iconBmp = null;
		if (image == 1) {
			name = getSelectName2(name);
		}
		// Always reads from resources: for "home.png", image 1 gives "fy_d_new_s_home" and any
		// other value gives "fy_d_new_home".
		name = deleteIconSuffix2(name);
		iconBmp = BitmapFactory.decodeResource(context.getResources(),
				ResourceUtil.getDrawableId(context, name));
		Bitmap bmp = Phoneuitl.bitmapAdaptive(context, iconBmp, 2);
		return bmp;
	}

	/**
	 * 获取图标图片
	 *
	 * @param context
	 * @param name
	 * @param image
	 */
	public Bitmap getIconsFromScreen(Context context, String name, int image) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		if (image == 1) {
			name = getSelectName(name);
		}
		Bitmap iconBmp = null;
		HashMap<String, Bitmap> bitmapHashMap = AppUtil.getBitmapCache();
		// The cache key is the name after any "_s" substitution, and the cached bitmap is the
		// scaled one.
		if (bitmapHashMap.containsKey(name)) {
			iconBmp = bitmapHashMap.get(name);
		} else {
			File file = new File(savePath + name);
			if (file.exists()) {
				try {
					FileInputStream fis = new FileInputStream(file);
					byte[] inputs = FileUtil.readInputStream(fis);
					iconBmp = BitmapFactory.decodeByteArray(inputs, 0, inputs.length);
					if (iconBmp != null) {
						Bitmap bmp = Phoneuitl.bitmapAdaptive(context, iconBmp, 1);
						bitmapHashMap.put(name, bmp);
						return bmp;
					}
				} catch (FileNotFoundException e) {
					LogHelper.i(TAG, "获取图片失败");
					e.printStackTrace();
				}
			} else {
				name = deleteIconSuffix(name);
				iconBmp = BitmapFactory.decodeResource(context.getResources(),
						ResourceUtil.getDrawableId(context, name));
				// Resource fallbacks are scaled with mode 2 and are not cached, so each call
				// decodes them again.
				Bitmap bmp = Phoneuitl.bitmapAdaptive(context, iconBmp, 2);
				return bmp;
			}
		}

		// Reached on a cache hit, or with null when the file could not be read or decoded.
		return iconBmp;
	}
}
