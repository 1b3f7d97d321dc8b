/*
 * Keeps a list of entered methods for each thread in a static table keyed by Thread, creating a
 * thread's list on first use. Callers pair enterMethod() and leaveMethod() calls for the same
 * thread, and logCallstack() writes that thread's current list, innermost first, to standard
 * output and the error log. Nothing in this class removes a thread's entry from the table, so
 * every thread seen keeps its list.
 */
package fendelor.util;

import java.util.Hashtable;
import java.util.Vector;

import shared.onyx.util.Log;

/**
 * thread callstack logger. This class keeps track of method entries and
 * logs the callstack on request.
 */
public class CallStack {

	static class Entry {
		public String MethodName;
		public String FileName;

		public Entry(String method, String file) {
			MethodName = method;
			FileName = file;
		}
	}

	
	private static Hashtable mThreadCallStacks = new Hashtable();

	private Vector mCalledFunctions = new Vector();

	private String mThreadInfo = "";

	private CallStack(String thread_info) {
		mThreadInfo = thread_info;
	}

	private void enterMethod(String method_name, String file_name) {
		mCalledFunctions.addElement(new Entry(method_name, file_name));
	}

	/**
	 * When the top entry does not match, the nearest matching entry below is removed together with
	 * everything above it, recovering from leaves skipped by exceptions; e.g. [a,b,c] leaving "b"
	 * gives [a]. If no entry matches, nothing changes.
	 */
	private void leaveMethod(String method_name, String file_name) {
		if (mCalledFunctions.size() > 0) {
			Entry entry = (Entry) mCalledFunctions
					.elementAt(mCalledFunctions.size() - 1);
			if (!entry.MethodName.equals(method_name)) {
				int last_elem = mCalledFunctions.size() - 1;
				int item_found = -1;
				Entry e;
				int i;
				for (i = last_elem; i >= 0; i--) {
					e = (Entry) mCalledFunctions.elementAt(i);
					if (e.MethodName.equals(method_name)) {
						item_found = i;
						break;
					}
				}
				if (item_found >= 0) {
					for (i = last_elem; i >= item_found; i--) {
						mCalledFunctions.removeElementAt(i);
					}
				}
			} else {
				mCalledFunctions.removeElementAt(mCalledFunctions.size() - 1);
			}
		}
	}

	private void logCallstack(Object ex, String method_name, String file_name) {
		try {
			StringBuffer sb = new StringBuffer();

			sb.append("Catch: " + ex + " " + method_name + " (" + file_name
					+ ")\n");
			sb.append("  Callstack thread: " + mThreadInfo + "\n");
			// Walking from the end lists the most recently entered method first.
			for (int i = mCalledFunctions.size() - 1; i >= 0; i--) {
				Entry entry = (Entry) mCalledFunctions.elementAt(i);
				sb.append("   => ");
				sb.append(entry.MethodName);
				sb.append(" (" + entry.FileName + ")");
				sb.append("\n");
			}
			System.out.println(sb.toString());
			Log.logErrorNoUi("logCall " + sb.toString());
		} catch (Throwable t) {
			System.out.println("logCallstack: " + t);
			Log.logErrorNoUi("logCallstack: " + t);
		}
	}

	private static CallStack getCallstack(Thread thread) {
		// Lookup and insert share one lock, so two callers cannot create separate lists for the
		// same thread.
		synchronized (mThreadCallStacks) {
			CallStack callstack = (CallStack) mThreadCallStacks.get(thread);
			if (callstack == null) {
				callstack = new CallStack(thread.toString());
				mThreadCallStacks.put(thread, callstack);
			}
			return callstack;
			
		}
	}

	// interface...

	public static void enterMethod(Thread thread, String method_name,
			String file_name) {
		getCallstack(thread).enterMethod(method_name, file_name);
	}

	public static void leaveMethod(Thread thread, String method_name,
			String file_name) {
		getCallstack(thread).leaveMethod(method_name, file_name);
	}

	public static void logCallstack(Thread thread, Object ex,
			String method_name, String file_name) {
		getCallstack(thread).logCallstack(ex, method_name, file_name);
	}

}
