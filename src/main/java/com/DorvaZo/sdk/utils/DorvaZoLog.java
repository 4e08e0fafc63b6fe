/*
 * Filters the SDK's debug messages and writes them to Android's log and, when a loggerConfig.xml
 * exists under the project work path, also to an Android.log file. The first e or d call runs
 * init, which reads the config's per-category switches into the Tag flags and a numeric level into
 * LEVEL. It then starts a background thread that copies filtered logcat output into the same file.
 * e and d pass a message only when its tag is enabled and its level constant exceeds LEVEL, or
 * when showAllLogs is set. writeFile serializes appends from callers and the logcat thread.
 */
package com.DorvaZo.sdk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.DorvaZo.sdk.DorvaZoGlobal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DorvaZoLog {
	/**
	 * Every Android log tag is this prefix, a hyphen and the Tag name, such as mobi2sns-umeng.
	 */
	private static final String TAG = "mobi2sns";
	/**
	 * Message levels compared against LEVEL: a call logs when its constant is greater than LEVEL.
	 * With the default of 2, both d (4) and e (5) pass for an enabled tag.
	 */
	private static final int NET = 2;
	private static final int I = 3;
	private static final int D = 4;
	private static final int E = 5;
	/**
	 * Replaced by the buglevel element from the config, or set to 100 when there is no config,
	 * which blocks every tagged message and every toast.
	 */
	public static int LEVEL = NET;
	private static File config;
	private static boolean initFlag = false;
	/**
	 * True while a config exists but contains none of the recognized elements; in that case it
	 * bypasses both the tag flags and LEVEL.
	 */
	public static boolean showAllLogs = false;
	private static File logFile;
	private static FileWriter writer;
	private static SimpleDateFormat format;

	/**
	 * Per-category switches. The last three are on by default, and nothing here turns a flag off,
	 * so the config can only add categories.
	 */
	public enum Tag {
		ANIMATED("animated",false), 
		ASSETS("assets",false), 
		DOWNLOAD("download",false), 
		HTTP("http",false), 
		MEDIA("media",false), 
		NOTIFY("notify",false), 
		SOCKET("socket",false), 
		TOOL("tool",false), 
		THIRDSDK("thirdsdk",false),
		MAINACTIVITY("mainactivity",false),
		GAMEACTIVITY("gameactivity",false),
		UTILS("utils",false),
		TOUCH("touch",false),
		INFORMATION("information",false),
		BEAN("bean",false),
		INPUT("input",false),
		NATIVEMSG("nativemsg",false),
		UMENG("umeng",false),
		DATAEYE("dataeye",false),
		LOCALSTORAGE("localstorage",true),
		DEVICE("device",true),
		SHARE("share",true);
		
		
		public final String name;
		public boolean flag;

		Tag(String name, boolean boFlag) {
			this.name = name;
			this.flag = boFlag;
		}

		/**
		 * Ignores its argument and returns the category name.
		 */
		public String getName(int x) {
			return name;
		}
	}

	/**
	 * Sets initFlag first, so e and d trigger this at most once even when the file is missing;
	 * re-reading the config needs a direct call.
	 */
	public static void init(String str_ProjectPath) {
		initFlag = true;
		config = new File(DorvaZoGlobal.WORKPATH + str_ProjectPath + "/loggerConfig.xml");

		// showAllLogs starts true and each recognized element below clears it, so a config file
		// with no known elements logs everything.
		if (config.exists()) {
			showAllLogs = true;
			Log.i(TAG, "loggerConfig.xml is exists");
			logFile = new File(DorvaZoGlobal.WORKPATH + "/" + str_ProjectPath + "/Android.log");
			format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss--SSS");
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(new FileReader(config));
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					String nodeName;
					String t;
					switch (eventType) {
					case XmlPullParser.START_TAG:
						nodeName = parser.getName();
						// Element text is read with Integer.parseInt, so each value must be a
						// plain integer. For the category elements only 1 enables the flag; any
						// other number keeps the default.
						if ("buglevel".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							LEVEL = Integer.parseInt(t);
						} else if ("animated".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.ANIMATED.flag = true;
							}
						} else if ("assets".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.ASSETS.flag = true;
							}
						} else if ("download".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.DOWNLOAD.flag = true;
							}
						} else if ("http".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.HTTP.flag = true;
							}
						} else if ("media".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.MEDIA.flag = true;
							}
						} else if ("notify".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.NOTIFY.flag = true;
							}
						} else if ("socket".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.SOCKET.flag = true;
							}
						} else if ("thirdsdk".equalsIgnoreCase(nodeName)) {
							// One switch covers three categories: thirdsdk also turns on BEAN and
							// NATIVEMSG.
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.THIRDSDK.flag = true;
								Tag.BEAN.flag = true;
								Tag.NATIVEMSG.flag = true;
							}
						}
						else if ("mainactivity".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.MAINACTIVITY.flag = true;
							}
						}
						else if ("glactivity".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.GAMEACTIVITY.flag = true;
							}
						}
						else if ("utils".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.UTILS.flag = true;
							}
						}
						else if ("touch".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.TOUCH.flag = true;
							}
						}
						else if ("tool".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.TOOL.flag = true;
							}
						}
						else if ("information".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.INFORMATION.flag = true;
							}
						}
						else if ("bean".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.BEAN.flag = true;
							}
						}
						else if ("INPUT".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.INPUT.flag = true;
							}
						}
						else if ("nativemsg".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.NATIVEMSG.flag = true;
							}
						}
						else if ("umeng".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.UMENG.flag = true;
							}
						}
						else if ("dataeye".equalsIgnoreCase(nodeName)) {
							showAllLogs = false;
							t = parser.nextText();
							if (1 == Integer.parseInt(t)) {
								Tag.DATAEYE.flag = true;
							}
						}
						
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Writes a timestamped separator block so each run's output can be told apart from
			// earlier runs appended to the same file.
			writeFile("\r\n");
			writeFile("\r\n");
			writeFile("-------------------------------------------------"
					+ format.format(new Date(System.currentTimeMillis()))
					+ "----------------------------------------------------\r\n");
			writeFile("\r\n");
			writeFile("\r\n");
			new Thread() {
				// 开启线程导出logcat日志
				public void run() {
					try {
						// The filter spec keeps AndroidRuntime and Debug at verbose and
						// ActivityManager at warning and above, and silences all other tags.
						// readLine blocks until logcat emits a line, so the thread runs until that
						// stream ends.
						Process proc = Runtime.getRuntime().exec("logcat AndroidRuntime:V Debug:V ActivityManager:W *:S");
						BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
						String str = null;
						while ((str = br.readLine()) != null) {
							writeFile(str);
						}
					} catch (IOException e) {
						e.printStackTrace();
						Log.e(TAG, "logcat logger is error");
						writeFile("logcat logger is error");
					}
				}
			}.start();

		} else {
			LEVEL = 100;
			Log.i(TAG, "loggerConfig.xml not exists");
		}

	}

	/**
	 * Opens the file in append mode for each line and closes it afterwards, so no handle stays
	 * open between calls. Each line gets a timestamp prefix, and the lock on logFile keeps the
	 * logcat thread and logging callers from interleaving.
	 */
	private static void writeFile(String str) {
		// Covers writes made before init created the file, using the project path from
		// DorvaZoGlobal.
		if (logFile == null) {
			logFile = new File(DorvaZoGlobal.WORKPATH + "/" + DorvaZoGlobal.ms_str_ProjectPath + "/Android.log");
			format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss--SSS");
		}
		synchronized (logFile) {
			try {
				writer = new FileWriter(logFile, true);
				writer.write(format.format(new Date(System.currentTimeMillis())) + " : " + str + "\r\n");
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
					writer = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void e(Tag tag, String str) {
		if (!initFlag) {
			init(DorvaZoGlobal.ms_str_ProjectPath);
		}
		// Worked case: with buglevel 4, e logs for an enabled tag because 5 > 4, while d in the
		// same state does not.
		if ((tag.flag && (E > LEVEL)) || showAllLogs) {
			Log.e(TAG + "-" + tag.name, str);
			writeFile(str);
		}
	}

	public static void d(Tag tag, String str) {
		if (!initFlag) {
			init(DorvaZoGlobal.ms_str_ProjectPath);
		}
		// Needs LEVEL of 3 or below for an enabled tag: with buglevel 3, 4 > 3, so the message
		// goes to both logcat and the file.
		if ((tag.flag && (D > LEVEL)) || showAllLogs) {
			Log.d(TAG + "-" + tag.name, str);
			writeFile(str);
		}
	}
	
	public void readAndWriteLogs() {
        Process mLogcatProc = null;
        BufferedReader reader = null;
        try {
            mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "AndroidRuntime:E [Your Log Tag Here]:V *:S"});
     
            reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
     
            String line;
            final StringBuilder log = new StringBuilder();
            String separator = System.getProperty("line.separator");
     
            while ((line = reader.readLine()) != null) {
                log.append(line);
                log.append(separator);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

	/**
	 * Uses only the error-level test and ignores categories, so a toast shows whenever LEVEL is
	 * below 5 or showAllLogs is set.
	 */
	public static void showToast(Context context, String str) {
		if ((E > LEVEL) || showAllLogs) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}
	}

}
