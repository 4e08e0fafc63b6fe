/*
 * Extracts a zip archive on a background thread into a folder under a root directory, and reports
 * progress to native code through DorvaZoGlobal.ms_c_GLView.nativeMessage, tagged with the
 * caller's object id. start builds the destination path, opens root + zip and posts a start
 * message. It then streams out each entry whose canonical path stays inside the destination, and
 * ends with a finish or an error message. stop and finalize clear the shared zipLoop flag, which
 * both the entry loop and the byte-copy loop check. The constructor and finalize pair the native
 * init and uninit calls.
 */
package com.DorvaZo.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class DorvaZoUnzip 
{
    public DorvaZoUnzip(Context context) 
    {
        UnzipInitJni();
    }
    
    @Override
    protected void finalize() 
    {
        zipLoop = false;
        UnzipUninitJni();
    }
    
    /**
     * mObject is set on the caller's thread before the worker starts, and every message of this
     * run carries it. Paths are joined by plain concatenation, so root must end with a separator:
     * root "/d/x/", zip "a.zip" and path "out" give the archive "/d/x/a.zip" and the destination
     * "/d/x/out/".
     */
    public void start(final int object, final String zip, final String path, final String root) 
    {
        mObject = object;
        Thread mThread = new Thread() 
        {
            public void run() 
            {
            	ZipFile zipFile = null;
				InputStream in = null;
				OutputStream out = null;
				
                try 
                {
                	String root_file_path = root;
                	if(path != null)
                	{
                		root_file_path += path;
                	}
                	// Entry names are appended directly to this path, so it needs a trailing
                	// slash.
                	if (!root_file_path.endsWith("/")) {
                		root_file_path += "/";
            		}
                	new File(root_file_path).mkdirs();
                    zipFile = new ZipFile(root + zip);
                    Enumeration<?> entries = zipFile.entries();
                    ZipEntry zipEntry = null;
                    
                    // The payload is the total entry count as a decimal string, directory entries
                    // included.
                    sendMessage(UNZIP_START, String.valueOf(zipFile.size()));
                    
                    byte[] buffer = new byte[1024];
                    int len;
                    zipLoop = true;
                    // Clearing zipLoop through stop ends this loop early, but UNZIP_FINISH is
                    // still sent after it.
                    while (entries.hasMoreElements() && zipLoop)
                    {
                        zipEntry = (ZipEntry) entries.nextElement();
                        // Skips entries such as "../x" that resolve outside the destination; if
                        // canonicalizing a path fails, it throws IOException and the run goes to
                        // the error branch.
                        if (!isInsideFolder(root_file_path, zipEntry.getName())) {
                        	continue;
                        }
                        if (zipEntry.isDirectory()) {
                        	new File(root_file_path + (zipEntry.getName())).mkdir();
                        }
                        else {
	                        String file_name = zipEntry.getName();
	                        sendMessage(UNZIP_PROGRESS, file_name);
	                        
	                        // Entries can arrive without their own directory entries, so parents
	                        // are created here: "a/b/c.txt" creates "<dest>a/b".
	                        int fileNameIndex = file_name.lastIndexOf("/");
	                        if (fileNameIndex >= 0) {
	                        	File fp = new File(root_file_path + file_name.substring(0, fileNameIndex));
	                        	if (!fp.exists()) {
	                        		fp.mkdirs();
	                        	}
	                        }
	                        out = new FileOutputStream(root_file_path + file_name);
	                        
	                        in = zipFile.getInputStream(zipEntry);
	                        // The copy also checks zipLoop, so a stop mid-file closes the output
	                        // with only the bytes written so far.
	                        while ((len = in.read(buffer)) != -1 && zipLoop) {
	                            out.write(buffer, 0, len);
	                        }
	                        in.close();
	                        in = null;
	                        out.flush();
	                        out.close();
	                        out = null;
                        }
                    }
                    sendMessage(UNZIP_FINISH, null);
                } 
                catch (IOException e) 
                {
                    e.printStackTrace();
                    // The space check runs first, so a ZipException whose message mentions ENOSPC
                    // reports "1". Any other message, or a null message, reports "0".
                    String error = "0";
                    if (e.getMessage() != null)
                    {
	                    if (e.getMessage().toUpperCase().contains("ENOSPC")
	                    		|| e.getMessage().toLowerCase().contains("no space left on device")) {
	                    	error = "1";     //空间不足
	                    }
	                    else if (e.getMessage().toUpperCase().contains("EOCD")
	                    			|| e instanceof ZipException) {
	                    	error = "2";	//文件损坏
	                    }
                    }
                    sendMessage(UNZIP_ERROR, error);
                }
                finally
                {
                	// in and out are still non-null here only when an exception interrupted an
                	// entry. zipFile is closed whenever it was opened.
                	try {
						if (zipFile != null) {
							zipFile.close();
						}
						if (in != null) {
							in.close();
						}
						if (out != null){
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
                }
            }
        };
        mThread.start();
    }
    
    public void stop() {
    	zipLoop = false;
    }
    
    /**
     * Canonical paths resolve ".." and symbolic links. The separator-terminated prefix keeps a
     * sibling such as "/r/outX" from matching the base "/r/out".
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException
    {
    	String basePath = new File(folder).getCanonicalPath();
    	String targetPath = new File(folder + name).getCanonicalPath();
    	String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    	return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
    }
    
    private final static int UNZIP_START = 350;
    private final static int UNZIP_ERROR = 351;
    private final static int UNZIP_PROGRESS = 352;
    private final static int UNZIP_FINISH = 353;
    
    /**
     * stateMessage counts progress entries not yet reported. UNZIP_START resets it together with
     * lastTime, and UNZIP_ERROR sets it to -1.
     */
    private void sendMessage(int what, String msg)
    {
    	switch (what) {
		case UNZIP_START:
			stateMessage = 0;
			lastTime = 0;
			break;
		case UNZIP_ERROR:
			stateMessage = -1;
			break;
		case UNZIP_PROGRESS:
			long nowTime = System.currentTimeMillis();
			stateMessage++;
			// At most one progress message is sent per second, and only while the view is running.
			// Because lastTime starts at 0, the first entry sends "0;name". If three entries are
			// suppressed and a fourth arrives after a second, stateMessage reaches 4 and "3;name"
			// is sent.
			if ((nowTime - lastTime) >= 1000 && DorvaZoGlobal.ms_c_GLView.mIsRunning) {
				msg = (stateMessage - 1) + ";" + msg;
				stateMessage = 0;
				lastTime = nowTime;
			}
			else {
				return;
			}
			break;
		case UNZIP_FINISH:
			if (stateMessage > 0)
			{
				// Flushes the count of unreported entries as "n;" before the finish message.
				DorvaZoGlobal.ms_c_GLView.nativeMessage(mObject, 
						UNZIP_PROGRESS, stateMessage + ";");
			}
			break;
		default:
			break;
		}
        
        DorvaZoGlobal.ms_c_GLView.nativeMessage(mObject, what, msg);
    }
    
    private int mObject = 0;
    /**
     * Written by stop and finalize on other threads and read by the worker on each entry and each
     * buffer.
     */
    private boolean zipLoop = false;
    private int stateMessage;
    private long lastTime;
    public native void UnzipInitJni();
    public native void UnzipUninitJni();
}
