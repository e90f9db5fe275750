/*
 * Stand-in for aFileChooser's FileUtils, which no registry here serves: the chooser intent, a Uri's
 * file path and whether a path is local, as MainActivity and FragmentTab_02_datasets call them.
 */
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

	/** An ACTION_GET_CONTENT intent for an openable file of any type. */
	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * The path of a file: Uri; for a content: Uri the path its provider reports in its _data column;
	 * else null.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				try {
					int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (column >= 0 && cursor.moveToFirst()) {
						return cursor.getString(column);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}

	/** True for a path that is not an http(s) URL. */
	public static boolean isLocal(String path) {
		// A null path throws a NullPointerException here, unlike aFileChooser's isLocal, which
		// returns false for null.
		return !path.startsWith("http://") && !path.startsWith("https://");
	}
}
