/*
 * Static helpers for PDF file handling: byte copying and appending, building send and temp
 * folders, creating unique files, sharing a PDF through a chooser, and deleting folder trees.
 * createSendFile builds its path with getSendDirectory, and createUniqueFile builds its path with
 * getTempDirectory. copyFile and appendFile report failure with an error toast instead of
 * throwing, and copyFile reports success through FileCallback.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tf.thinkdroid.common.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collection of utilities that perform file related functions.
 */
public final class PdfFileUtils {

    /**
     * Copy file to selected folder.
     *
     * @param sourceFile the source file
     * @param targetFile the target file
     * @param replace the replace
     */
    public static void copyFile(Context context, FileCallback callback, File sourceFile, File targetFile, boolean replace)
     {
    	// Copies in 1 KB chunks. The callback fires only after every byte is written. Any
    	// exception skips the callback and goes to the cleanup branch below.
    	try (InputStream in = new FileInputStream(sourceFile);
        	OutputStream out = new FileOutputStream(targetFile)) {

            byte[] buf = new byte[1024];
            int len;

            while ((len = in.read(buf)) > 0) {
            	out.write(buf, 0, len);
            }
            
            in.close();
            out.close();

            callback.onFileReady(targetFile);
            
    	} catch(Exception ex) {

            // Removes a partly written target, so a failed copy leaves no truncated file. A
            // SecurityException during the delete is ignored.
            if(targetFile.exists() == true)
        	{
        		try {targetFile.delete();} catch(SecurityException se) {}
        	}

    		ToastHelper.show(context, R.string.msg_error, false, false);
    	}
    }
    
    /**
     * Appends the bytes of original to the end of toAppend, because the output stream is opened in
     * append mode. The file named toAppend is written, and original is only read.
     */
    public static void appendFile(Context context, File toAppend, File original, boolean secured) {
    	try (OutputStream out = new FileOutputStream(toAppend, true);
    		InputStream in = new FileInputStream(original)) {
            byte[] buf = new byte[1024];
            int len;

            while ((len = in.read(buf)) > 0) {
            	out.write(buf, 0, len);
            }
            
            in.close();
            out.close();

    	} catch(Exception ex) {
    		ToastHelper.show(context, R.string.msg_error, false, false);
    	}
    }

    /**
     * Builds the path storage/appDirName/send/uniqueName. The middle part is skipped when
     * appDirName is null, and the last part is skipped when uniqueName is null. The results of
     * mkdirs and mkdir are ignored, so the path is returned even if the folders could not be made.
     */
    static String getSendDirectory(Context context, String uniqueName)
    {
        String target = StorageUtils.getStoragePath(context);

        String authority = StorageUtils.appDirName;
        if(authority != null)
        {
            target += File.separator + authority + File.separator + "send";
        }
        if(uniqueName != null)
            target += File.separator + uniqueName;
        File f = new File(target);
        f.mkdirs();
        f.mkdir();
        return target;
    }

    /**
     * Returns null when appDirName is null. forceInternal is checked first, so it wins over
     * forceExternal. Otherwise internal storage is used when it has more than 20*1024*1024 =
     * 20971520 free bytes and external is not forced. Next, external storage is used when forced,
     * or when it is mounted with over 20971520 free bytes. Any other case falls back to internal
     * storage.
     */
    private static String getTempDirectory(Context context, boolean forceExternal, boolean forceInternal, String uniqueName)
    {
        String target = null;

        String authority = StorageUtils.appDirName;
        if (authority != null) {
	        String internalStorage = context.getFilesDir().getAbsolutePath();
	        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	        
	        long internalStorageSize = 0;
	        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
	        internalStorageSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
	        
	        boolean externalMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	        long externalStorageSize = 0;
	        if (externalMounted) {
	        	StatFs externalStorageStat = new StatFs(externalStorage);
	        	externalStorageSize = (long) externalStorageStat.getAvailableBlocks() * externalStorageStat.getBlockSize();
	        }
	        
	        if (internalStorageSize > (20*1024*1024) && !forceExternal || forceInternal) {
	        	target = internalStorage + File.separator + "temp" + uniqueName;
	        } else if (externalMounted && externalStorageSize > (20*1024*1024) || forceExternal) {
	        	target = externalStorage + File.separator + authority + File.separator + "temp" + uniqueName;
	        } else {
	        	target = internalStorage + File.separator + "temp" + uniqueName;
	        }
	        
            File f = new File(target);
            f.mkdirs();
            f.mkdir();
        }
        return target;
    }

    /**
     * The current time in milliseconds names a fresh subfolder, so repeated sends of one name get
     * different folders. An IOException from createNewFile is ignored, and the File is still
     * returned.
     */
    public static File createSendFile(Context context, String fileName)
    {
    	File target = null;
    	try {	
	        target = new File(getSendDirectory(context, Long.toString(System.currentTimeMillis())) + File.separator + ToastHelper.toFileName(fileName));
	        target.createNewFile();
    	} catch (IOException e) {
    	}
    	return target;
    }
    
    public static File createUniqueFile(Context context, String fullFilePath, boolean forceExternal, boolean forceInternal, String uniqueName)
    {
    	File target = null;
    	try {
    		int suffix = 0;
    		int lastDotPos = fullFilePath.lastIndexOf('.');
    		String newPath = "";
    		while (true) {

    			// With suffix 0 the path is used as given. Suffix 1 turns "/a/report.pdf" into
    			// "/a/report (1).pdf", and "report" with no dot becomes "(1) report".
    			newPath = suffix == 0 ? fullFilePath : lastDotPos != -1 ? fullFilePath.substring(0, lastDotPos) + " (" + Integer.toString(suffix) + ")" + fullFilePath.substring(lastDotPos) : "(" + Integer.toString(suffix) + ") " + fullFilePath;
    			
    			// With a non-empty uniqueName, an existing file at the candidate path is deleted
    			// first, so the createNewFile below normally succeeds on the first pass.
    			if (!uniqueName.isEmpty()) {
	    			target = new File(getTempDirectory(context, forceExternal, forceInternal, uniqueName) + File.separator + ToastHelper.toFileName(newPath));
	    			if (target.exists())
	    				target.delete();
    			}
 
    			target = new File(getTempDirectory(context, forceExternal, forceInternal, uniqueName) + File.separator + ToastHelper.toFileName(newPath));
        		suffix++;
    			// createNewFile returns false when the file already exists, so the loop tries the
    			// next suffix until a new file is made.
    			if (target.createNewFile())
    				break;
        	}

    	} catch (IOException e) {
    	}
    	return target;
    }

    
    /**
     * Share a given file through Intent.
     *
     * @param context the context
     * @param title the title
     * @param data the data
     */
    public static void shareFile(Context context, String title, Uri data) {
        // ToastHelper.replace fills the "%1" placeholder of share_subject with title. The URI
        // read-permission flag lets the chosen app open data.
        String content = ToastHelper.replace(context.getString(R.string.share_subject), "%1", title);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, content);
        intent.putExtra(Intent.EXTRA_STREAM, data);
        intent.setType("application/pdf");
        context.startActivity(Intent.createChooser(intent, null));
    }

	/**
	 * Deletes depth first, so directories are emptied before they are removed. Failed deletions of
	 * children are ignored, and only the result of deleting file itself is returned. A missing
	 * file yields the result of its delete call.
	 */
	public static boolean deleteRecursively(File file) {
		if(file.exists()) {
			File files[] = file.listFiles();
		
			if (files != null) {
				for(int i=0; i<files.length; i++) {
					if(files[i].isDirectory()) {
						deleteRecursively(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		return file.delete();
	}
}
